/*
 * Lists category records for a context and tells the bean module base which resource definition
 * and reference prefix identify categories, with each stored resource mapped to a category entity.
 */
package com.wellavan.workplace.impl.modules;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.wellavan.workplace.impl.entity.CategoryEntity;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.modules.ICategoryModule;

import java.util.Collection;

public class CategoryModule extends AbstractMiddleOfficeBeanModule<ICategory, IStorageResource> implements ICategoryModule {

	public static final String RESOURCE_DEFINITION_NAME = "Category";

	public static final String CATEGORY_REFERENCE_PREFIX = "category";


	@Override
	public Collection<ICategory> getCategories(IContext context) {
		// Builds the base module's view for this context and returns whatever evaluate yields for
		// it.
		IViewController viewController = this.getViewController(context);
		return evaluate(viewController);
	}
	
	@Override
	public String getReferencePrefix() {
		return CATEGORY_REFERENCE_PREFIX;
	}

	/**
	 * Each storage resource becomes a CategoryEntity wrapping it.
	 */
	@Override
	protected ICategory toEntity(final IStorageResource resource) {
		return new CategoryEntity(resource);
	}

	protected String getResourceDefinitionName() {
		return RESOURCE_DEFINITION_NAME;
	}
}
