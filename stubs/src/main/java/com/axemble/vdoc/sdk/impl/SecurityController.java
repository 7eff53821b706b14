/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.view.domain.View;
import com.axemble.vdp.workflow.domain.Workflow;
import com.axemble.vdp.workflow.domain.WorkflowContainer;

/**
 * Permissions on one element: the administrator has every right, the anonymous user none, and
 * every other user the permission level and rights asked when the {@link Grants} of the element
 * give them (a workflow: those of its process), every one on an element without grants; the
 * creator of a document has every right on it.
 */
public class SecurityController implements ISecurityController {
	private final Object element;

	public SecurityController(Object element) {
		this.element = element;
	}

	/** The element whose permissions are checked. */
	public Object getElement() {
		return element;
	}

	@Override
	public boolean checkPermission(IUser user, int permission) {
		return isAllowed(user, permission, new int[0]);
	}

	@Override
	public boolean checkPermission(IUser user, Class<?> type, int permission, int[] rights) {
		return isAllowed(user, permission, rights);
	}

	private boolean isAllowed(IUser user, int permission, int[] rights) {
		if (user == null) {
			return false;
		}
		return user.isSysadmin() || !user.isAnonymous() && isGranted(user, permission, rights);
	}

	private boolean isGranted(IUser user, int permission, int[] rights) {
		Grants grants = null;
		if (element instanceof GenericResource) {
			if (user.equals(((GenericResource) element).getValue("sys_Creator"))) {
				return true;
			}
			grants = ((GenericResource) element).getGrants();
		} else if (element instanceof View) {
			grants = ((View) element).getGrants();
		} else if (element instanceof Workflow) {
			grants = ((Workflow) element).getWorkflowContainer().getGrants();
		} else if (element instanceof WorkflowContainer) {
			grants = ((WorkflowContainer) element).getGrants();
		}
		return grants == null || grants.allows(user, permission, rights);
	}
}
