/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.widgets.CtlList;
import com.axemble.vdp.ui.framework.widgets.list.ListLayout;
import com.axemble.vdp.ui.framework.widgets.list.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a list widget as radio buttons.
 */
public class RadioInputComponent extends InputComponent {

	protected ListLayout layout = new ListLayout();

	private CtlList getList() {
		return getWidget() instanceof CtlList ? (CtlList) getWidget() : null;
	}

	/**
	 * The options of the widget (none before the component is attached).
	 */
	protected List<Option> getOptions() {
		CtlList list = getList();
		return list == null ? new ArrayList<>() : list.getOptions();
	}

	protected boolean isSelected(Option option) {
		CtlList list = getList();
		return list != null && list.isSelected(option);
	}

	protected String getSelectedLabel() {
		CtlList list = getList();
		return list == null ? "" : list.getSelectedLabel();
	}

	protected boolean isSelectionValid() {
		CtlList list = getList();
		return list == null || list.isSelectionValid();
	}

	protected void clearSelection() {
		CtlList list = getList();
		if (list != null) {
			list.clearSelection();
		}
	}

	@Override
	public IWritable render() throws RenderException {
		return layout.render(getOptions(), this);
	}
}
