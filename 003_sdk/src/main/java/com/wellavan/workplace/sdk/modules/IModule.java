package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.sdk.modules.IWorkflowModule;

public interface IModule extends AutoCloseable  {

	/**
	 * Overridden without a throws clause, so try-with-resources needs no catch for Exception.
	 */
	@Override
	void close();

	/**
	 * Get the associated {@link IWorkflowModule}.
	 * 
	 * @return {@link IWorkflowModule}.
	 */
	IWorkflowModule getWorkflowModule();

}
