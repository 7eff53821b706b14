/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IStorageKey;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Numeric identifier, unique in the JVM.
 */
public final class StorageKey implements IStorageKey, Serializable {
	private static final long serialVersionUID = 1L;

	private static final AtomicLong SEQUENCE = new AtomicLong();

	private final long value;

	public StorageKey(long value) {
		this.value = value;
	}

	/** A new key, never handed out before. */
	public static StorageKey next() {
		return new StorageKey(SEQUENCE.incrementAndGet());
	}

	@Override
	public long toLong() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StorageKey && ((StorageKey) o).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
