/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.activity.domain;

/**
 * A task (step) of a workflow.
 */
public class Task {
	private final String label;

	public Task(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
