/*
 * Base module that obtains a workflow module on construction and shares it with subclasses. close
 * releases it, so an instance should not be used after close.
 */
package com.wellavan.workplace.sdk.defaults.modules;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.sdk.modules.IModule;

public abstract class AbstractModule implements IModule {

	/** Workflow module, released by {@link #close()}. */
	protected final IWorkflowModule workflowModule;

	protected AbstractModule() {
		this.workflowModule = Modules.getWorkflowModule();
	}

	@Override
	public void close() {
		Modules.releaseModule(workflowModule);
	}

	@Override
	public IWorkflowModule getWorkflowModule() {
		return workflowModule;
	}
}
