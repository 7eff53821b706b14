/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

/**
 * The directory module's base: transactions on the directory.
 */
public interface IBaseDirectoryModule extends IModule {

	void beginTransaction();

	void commitTransaction();

	void rollbackTransaction();

	boolean isTransactionActive();
}
