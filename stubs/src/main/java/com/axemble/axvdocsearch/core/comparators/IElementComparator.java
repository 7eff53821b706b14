/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.comparators;

import com.axemble.vdoc.sdk.interfaces.IElement;

import java.util.Comparator;

/**
 * Orders elements by id, so a sorted set keeps each element once.
 */
public class IElementComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		return key(o1).compareTo(key(o2));
	}

	private static String key(Object o) {
		if (o instanceof IElement) {
			return o.getClass().getName() + "#" + ((IElement) o).getId();
		}
		return o.getClass().getName() + "@" + System.identityHashCode(o);
	}
}
