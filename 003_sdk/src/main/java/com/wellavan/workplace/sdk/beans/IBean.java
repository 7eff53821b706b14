/*
 * Beans expose a string id and a comparison value, and can be compared to one another.
 */
package com.wellavan.workplace.sdk.beans;

public interface IBean extends Comparable<IBean> {

	String getId();

	String getComparisonValue();
}
