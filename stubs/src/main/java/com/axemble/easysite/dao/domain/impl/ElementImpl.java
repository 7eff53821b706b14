/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored form of a component: its element type name (e.g. {@code sys.texts.heading}) and its
 * properties.
 */
public class ElementImpl extends ContentNodeImpl {
	private String name;
	private final List<PropertyImpl> properties = new ArrayList<>();

	public ElementImpl() {
	}

	public ElementImpl(String name) {
		this.name = name;
	}

	/**
	 * @return the element type name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the properties (live list)
	 */
	public List<PropertyImpl> getProperties() {
		return properties;
	}

	/**
	 * Adds the property, replacing any property of the same name.
	 */
	public void addProperty(PropertyImpl property) {
		PropertyImpl existing = getProperty(property.getName());
		if (existing != null) {
			properties.remove(existing);
		}
		properties.add(property);
	}

	public PropertyImpl getProperty(String propertyName) {
		for (PropertyImpl property : properties) {
			if (property.getName() != null && property.getName().equals(propertyName)) {
				return property;
			}
		}
		return null;
	}

	/**
	 * @return the value of the property as a string, null when absent
	 */
	public String getPropertyValue(String propertyName) {
		return getPropertyValue(propertyName, null);
	}

	/**
	 * @return the value of the property as a string, or the default when absent or null
	 */
	public String getPropertyValue(String propertyName, String defaultValue) {
		PropertyImpl property = getProperty(propertyName);
		if (property == null || property.getValue() == null) {
			return defaultValue;
		}
		return String.valueOf(property.getValue());
	}

	/**
	 * Sets (or adds) the property.
	 */
	public void setPropertyValue(String propertyName, Object value) {
		PropertyImpl property = getProperty(propertyName);
		if (property == null) {
			properties.add(new PropertyImpl(propertyName, value));
		} else {
			property.setValue(value);
		}
	}

	@Override
	public ElementImpl copy() {
		ElementImpl copy = new ElementImpl(name);
		copyTo(copy);
		for (PropertyImpl property : properties) {
			Object value = property.getValue();
			if (value instanceof List) {
				value = new ArrayList<Object>((List<?>) value);
			}
			copy.properties.add(new PropertyImpl(property.getName(), value));
		}
		return copy;
	}
}
