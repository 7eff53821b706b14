/*
 * Customizes the home-page search zone block from the logged-on user's branding. onPrepareBlock
 * first removes the big new-process button block for users outside an external organization, then
 * hands off to the parent, which loads the user's branding and calls the overriding
 * prepareMarkerModel here. That method adds two inline CSS strings to the marker model beside the
 * branding bean.
 */
package com.wellavan.workplace.impl.ezs.extensions.block;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.exception.NoResultException;
import com.wellavan.workplace.sdk.exception.NoSingleResultException;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Modify regarding the organization type the home page root block.
 *
 */
public class SearchZoneBlocExtension extends BrandedBlockExtension {
	private static final String NEW_PROCESS_BUTTON_BLOCK_SYS_NAME = "home-button-big-wrapper";

	/** {@inheritDoc} */
	protected void prepareMarkerModel(final IBranding branding) throws NoResultException, NoSingleResultException {
		// Keeps the parent's "branding" marker value, so templates get both the bean and the
		// derived styles.
		super.prepareMarkerModel(branding);
		StringBuilder brandingWelcomeStyle = new StringBuilder();
		StringBuilder brandingIntroductionStyle = new StringBuilder();

		if (StringUtils.isNoneBlank(branding.getSearchZoneColor())) {
			brandingWelcomeStyle.append("background-color: ").append(branding.getSearchZoneColor()).append(';');
		}

		// The image URL is built as the request base URL followed by the image URI, giving
		// background-image: url('<base><uri>');.
		if (branding.getSearchZoneImage() != null) {
			brandingWelcomeStyle.append("background-image: url('")
					.append(getExecutionContext().getRequest().getBaseUrl())
					.append(branding.getSearchZoneImage().getURI())
					.append("');");
		}

		// Text color is the only rule shared by both styles, so the introduction style never
		// carries background rules.
		if (StringUtils.isNoneBlank(branding.getSearchZoneTextColor())) {
			brandingWelcomeStyle.append("color: ").append(branding.getSearchZoneTextColor()).append(';');
			brandingIntroductionStyle.append("color: ").append(branding.getSearchZoneTextColor()).append(';');
		}

		// Each style is an empty string when none of its branding fields is set.
		getExecutionContext().getMarkerModel().setValue("brandingWelcomeStyle", brandingWelcomeStyle.toString());
		getExecutionContext().getMarkerModel().setValue("brandingIntroductionStyle", brandingIntroductionStyle.toString());
	}

	/** {@inheritDoc} */
	public int onPrepareBlock(IBlock rebuiltBlock) {
        try (IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule()) {
			ISiteModule siteModule = EzsToken.getSiteModule();
			IUser loggedOnUser = siteModule.getLoggedOnUser();

			boolean isInExternalOrganization = workplaceModule.isInOrganizationType(loggedOnUser, OrganizationType.EXTERNAL);
			// Only users in an external organization keep the button block.
			if (!isInExternalOrganization) {
				IBlock block = rebuiltBlock.findBlockBySystemName(NEW_PROCESS_BUTTON_BLOCK_SYS_NAME);
				if (block != null) {
					rebuiltBlock.removeBlock(block);
				}
			}
		}
		// The block is pruned and the workplace module closed before the parent fetches branding
		// and fills the marker model.
		return super.onPrepareBlock(rebuiltBlock);
	}

}
