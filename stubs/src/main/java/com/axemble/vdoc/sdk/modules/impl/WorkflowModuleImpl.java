/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.vdoc.project.domain.Project;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.impl.Configuration;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.impl.ListOption;
import com.axemble.vdoc.sdk.impl.ResourceController;
import com.axemble.vdoc.sdk.impl.SecurityController;
import com.axemble.vdoc.sdk.impl.StorageResource;
import com.axemble.vdoc.sdk.impl.ViewController;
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
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.catalog.domain.Catalog;
import com.axemble.vdp.localization.structures.LocalizationMap;
import com.axemble.vdp.resource.domain.ResourceDefinition;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.workflow.domain.WorkflowContainer;
import com.axemble.vdp.workflow.domain.WorkflowInstance;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory implementation of {@link IWorkflowModule}. Stored resources and workflow instances are
 * kept in a static store (one platform per JVM): save() puts a copy of the values there, each
 * look-up hands out a new copy. Projects, catalogs, resource definitions, processes and views are
 * there once looked up by name.
 * <p>
 * Protocol URIs: {@code uri://vdoc/<kind>/<part>/...}, the parts URL-encoded: {@code project/P},
 * {@code catalog/P/C}, {@code resourceDefinition/P/C/R}, {@code workflowContainer/P/C/W},
 * {@code workflow/P/C/W/F}, {@code view/P/C/W/V} (there once looked up) and
 * {@code storageResource/id}, {@code workflowInstance/id} (stored data).
 */
public class WorkflowModuleImpl implements IWorkflowModule {
	public static final String URI_PREFIX = "uri://vdoc/";

	private static final Map<Long, GenericResource> STORE = new LinkedHashMap<>();

	/* ---- store, shared by the stand-in classes ---- */

	/** Keeps a copy of the resource (replacing the stored one of the same id). */
	public static void store(GenericResource resource) {
		synchronized (STORE) {
			STORE.put(resource.getId().toLong(), resource.copy());
		}
	}

	public static void remove(GenericResource resource) {
		synchronized (STORE) {
			STORE.remove(resource.getId().toLong());
		}
	}

	/** Copies of all the stored resources and workflow instances, in the order they were first stored. */
	public static List<GenericResource> storedResources() {
		List<GenericResource> copies = new ArrayList<>();
		synchronized (STORE) {
			for (GenericResource resource : STORE.values()) {
				copies.add(resource.copy());
			}
		}
		return copies;
	}

	/** The protocol URI of an element of that kind and path. */
	public static String uri(String kind, String... parts) {
		StringBuilder uri = new StringBuilder(URI_PREFIX).append(kind);
		for (String part : parts) {
			uri.append('/').append(encode(part));
		}
		return uri.toString();
	}

	/**
	 * The element of that protocol URI: a copy of the stored resource or instance, or the
	 * project, catalog, resource definition, process, workflow or view of that path (created on
	 * first look-up); null for any other URI.
	 */
	public static Object findElement(String protocolURI) {
		if (protocolURI == null || !protocolURI.startsWith(URI_PREFIX)) {
			return null;
		}
		String[] parts = protocolURI.substring(URI_PREFIX.length()).split("/");
		for (int i = 0; i < parts.length; i++) {
			parts[i] = decode(parts[i]);
		}
		String kind = parts[0];
		int n = parts.length - 1;
		if (("storageResource".equals(kind) || "workflowInstance".equals(kind)) && n == 1) {
			try {
				synchronized (STORE) {
					GenericResource resource = STORE.get(Long.parseLong(parts[1]));
					return resource == null ? null : resource.copy();
				}
			} catch (NumberFormatException e) {
				return null;
			}
		}
		if ("project".equals(kind) && n == 1) {
			return ProjectModuleImpl.project(parts[1], null);
		}
		if (n < 2) {
			return null;
		}
		Catalog catalog = ProjectModuleImpl.project(parts[1], null).getCatalog(parts[2], 4);
		if ("catalog".equals(kind) && n == 2) {
			return catalog;
		}
		if ("resourceDefinition".equals(kind) && n == 3) {
			return catalog.getResourceDefinition(parts[3]);
		}
		if (n < 3) {
			return null;
		}
		WorkflowContainer container = catalog.getWorkflowContainer(parts[3]);
		if ("workflowContainer".equals(kind) && n == 3) {
			return container;
		}
		if ("workflow".equals(kind) && n == 4) {
			return container.getWorkflow(parts[4]);
		}
		if ("view".equals(kind) && n == 4) {
			return container.getView(parts[4]);
		}
		return null;
	}

	private static String encode(String part) {
		try {
			return URLEncoder.encode(String.valueOf(part), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String part) {
		try {
			return URLDecoder.decode(part, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ---- contexts, strings, settings ---- */

	@Override
	public IContext getSysadminContext() {
		return new Context(DirectoryModuleImpl.sysadmin());
	}

	@Override
	public IContext getLoggedOnUserContext() {
		return new Context(getLoggedOnUser());
	}

	@Override
	public IUser getLoggedOnUser() {
		return Context.getLoggedOnUser();
	}

	/** The context of the user of that login, null if there is no such user. */
	@Override
	public IContext getContextByLogin(String login) {
		IUser user = DirectoryModuleImpl.findUser(login);
		return user == null ? null : new Context(user);
	}

	@Override
	public String getStaticString(String key, String... parameters) {
		return LocalizationMap.getString(key, getLoggedOnUserContext().getLanguage(), parameters);
	}

	@Override
	public IConfiguration getConfiguration() {
		return new Configuration();
	}

	/* ---- elements ---- */

	@Override
	public Object getElementByProtocolURI(String protocolURI) throws WorkflowModuleException {
		return findElement(protocolURI);
	}

	@Override
	public IViewController getViewController(IContext context, Class<?> type) throws WorkflowModuleException {
		return new ViewController(context);
	}

	@Override
	public ICatalog getCatalog(IContext context, String name, int type, IProject project) throws WorkflowModuleException {
		if (!(project instanceof Project)) {
			throw new WorkflowModuleException("No project given to look up the catalog " + name);
		}
		return ((Project) project).getCatalog(name, type);
	}

	@Override
	public IResourceDefinition getResourceDefinition(IContext context, ICatalog catalog, String name)
			throws WorkflowModuleException {
		if (!(catalog instanceof Catalog)) {
			throw new WorkflowModuleException("No catalog given to look up the resource definition " + name);
		}
		return ((Catalog) catalog).getResourceDefinition(name);
	}

	@Override
	public Collection<IStorageResource> getResources(IContext context, IResourceDefinition resourceDefinition)
			throws WorkflowModuleException {
		return new ViewController(context).evaluate(resourceDefinition);
	}

	/** A new resource of that definition, stored at its first save. */
	@Override
	public IStorageResource createStorageResource(IContext context, IResourceDefinition resourceDefinition,
			String reference) throws WorkflowModuleException {
		if (!(resourceDefinition instanceof ResourceDefinition)) {
			throw new WorkflowModuleException("No resource definition given to create the resource " + reference);
		}
		StorageResource resource = new StorageResource((ResourceDefinition) resourceDefinition);
		resource.setValue("sys_Reference", reference);
		return resource;
	}

	@Override
	public IResource getResource(CoreDocument document) throws WorkflowModuleException {
		return document.getResource();
	}

	@Override
	public IWorkflowInstance getWorkflowInstance(CoreDocument document) throws WorkflowModuleException {
		return document.getWorkflowInstance();
	}

	@Override
	public Collection<IWorkflow> getWorkflows(IContext context, IWorkflowContainer workflowContainer)
			throws WorkflowModuleException {
		return new ArrayList<>(container(workflowContainer).getWorkflows());
	}

	@Override
	public IView getView(IContext context, IWorkflowContainer workflowContainer, String name) throws WorkflowModuleException {
		return container(workflowContainer).getView(name);
	}

	private static WorkflowContainer container(IWorkflowContainer workflowContainer) throws WorkflowModuleException {
		if (!(workflowContainer instanceof WorkflowContainer)) {
			throw new WorkflowModuleException("Unknown process: " + workflowContainer);
		}
		return (WorkflowContainer) workflowContainer;
	}

	/** The task instances of the workflow instance (no task is ever ended in the stand-in). */
	@Override
	public Collection<ITaskInstance> getStartedTaskInstances(IContext context, IWorkflowInstance workflowInstance)
			throws WorkflowModuleException {
		if (!(workflowInstance instanceof WorkflowInstance)) {
			throw new WorkflowModuleException("Unknown workflow instance: " + workflowInstance);
		}
		return new ArrayList<>(((WorkflowInstance) workflowInstance).getTaskInstances());
	}

	@Override
	public ISecurityController getSecurityController(Object element) {
		return new SecurityController(element);
	}

	@Override
	public IResourceController getResourceController(IResource resource) {
		if (resource instanceof GenericResource) {
			return ((GenericResource) resource).getResourceController();
		}
		return new ResourceController();
	}

	@Override
	public IOptionList.IOption createListOption(Object key, String label) {
		return new ListOption(key, label);
	}
}
