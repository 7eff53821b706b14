/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.sdk.components.enhancement.builders;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.sdk.EzsComponent;

/**
 * A new component showing a navigation screen (navigation class, method and parameters).
 */
public class NavigationComponent extends EzsComponent {
	/** Element type name of navigation components. */
	public static final String ELEMENT_NAME = "enhancement.builders.navigation";

	public NavigationComponent() {
		super(new ElementImpl(ELEMENT_NAME));
	}

	public void setNavigationClass(String navigationClass) {
		setValue("navigationClass", navigationClass);
	}

	public void setNavigationMethod(String navigationMethod) {
		setValue("navigationMethod", navigationMethod);
	}

	/**
	 * @param navigationParameters parameters as {@code name=value}
	 */
	public void setNavigationParameters(String navigationParameters) {
		setValue("navigationParameters", navigationParameters);
	}

	public void setSys_DisableCache(boolean disableCache) {
		setValue("sys_DisableCache", Boolean.valueOf(disableCache));
	}
}
