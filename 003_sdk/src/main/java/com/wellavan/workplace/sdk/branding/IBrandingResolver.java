package com.wellavan.workplace.sdk.branding;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.exception.resolver.ResolverException;

/**
 * This interface is the one to implements to resolve branding on the workplace.
 */
public interface IBrandingResolver {

	/**
	 * This method is used to get the correct branding for the current user which is previously connected. For example, we can return here a different branding depending on the function of the current user.
	 * 
	 * @param user
	 *            the current user
	 * @return the corresponding branding to display on the workplace
	 * @throws ResolverException
	 */
	IBranding getBrandingForUser(final IUser user) throws ResolverException;
}
