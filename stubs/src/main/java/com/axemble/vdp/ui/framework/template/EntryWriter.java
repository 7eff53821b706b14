/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sequence of writables.
 */
public abstract class EntryWriter implements IWritable {

	private final List<IWritable> entries = new ArrayList<>();

	public void add(IWritable writable) {
		entries.add(writable);
	}

	public List<IWritable> getEntries() {
		return Collections.unmodifiableList(entries);
	}
}
