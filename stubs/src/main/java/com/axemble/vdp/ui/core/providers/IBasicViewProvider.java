/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers;

import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

/**
 * A view provider turning each object of a view into a line.
 */
public interface IBasicViewProvider<T> {
	ViewModelItem fetchLine(T object);
}
