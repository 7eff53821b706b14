package com.wellavan.workplace.impl.branding.extensions;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.localization.structures.LocalizationMap;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.BrandingEntity;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.branding.IBrandingResolver;
import com.wellavan.workplace.sdk.exception.resolver.ResolverException;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Provides the {@link IBranding} for an {@link IUser} by checking the branding defined on {@link IOrganization} extended attribute.
 * 
 */
public class BrandingOrganizationResolver implements IBrandingResolver {

	private static final String ORGANIZATION_BRANDING_EXTENDED_ATTRIBUTE_NAME 	= "Branding";

	private static final Logger LOG 														= Logger.getLogger(BrandingOrganizationResolver.class);

	/**
	 * Resolves the branding to use for a given user. If the user organization has a branding specified on the branding attribute 
	 * of the {@link IOrganization#getExtendedAttributes()}, it will be used. If it is not the case, the branding is looked up through 
	 * the organization hierarchy, and the default branding is used as a last resort.
	 * 
	 * @param user the user to resolve the branding for
	 * @return the resolved branding
	 * @throws ResolverException 
	 */
	@Override
	public IBranding getBrandingForUser(IUser user) throws ResolverException {
		IBranding branding;
		// Anonymous users, sysadmins and users with no organization skip the hierarchy and always
		// get the default branding.
		if(!user.isAnonymous() && !user.isSysadmin() && user.getOrganization() != null) {
			// The same organization is passed twice. The first argument moves up the parents, and
			// the second stays fixed for the log message.
			branding = getFirstBrandingForOrganizationHierarchy(user.getOrganization(), user.getOrganization());

		} else {
			branding = getDefaultBranding();
		}
		if(branding == null) {
			branding = getDefaultBranding();
		}
		return branding;
	}

	private IBranding getFirstBrandingForOrganizationHierarchy(IOrganization organization, IOrganization targetedOrganization) throws ResolverException {
		IStorageResource brandingStorageResource = null;
		IStorageResource storageResource = organization.getExtendedAttributes();
		if(storageResource != null) {
			// The cast assumes the Branding attribute holds a storage resource. Any other value
			// type throws ClassCastException.
			brandingStorageResource = (IStorageResource) storageResource.getValue(ORGANIZATION_BRANDING_EXTENDED_ATTRIBUTE_NAME);
		}
		// With no branding here, the search recurses into the parent. Recursion depth equals the
		// hierarchy depth, and the nearest branded ancestor wins.
		if(brandingStorageResource == null) {
			IOrganization parentOrganization = organization.getParent();
			if(parentOrganization != null) {
				return getFirstBrandingForOrganizationHierarchy(parentOrganization, targetedOrganization);
			}
		}
		// This is reached only at the root when no organization in the chain had a branding.
		if(brandingStorageResource == null) {
			Locale locale = null;
			// The log text uses the default locale when one is set. Otherwise the locale is null.
			String localeAsString = LocalizationMap.getDefaultLocal();
			if(localeAsString != null) {
				locale = new Locale(localeAsString);
			}
			LOG.info(LocalizationMap.getString("LG_WORKSPACE_BRANDING_MAPPING_NOT_FOUND_FOR_ORGANIZATION", locale, new String[] {targetedOrganization.getName()}));
			return getDefaultBranding();
		}

		return new BrandingEntity(brandingStorageResource);
	}

	private IBranding getDefaultBranding() throws ResolverException {
		String defaultBrandingUril = WorkplaceConfiguration.getInstance().getDefaultBrandingUril();
		// A null or empty URI throws instead of returning null, so the default branding is never
		// null.
		if(StringUtils.isEmpty(defaultBrandingUril)) {
			throw new ResolverException("LG_WORPLACE_DEFAULT_BRANDING_URI_CANNOT_BE_READ");
		}
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			IStorageResource resultResource = (IStorageResource) workflowModule.getElementByProtocolURI(defaultBrandingUril);
			if(resultResource == null) {
				throw new ResolverException("LG_WORKPLACE_NO_RESULT_FOUND");
			}
			return new BrandingEntity(resultResource);
		} catch (ModuleException e) {
			// Module failures are reported under the same key as a missing resource.
			throw new ResolverException(e,"LG_WORKPLACE_NO_RESULT_FOUND"); 
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}

}
