/*
 * Collects the five dependencies through chained setters and passes them to the
 * DirectoryUpdaterConfiguration constructor. The setters do no checking, so any value left unset
 * stays null and makes that constructor's Validate.notNull throw when the configuration is built.
 * Listeners are not set here; they are added to the built configuration with addListener.
 */
package com.wellavan.workplace.impl.directory.sync.updaters;

import com.axemble.vdoc.sdk.interfaces.IReport;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.impl.directory.sync.configuration.DirectorySyncConfiguration;
import com.wellavan.workplace.sdk.directory.sync.IDirectorySyncDataSource;

public class DirectoryUpdaterConfigurationBuilder {
	private IWorkflowModule workflowModule;
	private IDirectoryModule directoryModule;
	private IDirectorySyncDataSource dataSource;
	private DirectorySyncConfiguration configuration;
	private IReport report;

	/**
	 * @param directoryModule
	 *            the directoryModule to set
	 */
	public DirectoryUpdaterConfigurationBuilder setDirectoryModule(IDirectoryModule directoryModule) {
		this.directoryModule = directoryModule;
		return this;
	}

	/**
	 * @param dataSource
	 *            the dataSource to set
	 */
	public DirectoryUpdaterConfigurationBuilder setDataSource(IDirectorySyncDataSource dataSource) {
		this.dataSource = dataSource;
		return this;
	}

	/**
	 * @param configuration
	 *            the configuration to set
	 */
	public DirectoryUpdaterConfigurationBuilder setConfiguration(DirectorySyncConfiguration configuration) {
		this.configuration = configuration;
		return this;
	}

	/**
	 * @param workflowModule
	 *            the workflowModule to set
	 */
	public DirectoryUpdaterConfigurationBuilder setWorkflowModule(IWorkflowModule workflowModule) {
		this.workflowModule = workflowModule;
		return this;
	}

	/**
	 * @param report
	 *            the report to set
	 */
	public DirectoryUpdaterConfigurationBuilder setReport(IReport report) {
		this.report = report;
		return this;
	}

	/**
	 * Each call builds a new configuration with its own empty listener list, so two configurations
	 * built from one builder do not share listeners.
	 */
	public DirectoryUpdaterConfiguration createBaseDirectoryUpdaterConfiguration() {
		return new DirectoryUpdaterConfiguration(this.directoryModule, this.dataSource, this.configuration,
				this.workflowModule, this.report);
	}
}
