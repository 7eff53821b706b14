/*
 * Computes an application indicator as the number of elements in a process view. compute stores
 * the result of getCount on the indicator it is given. getCount takes the workflow module, then
 * resolves the application's workflow container, its catalog's project and the logged-on user
 * context. It then asks the subclass's getView for the view and counts its elements through
 * getViewCount. The module is released on every path, and module or workplace failures are
 * rethrown as IndicatorException.
 */
package com.wellavan.workplace.sdk.extension.impl;

import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.project.domain.Project;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.view.classes.ViewHelper;
import com.axemble.vdp.view.transformer.IViewTransformer;
import com.axemble.vdp.view.transformer.ProcessViewTransformer;
import com.wellavan.workplace.sdk.beans.IProcessApplication;
import com.wellavan.workplace.sdk.controllers.application.indicator.IApplicationIndicator;
import com.wellavan.workplace.sdk.exception.WorkplaceException;
import com.wellavan.workplace.sdk.exception.count.IndicatorException;
import com.wellavan.workplace.sdk.extension.base.BaseIndicatorExtension;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.Validate;

public abstract class AbstractProcessViewIndicatorStrategy extends BaseIndicatorExtension<IProcessApplication> {

	@Override
	public IApplicationIndicator compute(IProcessApplication application, IApplicationIndicator applicationIndicator) throws IndicatorException {
		// The indicator passed in is changed in place, and that same instance is returned.
		applicationIndicator.setCount(getCount(application));

		return applicationIndicator;
	}

	private Long getCount(IProcessApplication application) throws IndicatorException {
		// The module is fetched before the try so that the finally block can always release it.
		final IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try  {
			final IWorkflowContainer workflowContainer = application.getWorkflowContainer();
			// Validate.notNull throws NullPointerException, which the catch below does not handle,
			// so a missing container, project, context or view leaves compute unchecked.
			Validate.notNull(workflowContainer);

			final IProject project = workflowContainer.getCatalog().getProject();
			Validate.notNull(project);

			final IContext context = workflowModule.getLoggedOnUserContext();
			Validate.notNull(context);

			// Get the attached view of the application
			final IView view = this.getView(context, application, workflowModule, workflowContainer);
			Validate.notNull(view);
			// Get the element count of the view
			return this.getViewCount(context, project, view);

		} catch (ModuleException | WorkplaceException exception) {
			// Failures from module calls or from getView are wrapped, so compute declares only
			// IndicatorException.
			throw new IndicatorException(exception, "");
		} finally {
			// Release runs after a normal return, a wrapped exception or a failed validation
			// alike.
			Modules.releaseModule(workflowModule);
		}
	}

	/**
	 * Implementations must not return null. getCount still checks the result with
	 * Validate.notNull.
	 */
	@Nonnull
	protected abstract IView getView(IContext context, IProcessApplication application, IWorkflowModule workflowModule, IWorkflowContainer workflowContainer) throws ModuleException, WorkplaceException;

	/**
	 * Builds a ProcessViewTransformer from the project, the view's unmarshalled XML definition,
	 * the context's user and its language, and returns the transformer's element count. A null
	 * view yields 0. The casts need the Project and User implementation classes.
	 */
	protected final Long getViewCount(final IContext context, final IProject project, final IView view) {
		Long count = 0L;
		if(view!=null) {
			IViewTransformer transformer = new ProcessViewTransformer((Project)project, ViewHelper.unmarshallView(view.getXmlDefinition()),
					(User)context.getUser(),context.getLanguage());
			count = new Long(transformer.getCountElements());
		}
		return count;

	}


}
