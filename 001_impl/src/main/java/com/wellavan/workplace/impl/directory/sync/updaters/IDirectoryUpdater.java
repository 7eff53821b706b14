/*
 * Declares the single operation that every directory updater exposes and that the factory wraps in
 * a proxy.
 */
package com.wellavan.workplace.impl.directory.sync.updaters;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IElement;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

/**
 * 
 *
 * @param <R>
 *            Value/Result
 * @param <P>
 *            ValueParent
 * @param <B>
 *            Bean
 */
public interface IDirectoryUpdater<R extends IElement, P extends IElement, B> {
	/**
	 * Returns the element matching bean under parent, creating it when absent before applying the
	 * bean's values.
	 */
	R createOrUpdate(P parent, B bean) throws ModuleException, DataSourceException;
}
