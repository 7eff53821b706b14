/*
 * Finds the branding that applies to a user by loading a resolver class named in the Workplace
 * configuration and delegating to it, and supplies the mapping hooks the bean module base needs
 * for branding resources. A new resolver is created by reflection on every lookup, so a changed
 * class name takes effect on the next call. Resolver failures are logged rather than rethrown,
 * which leaves the caller with a null branding.
 */
package com.wellavan.workplace.impl.modules;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.BrandingEntity;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.branding.IBrandingResolver;
import com.wellavan.workplace.sdk.exception.NoResultException;
import com.wellavan.workplace.sdk.exception.NoSingleResultException;
import com.wellavan.workplace.sdk.exception.resolver.ResolverException;
import com.wellavan.workplace.sdk.modules.IBrandingModule;

import java.security.InvalidParameterException;

import org.apache.commons.lang3.StringUtils;

public class BrandingModule extends AbstractMiddleOfficeBeanModule<IBranding, IStorageResource> implements IBrandingModule {

	public static final String RESOURCE_DEFINITION_NAME = "Branding";

	public static final String BRANDING_REFERENCE_PREFIX = "branding";

	private static final Logger LOG = Logger.getLogger(BrandingModule.class);

	@Override
	public IBranding getBrandingForUser(IUser user) throws NoResultException, NoSingleResultException {
		if (user == null) {
			// A null user is rejected at once with a message key and never reaches the resolver.
			throw new InvalidParameterException("LG_WORKPLACE_USER_SHOULD_NOT_BE_NULL");
		}
		IBranding branding = null;
		IBrandingResolver resolver = null;
		// A blank, unloadable or non-instantiable resolver class surfaces here as an
		// IllegalStateException, which the try block below does not catch.
		resolver = retrieveBrandingResolverFromConfiguration();
		try {
			branding = resolver.getBrandingForUser(user);
		} catch (ResolverException e) {
			// A ResolverException is only logged, so the method then returns null instead of
			// throwing.
			LOG.error(e);
		}
		return branding;
	}

	private IBrandingResolver retrieveBrandingResolverFromConfiguration() {
		String className = null;
		try {
			className = WorkplaceConfiguration.getInstance().getWorkplaceBrandingResolverClassname();
			if (StringUtils.isEmpty(className)) {
				throw new IllegalStateException("Unable to find branding resolver class name.");
			}
			// The named class needs an accessible no-argument constructor for newInstance; the
			// reflective exceptions are wrapped with the class name in the message.
			Class<IBrandingResolver> implClass = (Class<IBrandingResolver>) Class.forName(className);
			return implClass.newInstance();
		} catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			throw new IllegalStateException("No instance could be returned for " + className, e);
		}
	}

	/**
	 * Each storage resource read through the base module is wrapped in a BrandingEntity.
	 */
	@Override
	protected IBranding toEntity(IStorageResource resource) {
		return new BrandingEntity(resource);
	}

	protected String getResourceDefinitionName() {
		return RESOURCE_DEFINITION_NAME;
	}

	@Override
	public String getReferencePrefix() {
		return BRANDING_REFERENCE_PREFIX;
	}
}
