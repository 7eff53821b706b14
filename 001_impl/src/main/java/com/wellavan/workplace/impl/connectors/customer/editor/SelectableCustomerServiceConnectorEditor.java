/*
 * Binds a selectable service connector editor to the form field named customer, which the base
 * class reads through getFieldName.
 */
package com.wellavan.workplace.impl.connectors.customer.editor;

import com.axemble.vdoc.sdk.connectors.AbstractSelectableServiceConnectorEditor;

public class SelectableCustomerServiceConnectorEditor extends AbstractSelectableServiceConnectorEditor {

	public static final String CUSTOMER_FIELD_NAME = "customer";
	
	@Override
	protected String getFieldName() {
		return CUSTOMER_FIELD_NAME;
	}
}
