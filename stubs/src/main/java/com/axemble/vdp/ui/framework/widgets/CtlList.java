/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdp.ui.framework.widgets.list.Option;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A widget choosing one option of a list; the selection is an option key.
 */
public abstract class CtlList extends CtlInput {

	private final List<Option> options = new ArrayList<>();

	private Object selectedKey;

	private boolean resetButtonShown = true;

	public void addOption(Option option) {
		options.add(option);
	}

	/**
	 * The options themselves (changes show in the list).
	 */
	public List<Option> getOptions() {
		return options;
	}

	public void setOptions(List<Option> newOptions) {
		options.clear();
		options.addAll(newOptions);
	}

	public Collection<IOptionList.IOption> getList() {
		return new ArrayList<>(options);
	}

	public void setList(Collection<? extends IOptionList.IOption> list) {
		options.clear();
		if (list != null) {
			for (IOptionList.IOption option : list) {
				options.add(option instanceof Option ? (Option) option : new Option(option.getKey(), option.getLabel()));
			}
		}
	}

	public Object getSelectedKey() {
		return selectedKey;
	}

	public void setSelectedKey(Object key) {
		if (!Objects.equals(selectedKey, key)) {
			selectedKey = key;
			fireChange();
		}
	}

	/**
	 * The option whose key is selected, or null.
	 */
	public Option getSelectedOption() {
		if (selectedKey == null) {
			return null;
		}
		for (Option option : options) {
			if (selectedKey.equals(option.getKey())) {
				return option;
			}
		}
		return null;
	}

	public boolean isSelected(Option option) {
		return selectedKey != null && selectedKey.equals(option.getKey());
	}

	/**
	 * The label of the selection: the option label, the key itself when no option has it, or "".
	 */
	public String getSelectedLabel() {
		Option option = getSelectedOption();
		if (option != null) {
			return option.getLabel();
		}
		return selectedKey == null ? "" : String.valueOf(selectedKey);
	}

	/**
	 * False when the selected key is not among the options.
	 */
	public boolean isSelectionValid() {
		return selectedKey == null || getSelectedOption() != null;
	}

	public void clearSelection() {
		setSelectedKey(null);
	}

	public void showResetButton(boolean show) {
		this.resetButtonShown = show;
	}
}
