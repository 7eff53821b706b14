/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base.models.views;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a view listing a collection of T, and its default sort.
 */
public abstract class AbstractCollectionViewModel<T> implements IViewModel {

	private final List<ViewModelColumn> columns = new ArrayList<>();

	private String defaultSortingColumn;

	private boolean defaultSortingAscending = true;

	/**
	 * The columns themselves (changes show in the model).
	 */
	public List<ViewModelColumn> getColumns() {
		return columns;
	}

	public ViewModelColumn getColumnByName(String name) {
		for (ViewModelColumn column : columns) {
			if (column.getName().equals(name)) {
				return column;
			}
		}
		return null;
	}

	public void setDefaultSortingColumn(String name) {
		this.defaultSortingColumn = name;
		applyDefaultSorting();
	}

	public void setDefaultSortingAscending(boolean ascending) {
		this.defaultSortingAscending = ascending;
		applyDefaultSorting();
	}

	/**
	 * The column sorted on by default, or null.
	 */
	public ViewModelColumn getDefaultSortingColumn() {
		return defaultSortingColumn == null ? null : getColumnByName(defaultSortingColumn);
	}

	private void applyDefaultSorting() {
		ViewModelColumn column = getDefaultSortingColumn();
		if (column != null) {
			column.setSortingOrder(defaultSortingAscending ? 1 : 2);
		}
	}
}
