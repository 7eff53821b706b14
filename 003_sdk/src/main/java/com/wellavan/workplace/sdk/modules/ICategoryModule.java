/*
 * Bean module for categories, adding a lookup of all categories in a context.
 */
package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.wellavan.workplace.sdk.beans.ICategory;

import java.util.Collection;

public interface ICategoryModule extends IBeanModule<ICategory> {

	Collection<ICategory> getCategories(IContext context);

}
