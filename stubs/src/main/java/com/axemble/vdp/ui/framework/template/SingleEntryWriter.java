/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

/**
 * A sequence of writables written as one entry.
 */
public class SingleEntryWriter extends EntryWriter {
}
