/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.workflow.domain;

import com.axemble.vdoc.sdk.impl.Grants;
import com.axemble.vdoc.sdk.impl.StorageKey;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.catalog.domain.Catalog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A process (workflow container) of a catalog. It has one workflow of the same name; its views are
 * there once looked up by name. Its grants say who may use its workflows.
 */
public class WorkflowContainer implements IWorkflowContainer {
	private final Catalog catalog;

	private final String name;

	private final StorageKey id = StorageKey.next();

	private final Map<String, Workflow> workflows = new LinkedHashMap<>();

	private final Map<String, ProcessView> views = new LinkedHashMap<>();

	private final Grants grants = new Grants();

	public WorkflowContainer(Catalog catalog, String name) {
		this.catalog = catalog;
		this.name = name;
		workflows.put(name, new Workflow(this, name));
	}

	@Override
	public StorageKey getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The label of the process: its name. */
	@Override
	public String getLabel() {
		return name;
	}

	public String getLabel(String language) {
		return getLabel();
	}

	@Override
	public Catalog getCatalog() {
		return catalog;
	}

	public synchronized Workflow getWorkflow(String workflowName) {
		return workflows.get(workflowName);
	}

	public synchronized Collection<Workflow> getWorkflows() {
		return new ArrayList<>(workflows.values());
	}

	public synchronized ProcessView getView(String viewName) {
		return views.computeIfAbsent(viewName, n -> new ProcessView(this, n));
	}

	public synchronized Collection<ProcessView> getViews() {
		return new ArrayList<>(views.values());
	}

	/** Who may use the workflows of the process (right 9: create documents); nothing granted: every logged-on user. */
	public Grants getGrants() {
		return grants;
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri("workflowContainer", catalog.getProject().getName(), catalog.getName(), name);
	}

	@Override
	public String getProtocolURI(boolean withLabel) {
		return getProtocolURI();
	}

	@Override
	public String toString() {
		return getProtocolURI();
	}
}
