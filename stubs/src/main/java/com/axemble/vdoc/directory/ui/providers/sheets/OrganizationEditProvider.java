/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.ui.providers.sheets;

import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.core.providers.base.AbstractSheetProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * The sheet editing an organization of the directory.
 */
public class OrganizationEditProvider extends AbstractSheetProvider {

	private Organization organization;

	public OrganizationEditProvider(INavigateContext context, AbstractDocument document, CtlAbstractSheet sheet) {
		super(context, document, sheet);
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	/**
	 * Saves the organization as the logged-on user.
	 */
	@Override
	public boolean save() {
		return organization != null && organization.save(getLoggedOnContext());
	}
}
