/*
 * Implements the find-or-create-then-update flow shared by all updaters. createOrUpdate calls
 * find, calls create when find returns null, then calls update and saves the element with the
 * configuration's context; subclasses supply only those three steps. A directory-module
 * transaction is opened only when none is active, and only in that case is it committed or rolled
 * back, so a nested call such as CustomerUpdater syncing its addresses joins the outer
 * transaction.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IElement;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.impl.directory.sync.updaters.IDirectoryUpdater;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

import org.apache.commons.lang3.Validate;

public abstract class BaseDirectoryUpdater<R extends IElement, P extends IElement, B>
		implements IDirectoryUpdater<R, P, B> {

	protected final DirectoryUpdaterConfiguration configuration;

	public BaseDirectoryUpdater(DirectoryUpdaterConfiguration configuration) {
		super();
		Validate.notNull(configuration);
		this.configuration = configuration;
	}

	@Override
	public R createOrUpdate(P parent, B bean) throws ModuleException, DataSourceException {
		// Records whether this call owns the transaction, which decides below whether it commits
		// or rolls back.
		boolean iOpenTransaction = false;
		if (!this.getDirectoryModule().isTransactionActive()) {
			this.getDirectoryModule().beginTransaction();
			iOpenTransaction = true;
		}
		try {
			R result = this.find(parent, bean);
			if (result == null) {
				result = create(parent, bean);
			}
			this.update(result, parent, bean);
			// Saving once after update persists both newly created and existing elements with the
			// values just set.
			result.save(this.getContext());
			if (iOpenTransaction) {
				this.getDirectoryModule().commitTransaction();
			}
			return result;
		} catch (Exception e) {
			if (iOpenTransaction) {
				this.getDirectoryModule().rollbackTransaction();
			}
			throw e;
		}
	}

	protected abstract R create(P parent, B bean) throws ModuleException, DataSourceException;

	protected abstract void update(R result, P parent, B bean) throws ModuleException, DataSourceException;

	/**
	 * Must return null when nothing matches, since that is what triggers create.
	 */
	protected abstract R find(P parent, B bean) throws ModuleException;

	protected IDirectoryModule getDirectoryModule() {
		return this.configuration.getDirectoryModule();
	}

	protected IContext getContext() {
		return this.configuration.getContext();
	}

}
