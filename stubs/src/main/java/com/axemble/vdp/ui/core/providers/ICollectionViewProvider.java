/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers;

import java.util.Collection;

/**
 * A view provider listing its objects itself.
 */
public interface ICollectionViewProvider<T> extends IBasicViewProvider<T> {
	Collection<T> getObjects();
}
