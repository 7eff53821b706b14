/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.agent.base;

import com.axemble.vdoc.sdk.interfaces.IReport;
import com.axemble.vdoc.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Report of an agent run: the lines added, each prefixed with its level; each line is also
 * logged.
 */
public class AgentReport implements IReport {
	private static final Logger LOG = Logger.getLogger(AgentReport.class);

	private final List<String> lines = new ArrayList<>();

	@Override
	public void addDebug(String message) {
		add("DEBUG", message);
		LOG.debug(message);
	}

	@Override
	public void addInfo(String message) {
		add("INFO", message);
		LOG.info(message);
	}

	@Override
	public void addWarning(String message) {
		add("WARNING", message);
		LOG.warn(message);
	}

	@Override
	public void addError(String message) {
		add("ERROR", message);
		LOG.error(message);
	}

	/**
	 * @return the lines of the report, in order, as {@code LEVEL: message}
	 */
	public List<String> getLines() {
		synchronized (lines) {
			return Collections.unmodifiableList(new ArrayList<>(lines));
		}
	}

	private void add(String level, String message) {
		synchronized (lines) {
			lines.add(level + ": " + message);
		}
	}

	@Override
	public String toString() {
		return String.join(System.lineSeparator(), getLines());
	}
}
