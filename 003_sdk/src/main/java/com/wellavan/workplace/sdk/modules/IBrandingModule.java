/*
 * Bean module for brandings. getBrandingForUser declares NoResultException and
 * NoSingleResultException, so callers must handle both.
 */
package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.exception.NoResultException;
import com.wellavan.workplace.sdk.exception.NoSingleResultException;

public interface IBrandingModule extends IBeanModule<IBranding> {

	IBranding getBrandingForUser(IUser user) throws NoResultException, NoSingleResultException;

}
