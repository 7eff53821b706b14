/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.sdk.components;

import com.axemble.sdk.components.enhancement.builders.NavigationComponent;
import com.axemble.sdk.components.sys.texts.HeadingComponent;

/**
 * Creates new components.
 */
public class ComponentsFactory {
	public HeadingComponent newHeadingComponent() {
		return new HeadingComponent();
	}

	public NavigationComponent newNavigationComponent() {
		return new NavigationComponent();
	}
}
