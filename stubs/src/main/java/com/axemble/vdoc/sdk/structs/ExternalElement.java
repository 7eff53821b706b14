/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.structs;

import java.io.Serializable;
import java.util.Objects;

/**
 * Value of a field that points to an element outside the platform's storage: its key (for
 * instance a protocol URI), a label to show and a type.
 */
public class ExternalElement implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String key;
	private final String label;
	private final String type;

	public ExternalElement(String key, String label, String type) {
		this.key = key;
		this.label = label;
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}

	/**
	 * Two elements are equal when their keys and types are.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ExternalElement)) {
			return false;
		}
		ExternalElement other = (ExternalElement) obj;
		return Objects.equals(key, other.key) && Objects.equals(type, other.type);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, type);
	}

	@Override
	public String toString() {
		return label != null ? label : key;
	}
}
