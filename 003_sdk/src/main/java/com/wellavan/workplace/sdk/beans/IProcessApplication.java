package com.wellavan.workplace.sdk.beans;

import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;

import java.util.Collection;

/**
 * Process application interface
 */
public interface IProcessApplication extends IApplication {

	/**
	 * Method responsible for getting the application workflow container.
	 * 
	 * @return the corresponding IWorkflowContainer
	 */
	IWorkflowContainer getWorkflowContainer();

	/**
	 * Method responsible for getting the application views.
	 * 
	 * @return a collection of IView
	 */
	Collection<IView> getViews();

	/**
	 * Method responsible for getting the application main views.
	 * 
	 * @return a collection of IView
	 */
	Collection<IView> getMainViews();
}
