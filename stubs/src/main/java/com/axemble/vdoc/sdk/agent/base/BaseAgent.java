/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.agent.base;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IReport;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import org.w3c.dom.Element;

/**
 * Base of the scheduled agents. The platform gives the agent its XML configuration, then runs it;
 * the agent writes what it did in its report.
 */
public abstract class BaseAgent {
	/** Line written by {@link #printLine()}. */
	public static final String SEPARATOR_LINE = "------------------------------------------------------------";

	private Element configuration;
	private AgentReport report = new AgentReport();
	private IWorkflowModule workflowModule;
	private IDirectoryModule directoryModule;

	/**
	 * The work of the agent.
	 */
	protected abstract void execute();

	/**
	 * Runs the agent with a new report, as the platform does.
	 *
	 * @return the report of the run
	 */
	public AgentReport run() {
		report = new AgentReport();
		execute();
		return report;
	}

	/**
	 * @return the XML configuration of the agent (null when it has none)
	 */
	public Element getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Element configuration) {
		this.configuration = configuration;
	}

	public IReport getReport() {
		return report;
	}

	/**
	 * Writes a separator line in the report.
	 */
	protected void printLine() {
		report.addInfo(SEPARATOR_LINE);
	}

	/**
	 * Writes an error in the report.
	 */
	protected void printError(String message) {
		report.addError(message);
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}

	public IDirectoryModule getDirectoryModule() {
		if (directoryModule == null) {
			directoryModule = Modules.getDirectoryModule();
		}
		return directoryModule;
	}
}
