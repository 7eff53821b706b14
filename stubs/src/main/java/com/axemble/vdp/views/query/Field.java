/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.views.query;

/**
 * A filter of a view query: a field name, an operator and a value.
 */
public class Field {

	private String name;

	private String operator;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
