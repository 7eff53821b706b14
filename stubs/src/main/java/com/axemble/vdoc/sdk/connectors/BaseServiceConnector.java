/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;

import org.w3c.dom.Element;

/**
 * Base of the service connectors that a process runs on a document. The platform gives the
 * connector the document (resource), its configuration (service definition) and the properties
 * it is attached to (parent contexts), then calls {@link #execute}.
 */
public abstract class BaseServiceConnector {
	protected static final Logger LOGGER = Logger.getLogger(BaseServiceConnector.class);

	private IResource resource;
	private ServiceDefinition serviceDefinition;
	private ServiceOutputs serviceOutputs = new ServiceOutputs();
	private Object parentContext;
	private Object alternateParentContext;
	private IWorkflowModule workflowModule;

	/**
	 * Runs the connector.
	 *
	 * @param context
	 *            the user the connector runs for
	 * @param eventType
	 *            the kind of event that runs the connector
	 * @param eventName
	 *            the name of that event
	 * @param customElement
	 *            the custom XML configuration of the connector
	 * @return 1 on success, 0 otherwise
	 */
	public abstract int execute(IContext context, int eventType, String eventName, Element customElement) throws Exception;

	/**
	 * @return the document the connector runs on
	 */
	public IResource getResource() {
		return resource;
	}

	public void setResource(IResource resource) {
		this.resource = resource;
	}

	public ServiceDefinition getServiceDefinition() {
		return serviceDefinition;
	}

	public void setServiceDefinition(ServiceDefinition serviceDefinition) {
		this.serviceDefinition = serviceDefinition;
	}

	public ServiceOutputs getServiceOutputs() {
		return serviceOutputs;
	}

	/**
	 * @return the object the connector is attached to (for instance a property)
	 */
	public Object getParentContext() {
		return parentContext;
	}

	public void setParentContext(Object parentContext) {
		this.parentContext = parentContext;
	}

	/**
	 * @return the other object the connector may be attached to (for instance a property)
	 */
	public Object getAlternateParentContext() {
		return alternateParentContext;
	}

	public void setAlternateParentContext(Object alternateParentContext) {
		this.alternateParentContext = alternateParentContext;
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}
}
