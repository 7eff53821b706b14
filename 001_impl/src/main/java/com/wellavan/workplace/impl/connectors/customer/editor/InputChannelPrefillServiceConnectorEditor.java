/*
 * Fills the choice list of the connector editor's inputChannelDefault field with the options of
 * the INPUT_CHANNEL property of the object that owns the connector. After load, it finds that
 * property in a workflow catalog, a resource definition form catalog or a resource definition. If
 * the property or its list is absent, it shows a message on the field and stops. Otherwise it
 * copies the list's options onto the field and hands back to the base class.
 */
package com.wellavan.workplace.impl.connectors.customer.editor;

import com.axemble.vdoc.sdk.connectors.BaseServiceConnectorEditor;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdp.form.domain.ResourceDefinitionForm;
import com.axemble.vdp.lists.domain.List;
import com.axemble.vdp.ui.framework.document.AbstractField;

import java.util.Collection;

public class InputChannelPrefillServiceConnectorEditor extends BaseServiceConnectorEditor {
	
	/**
	 * Name of the editor field that receives the options and also shows any missing-property or
	 * missing-list message.
	 */
	public static final String INPUT_CHANNEL_DEFAULT = "inputChannelDefault";
	
	@Override
	public boolean onAfterLoad() {		
		// Look up the INPUT_CHANNEL property from the object that owns the connector
		IProperty inputChannelProperty = null;
		// The owner types are checked in this order, and an owner of any other kind stops loading
		// with an SDKException.
		if (getParentContext() instanceof IWorkflow) {
			inputChannelProperty = ((IWorkflow) getParentContext()).getCatalog().getProperty("INPUT_CHANNEL");
		} else if (getParentContext() instanceof ResourceDefinitionForm) {
			inputChannelProperty = ((ResourceDefinitionForm) getParentContext()).getCatalog().getProperty("INPUT_CHANNEL");
		} else if (getParentContext() instanceof IResourceDefinition) {
			inputChannelProperty = ((IResourceDefinition) getParentContext()).getProperty("INPUT_CHANNEL");
		} else {
			throw new SDKException("Not supported scope");
		}
			

		if (inputChannelProperty == null) {
			getResourceController().inform(INPUT_CHANNEL_DEFAULT,
					getStaticString("LG_WP_MISSING_INPUT_CHANNEL_PROPERTY"));

			// Returning false here skips the base class's onAfterLoad.
			return false;
		}
		
		List inputChannelList = (List) inputChannelProperty.getList();
		
		if(inputChannelList == null) {
			getResourceController().inform(INPUT_CHANNEL_DEFAULT,
					getStaticString("LG_WP_MISSING_INPUT_CHANNEL_LIST"));
			return false;
		}
		Collection<IOptionList.IOption> items = inputChannelList.getOptions();
		// Insert the list into the field
		AbstractField textListInput = getDocument().getAbstractFieldByName(INPUT_CHANNEL_DEFAULT);
		textListInput.setList(items);
		
		// Reached only after the field has its options, and it returns whatever the base class
		// returns.
		return super.onAfterLoad();
		
	}

	

}
