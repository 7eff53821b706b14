/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlInput;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdoc.sdk.document.fields.SelectorField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Draws a selector: the selected items and a link opening the selection screen. Its parameters
 * are those of its {@link SelectorField} once attached; subclasses add theirs in
 * {@link #initAdditionalParameters()}.
 */
public class SelectorInputComponent extends InputComponent {

	protected Map<String, Object> parameters = new LinkedHashMap<>();

	private String additionalParametersNodes;

	private CtlAbstractView selectedItemsView;

	@Override
	public void setWidget(CtlInput widget) {
		if (widget instanceof SelectorField) {
			Map<String, Object> fieldParameters = ((SelectorField) widget).getParameters();
			fieldParameters.putAll(parameters);
			parameters = fieldParameters;
		}
		super.setWidget(widget);
	}

	@Override
	protected void initParameters() {
		super.initParameters();
		initAdditionalParameters();
	}

	protected void initAdditionalParameters() {
		// nothing by default
	}

	protected void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public String getAdditionalParametersNodes() {
		return additionalParametersNodes;
	}

	/**
	 * XML describing the selection screen (selector, links, views, columns).
	 */
	public void setAdditionalParametersNodes(String additionalParametersNodes) {
		this.additionalParametersNodes = additionalParametersNodes;
	}

	/**
	 * Builds the view of the selected items; an "ordered" selector gets "up" and "down" buttons.
	 */
	public void initializeSelectedItemsView() {
		Navigator navigator = getNavigator();
		selectedItemsView = new CtlAbstractView(navigator == null ? null : navigator.getContext());
		if ("true".equals(String.valueOf(parameters.get("ordered")))) {
			selectedItemsView.getButtonsContainer().add(new CtlButton("up", new CtlLocalizedText("LG_UP")));
			selectedItemsView.getButtonsContainer().add(new CtlButton("down", new CtlLocalizedText("LG_DOWN")));
		}
	}

	public CtlAbstractView getSelectedItemsView() {
		return selectedItemsView;
	}
}
