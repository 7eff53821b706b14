/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Report of an agent run: the messages in the order they were added, each prefixed by its level.
 */
public class Report implements IReport {
	private final List<String> lines = new ArrayList<>();

	@Override
	public void addDebug(String message) {
		add("DEBUG", message);
	}

	@Override
	public void addInfo(String message) {
		add("INFO", message);
	}

	@Override
	public void addWarning(String message) {
		add("WARNING", message);
	}

	@Override
	public void addError(String message) {
		add("ERROR", message);
	}

	private void add(String level, String message) {
		lines.add(level + " " + message);
	}

	/** The messages added so far, e.g. "WARNING user not found". */
	public List<String> getLines() {
		return Collections.unmodifiableList(lines);
	}

	@Override
	public String toString() {
		return String.join("\n", lines);
	}
}
