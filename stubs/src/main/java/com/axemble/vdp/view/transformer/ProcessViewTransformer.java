/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.view.transformer;

import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.project.domain.Project;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.views.query.Definition;
import com.axemble.vdp.views.query.Field;

import java.util.Collection;

/**
 * Runs a process view for a user: the workflow instances of the view's container (the
 * definition's "workflowContainer" attribute, a protocol URI) matching its "equals" filters.
 */
public class ProcessViewTransformer implements IViewTransformer {

	private static final Logger LOG = Logger.getLogger(ProcessViewTransformer.class);

	private final Project project;

	private final Definition definition;

	private final User user;

	private final String language;

	public ProcessViewTransformer(Project project, Definition definition, User user, String language) {
		this.project = project;
		this.definition = definition;
		this.user = user;
		this.language = language;
	}

	public Project getProject() {
		return project;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The number of instances the user sees in the view; 0 when the view names no known container.
	 */
	public int getCountElements() {
		String containerUri = definition == null ? null : definition.getAttribute("workflowContainer");
		if (containerUri == null || user == null) {
			return 0;
		}
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			Object container = workflowModule.getElementByProtocolURI(containerUri);
			if (!(container instanceof IWorkflowContainer)) {
				return 0;
			}
			IViewController viewController = workflowModule
					.getViewController(workflowModule.getContextByLogin(user.getLogin()), IWorkflowInstance.class);
			for (Object filter : definition.getFilters().getFieldgroup().getFieldgroupOrField()) {
				if (filter instanceof Field && "equals".equals(((Field) filter).getOperator())) {
					viewController.addEqualsConstraint(((Field) filter).getName(), ((Field) filter).getValue());
				}
			}
			Collection<?> instances = viewController.evaluate((IWorkflowContainer) container);
			return instances == null ? 0 : instances.size();
		} catch (WorkflowModuleException e) {
			LOG.error(e);
			return 0;
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}
}
