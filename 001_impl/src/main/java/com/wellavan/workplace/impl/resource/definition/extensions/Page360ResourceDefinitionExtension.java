/*
 * Reloads the WorkplaceConfiguration cache after each save of a 360 page resource, so the cache
 * reflects the saved page, then defers to the base class.
 */
package com.wellavan.workplace.impl.resource.definition.extensions;

import com.axemble.vdoc.sdk.workflow.extensions.BaseResourceDefinitionExtension;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

/**
 * Page 360 manager - extension
 * 
 */
public class Page360ResourceDefinitionExtension extends BaseResourceDefinitionExtension {
	@Override
	public boolean onAfterSave() {
		// Refresh the cache
		WorkplaceConfiguration.getInstance().loadCache();
		return super.onAfterSave();
	}
}
