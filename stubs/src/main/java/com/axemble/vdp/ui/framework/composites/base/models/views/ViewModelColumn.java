/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base.models.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A column of a view: its name, label, type, sort and filter settings. Sorting order 1 is
 * ascending, 2 descending.
 */
public class ViewModelColumn {

	private final String name;

	private final String label;

	private final int type;

	private boolean sortable = true;

	private boolean filterable = true;

	private int sortingOrder = 1;

	private final List<Object> filterValues = new ArrayList<>();

	public ViewModelColumn(String name, String label, int type) {
		this.name = name;
		this.label = label;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public int getType() {
		return type;
	}

	public boolean isSortable() {
		return sortable;
	}

	public boolean isFilterable() {
		return filterable;
	}

	public void forceSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void forceFilterable(boolean filterable) {
		this.filterable = filterable;
	}

	public int getSortingOrder() {
		return sortingOrder;
	}

	public void setSortingOrder(int sortingOrder) {
		this.sortingOrder = sortingOrder;
	}

	/**
	 * The values offered by the column filter.
	 */
	public void setFilterValues(Collection<?> values) {
		filterValues.clear();
		if (values != null) {
			filterValues.addAll(values);
		}
	}

	public List<Object> getFilterValues() {
		return Collections.unmodifiableList(filterValues);
	}
}
