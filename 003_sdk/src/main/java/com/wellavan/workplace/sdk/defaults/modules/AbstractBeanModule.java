/*
 * Base for modules that turn workflow resources of type R into beans of type T. Subclasses supply
 * the catalog, the resource definition name and toEntity. The class uses the inherited workflow
 * module to look up the definition, evaluate view controllers and convert their results. The
 * unicity check queries sys_Reference under the sysadmin context with a separately obtained
 * workflow module, which it releases itself.
 */
package com.wellavan.workplace.sdk.defaults.modules;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.sdk.beans.IBean;
import com.wellavan.workplace.sdk.modules.IBeanModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractBeanModule<T extends IBean, R extends IResource> extends AbstractModule
		implements IBeanModule<T> {
	/**
	 * Two rows are enough to find a duplicate: one match may be the resource itself, so a second
	 * match must be another resource.
	 */
	public static final int DUPLICATE_LIMIT = 2;
	
	
	protected IViewController getViewController(IContext ct) {
		try {
			final IViewController controller = workflowModule.getViewController(ct, IStorageResource.class);
			// Views are ordered by sys_Title and filtered by the caller's security.
			controller.setOrderBy("sys_Title", String.class, true);
			controller.setSecurityApplied(true);

			return controller;
		} catch (WorkflowModuleException e) {
			throw new IllegalStateException("Can't get view controller", e);
		}
	}

	@Override
	public T findByProtocolURI(IContext ct, String protocolURI) {
		try {
			// The unchecked cast trusts that the URI points to a resource of type R.
			// ModuleException is rethrown unchecked with an empty message.
			return toEntity((R) workflowModule.getElementByProtocolURI(protocolURI));
		} catch (ModuleException e) {
			throw new IllegalStateException("", e);
		}
	}

	@Override
	public Collection<T> evaluate(IViewController viewController) {
		return evaluate(viewController, null);
	}

	@Override
	public Collection<T> evaluate(IViewController viewController, Comparator<T> comparator) {
		// Rows are converted in view order and then re-sorted. A null comparator uses the beans'
		// natural ordering.
		Collection<R> collection = viewController.evaluate(getResourceDefinition());
		List<T> list = new ArrayList<T>(collection.size());
		for (R r : collection) {
			list.add(toEntity(r));
		}

		if (comparator == null) {
			Collections.sort(list);
		} else {
			Collections.sort(list, comparator);
		}
		return list;
	}
	
	@Override
	public boolean checkUnicity(IResource resource) {
		// Returns false as soon as another resource shares this resource's sys_Reference.
		return  !isReferenceDuplicated(resource);
	}

	protected abstract String getResourceDefinitionName();

	protected abstract ICatalog getCatalog();

	protected abstract T toEntity(final R resource);

	protected IResourceDefinition getResourceDefinition() {
		try {
			return workflowModule.getResourceDefinition(workflowModule.getSysadminContext(), getCatalog(),
					getResourceDefinitionName());
		} catch (WorkflowModuleException e) {
			throw new IllegalStateException("Can't get workplace middle office table!", e);
		}
	}

	/**
	 * A null or empty sys_Reference is never treated as a duplicate.
	 */
	private boolean isReferenceDuplicated(final IResource resource) {
		final String sysReference = (String) resource.getValue("sys_Reference");
		if (!StringUtils.isEmpty(sysReference)) {
			final IWorkflowModule wkfModule = Modules.getWorkflowModule();
			final IResourceDefinition rdef = resource.getDefinition();
			return checkDuplicateFound(resource, sysReference, wkfModule, rdef);
		}
		return false;
	}

	private boolean checkDuplicateFound(final IResource resource, final String sysReference,
			final IWorkflowModule wkfModule, final IResourceDefinition rdef) {
		try {
			IContext sysadminCtx = wkfModule.getSysadminContext();
			IViewController viewController = wkfModule.getViewController(sysadminCtx, IStorageResource.class);
			viewController.addEqualsConstraint("sys_Reference", sysReference);
			viewController.setCount(DUPLICATE_LIMIT);
			for (Object item : viewController.evaluate(rdef)) {
				IResource result = (IResource) item;
				// A match with the resource's own id is skipped; any other id means a duplicate.
				if (!result.getId().equals(resource.getId())) {
					return true;
				}
			}
		} catch (WorkflowModuleException e) {
			throw new IllegalStateException("Unable to verify the sys_Reference unicity", e);
		} finally {
			// The module obtained in isReferenceDuplicated is released here, even on failure,
			// because it is separate from the inherited workflowModule.
			Modules.releaseModule(wkfModule);
		}
		return false;
	}
}
