/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceController;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.ITaskInstance;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdp.ui.core.document.CoreDocument;

import java.util.Collection;

/**
 * Process and storage side of the platform: catalogs, resource definitions, stored resources,
 * workflow containers, views.
 */
public interface IWorkflowModule extends IModule {
	IContext getSysadminContext();

	IContext getLoggedOnUserContext();

	IUser getLoggedOnUser();

	IContext getContextByLogin(String login);

	/** The string of that key in the language of the logged-on user, {0}, {1}... replaced by the parameters. */
	String getStaticString(String key, String... parameters);

	IConfiguration getConfiguration();

	/** The element (resource, workflow instance, view, container, catalog...) of that protocol URI, null if none. */
	Object getElementByProtocolURI(String protocolURI) throws WorkflowModuleException;

	/** A new query over elements of the given type (IStorageResource, IResource or IWorkflowInstance). */
	IViewController getViewController(IContext context, Class<?> type) throws WorkflowModuleException;

	ICatalog getCatalog(IContext context, String name, int type, IProject project) throws WorkflowModuleException;

	IResourceDefinition getResourceDefinition(IContext context, ICatalog catalog, String name) throws WorkflowModuleException;

	/** The stored resources of the definition. */
	Collection<IStorageResource> getResources(IContext context, IResourceDefinition resourceDefinition) throws WorkflowModuleException;

	/** A new resource of the definition with the given reference (sys_Reference), stored at once. */
	IStorageResource createStorageResource(IContext context, IResourceDefinition resourceDefinition, String reference) throws WorkflowModuleException;

	IResource getResource(CoreDocument document) throws WorkflowModuleException;

	IWorkflowInstance getWorkflowInstance(CoreDocument document) throws WorkflowModuleException;

	Collection<IWorkflow> getWorkflows(IContext context, IWorkflowContainer workflowContainer) throws WorkflowModuleException;

	IView getView(IContext context, IWorkflowContainer workflowContainer, String name) throws WorkflowModuleException;

	Collection<ITaskInstance> getStartedTaskInstances(IContext context, IWorkflowInstance workflowInstance) throws WorkflowModuleException;

	ISecurityController getSecurityController(Object element);

	IResourceController getResourceController(IResource resource);

	IOptionList.IOption createListOption(Object key, String label);
}
