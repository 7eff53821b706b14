/*
 * On load, fills the search-name combo with every configured search and keeps two dependent lists
 * in step with it. The search-field list comes from the selected search's text and file index
 * tags, and the template list comes from its view templates. Both dependent lists are built once
 * at load and again on each change of the combo, through a listener that needs the combo to throw
 * events. XML loading errors are logged and never stop the load.
 */
package com.wellavan.workplace.impl.ezs.components.editors;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.Template;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.vdoc.sdk.document.extensions.BaseEditorExtension;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.document.fields.ComboBoxField;
import com.axemble.vdp.ui.core.document.fields.IFieldListControl;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The search editor extension
 */
public class SearchEditorExtension extends BaseEditorExtension {
	/** Log */
	private static final Logger LOG = Logger.getLogger(SearchEditorExtension.class);

	@Override
	public boolean onAfterLoad() {
		// The list of searches
		List<Search> searches;

		try {
			searches = XMLHelper.loadSearches();

			ComboBoxField field = (ComboBoxField) getDocument().getDefaultWidget("searchName");
			// Without this the combo raises no change events, and the listener added below would
			// never refresh the dependent lists.
			field.setThrowEvents(true);

			// Build the list of options
			List<IOptionList.IOption> listOptions = new ArrayList<>();

			for (Search s : searches) {
				// Option keys are search names, and labels are localized from each search's label
				// key.
				listOptions.add(getWorkflowModule().createListOption(s.getName(), getWorkflowModule().getStaticString(s.getLabel())));
			}

			field.setList(listOptions);

			field.addChangeListener(new ChangeListener() {
				@Override
				public void onChange(ChangeEvent changeEvent) {
					initFieldList();
					initTemplateList();
				}
			});

			// Also called once here, so a document opened with a search already selected shows its
			// fields and templates before any change.
			initFieldList();
			initTemplateList();
		} catch (XMLHelperException e) {
			LOG.error(e);
		}

		// Returns true even when loading the searches failed, so the document still opens with
		// whatever lists were set.
		return true;
	}

	/**
	 * Init the template list
	 */
	private void initTemplateList() {
		// Retrieve the search
		ComboBoxField combo = (ComboBoxField) getDocument().getDefaultWidget("searchName");
		String key = (String) combo.getSelectedKey();

		// With no selected search, the template list keeps its previous options.
		if (StringUtils.isNotEmpty(key)) {
			try {
				Search search = XMLHelper.loadSearch(key);

				List<Template> templates = search.getView().getcTemplates();
				List<IOptionList.IOption> listOptions = new ArrayList<IOptionList.IOption>();

				for (Template template : templates) {
					// Template names serve as both key and label.
					listOptions.add(getWorkflowModule().createListOption(template.getName(), template.getName()));
				}

				IFieldListControl field = (IFieldListControl) getDocument().getDefaultWidget("templateName");
				field.setList(listOptions);
			} catch (XMLHelperException e) {
				LOG.error(e);
			}
		}
	}

	/**
	 * Init the field list
	 */
	private void initFieldList() {
		// Retrieve the search
		ComboBoxField combo = (ComboBoxField) getDocument().getDefaultWidget("searchName");
		String key = (String) combo.getSelectedKey();

		if (StringUtils.isNotEmpty(key)) {
			try {
				Search search = XMLHelper.loadSearch(key);
				List<Index> indexes = search.getCIndex();

				// Build the list of options
				List<IOptionList.IOption> listOptions = buildIndexOptions(indexes);

				IFieldListControl field = (IFieldListControl) getDocument().getDefaultWidget("searchField");
				field.setList(listOptions);
			} catch (XMLHelperException e) {
				LOG.error(e);
			}
		}
	}

	/**
	 * Builds the options from the indexes
	 * @param indexes the indexes
	 * @return the list of options
	 */
	private List<IOptionList.IOption> buildIndexOptions(List<Index> indexes) {
		List<IOptionList.IOption> listOptions = new ArrayList<IOptionList.IOption>();

		for(Index idx : indexes) {
			// The list of custom tags
			List<CustomTag> tags = idx.getCCustomTag(true);

			for(CustomTag t : tags) {
				// Allowed only TEXT type or FILE type
				if(t.getType() == IIndexController.IndexType.TEXT.toInt() || t.getType() == IIndexController.IndexType.FILE.toInt()) {
					listOptions.add(getWorkflowModule().createListOption(t.getName(), t.getName()));
				}
			}

			// Add an option on contents
			listOptions.add(getWorkflowModule().createListOption("contents", getWorkflowModule().getStaticString("LG_AXVDOCSEARCH_FULLTEXT")));
		}

		return listOptions;
	}
}
