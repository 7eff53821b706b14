/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.triactive.jdo.store;

import java.io.Serializable;

/**
 * The persistent id of a stored object.
 */
public class OID implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long value;

	public OID(long value) {
		this.value = value;
	}

	public long longValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof OID && ((OID) other).value == value;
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
