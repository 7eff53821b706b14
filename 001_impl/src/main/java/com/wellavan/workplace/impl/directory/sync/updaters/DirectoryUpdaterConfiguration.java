/*
 * Holds the dependencies that every directory updater built from it shares: the data source, the
 * sync configuration, the directory and workflow modules, a report and a list of extension
 * listeners. The constructor rejects null for the five passed-in values and takes the context from
 * the directory module's sysadmin context, so every updater sharing this object works under that
 * one context. Listeners are added after construction, and the factory copies them when it wraps
 * an updater, so they must be registered before updaters are created.
 */
package com.wellavan.workplace.impl.directory.sync.updaters;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IReport;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.impl.directory.sync.configuration.DirectorySyncConfiguration;
import com.wellavan.workplace.sdk.directory.sync.IDirectorySyncDataSource;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;

public class DirectoryUpdaterConfiguration {
	protected final IDirectorySyncDataSource dataSource;
	protected final IContext context;
	protected final DirectorySyncConfiguration directorySyncConfiguration;
	protected final IDirectoryModule directoryModule;
	protected final IWorkflowModule workflowModule;
	protected final IReport report;
	/**
	 * Starts empty and is the live list that getListeners returns, so additions through either
	 * addListener or the returned list are seen by later factory calls.
	 */
	protected final List<SDKExtensionListener<?>> listeners = new ArrayList<>();

	public DirectoryUpdaterConfiguration(IDirectoryModule directoryModule, IDirectorySyncDataSource dataSource,
			DirectorySyncConfiguration directorySyncConfiguration, IWorkflowModule workflowModule,
			IReport report) {
		super();
		Validate.notNull(dataSource);
		this.dataSource = dataSource;
		Validate.notNull(directorySyncConfiguration);
		this.directorySyncConfiguration = directorySyncConfiguration;
		Validate.notNull(directoryModule);
		this.directoryModule = directoryModule;
		Validate.notNull(workflowModule);
		this.workflowModule = workflowModule;
		Validate.notNull(report);
		this.report = report;
		// Read once here rather than passed in, so it cannot be null-checked like the other values
		// and stays fixed for this object's life.
		this.context = this.directoryModule.getSysadminContext();
	}


	/**
	 * @return the dataSource
	 */
	public IDirectorySyncDataSource getDataSource() {
		return dataSource;
	}

	/**
	 * @return the context
	 */
	public IContext getContext() {
		return context;
	}

	/**
	 * @return the directorySyncConfiguration
	 */
	public DirectorySyncConfiguration getDirectorySyncConfiguration() {
		return directorySyncConfiguration;
	}

	/**
	 * @return the directoryModule
	 */
	public IDirectoryModule getDirectoryModule() {
		return directoryModule;
	}

	/**
	 * @return the workflowModule
	 */
	public IWorkflowModule getWorkflowModule() {
		return workflowModule;
	}

	/**
	 * @return the report
	 */
	public IReport getReport() {
		return report;
	}

	/**
	 * Duplicates are kept, since the list is an ArrayList and add on it always returns true.
	 */
	public boolean addListener(SDKExtensionListener<?> listener) {
		return listeners.add(listener);
	}

	/**
	 * @return the listeners
	 */
	public List<SDKExtensionListener<?>> getListeners() {
		return listeners;
	}

}
