/*
 * When the search editor form loads, refills the "searchName" combo box with one option per search
 * in cSearch. Each option uses the search name as its value and the label resolved through the
 * site's static strings. The parent's onAfterLoad then finishes loading. If the form has no such
 * field, its options are left alone.
 */
package com.wellavan.workplace.impl.search.extensions.editor;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.ui.easysite.editor.extensions.VDocSearchEditorExtension;
import com.axemble.vdp.ui.core.document.fields.ComboBoxField;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.widgets.list.Option;

import java.util.ArrayList;

public class AutoExecuteSearchEditorExtension extends VDocSearchEditorExtension {

	@Override
	public boolean onAfterLoad() {
		AbstractField searchNameAbstractField = getDocument().getAbstractFieldByName("searchName");
		if (searchNameAbstractField != null) {
			// Assumes the field's default widget is a ComboBoxField; any other widget type throws
			// ClassCastException.
			ComboBoxField availableSearchNamesComboBoxField = (ComboBoxField) searchNameAbstractField.getDefaultWidget();
			ArrayList<String> availableSearchNames = new ArrayList<>();
			ArrayList<Option> cOption = new ArrayList<>();

			for (Search search : cSearch) {
				cOption.add(new Option(search.getName(), getSiteModule().getStaticString(search.getLabel())));
				availableSearchNames.add(search.getName());
			}
			// Replaces the combo box's options with the list built above.
			availableSearchNamesComboBoxField.setOptions(cOption);
		}
		return super.onAfterLoad();
	}
}
