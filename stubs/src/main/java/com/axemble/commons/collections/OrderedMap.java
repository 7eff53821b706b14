/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.collections;

import java.util.LinkedHashMap;

/**
 * Map keeping its entries in insertion order.
 */
public class OrderedMap<K, V> extends LinkedHashMap<K, V> {
	private static final long serialVersionUID = 1L;
}
