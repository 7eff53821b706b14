package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.Collection;
import java.util.List;

/**
 * Bean module for applications. It looks them up in a context by highlight, category, reference,
 * type or library. It builds per-user help, click and indicator link strings, and updates the
 * content of all applications of one type.
 */
public interface IApplicationModule extends IBeanModule<IApplication> {

	Collection<IApplication> findHighlighted(IContext context);

	Collection<IApplication> findAll(IContext context);

	Collection<IApplication> findByCategory(IContext context, ICategory category);
	
	Collection<IApplication> findByCategoryAndTypes(IContext context, ICategory category, List<ApplicationType> types);

	IApplication findByReference(IContext context, String reference);

	Collection<IApplication> findByType(IContext context, ApplicationType applicationType);

	Collection<IApplication> findByTypes(IContext context, List<ApplicationType> applicationTypes);

	Collection<IApplication> findByLibrary(IContext context, ILibrary configurationLibrary);
	
	String buildHelpLinkJavascript(IUser user, IApplication application);

    String buildClickLink(IUser user, IApplication application);

	/**
	 * Deprecated. buildIndicatorRestUrl takes the same user and application arguments.
	 */
	@Deprecated
	String buildCounterRestUrl(IUser user, IApplication application);

	String buildIndicatorRestUrl(IUser user, IApplication application);

	void updateAllApplicationContentByType(IContext context, ApplicationType applicationType);

}
