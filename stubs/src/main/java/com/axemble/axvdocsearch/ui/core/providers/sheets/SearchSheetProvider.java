/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.ui.core.providers.sheets;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.FilterGroup;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.SearchElement;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension;
import com.axemble.axvdocsearch.extensions.interfaces.IResourceSearchExtension4;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.helpers.ui.SearchExtensionFactory;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.composites.base.ISection;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The form of a search: its document holds one field per filter of the current filter group.
 * The search is the one named by the context parameter "searchName".
 */
public class SearchSheetProvider {

	protected static final Logger LOGGER = Logger.getLogger(SearchSheetProvider.class);

	private final INavigateContext context;
	private final AbstractDocument document;
	private final CtlAbstractSheet sheet;
	private Search search;
	private FilterGroup currentFilterGroup;
	private ISearchExtension searchExtension;
	private IResource resource;
	private ISection currentSection;

	public SearchSheetProvider(INavigateContext context, AbstractDocument document, CtlAbstractSheet sheet) {
		this.context = context;
		this.document = document;
		this.sheet = sheet;
		String searchName = context == null ? null : context.getParameterString("searchName");
		if (searchName != null && !searchName.isEmpty()) {
			try {
				setSearch(XMLHelper.loadSearch(searchName));
			} catch (XMLHelperException e) {
				LOGGER.error(e.getMessage(), e);
			}
		}
	}

	public INavigateContext getContext() {
		return context;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public CtlAbstractSheet getSheet() {
		return sheet;
	}

	public Search getSearch() {
		return search;
	}

	/**
	 * Sets the search; its default filter group becomes the current one and its extension is
	 * made anew.
	 */
	public void setSearch(Search search) {
		this.search = search;
		this.searchExtension = search == null ? null : SearchExtensionFactory.getWorkingSearchExtension(search);
		this.currentFilterGroup = search == null ? null : search.getDefaultFilterGroup(searchExtension);
	}

	public ISearchExtension getSearchExtension() {
		return searchExtension;
	}

	/**
	 * The resource of the form, set by the screen that shows it.
	 */
	public IResource getResource() {
		return resource;
	}

	public void setResource(IResource resource) {
		this.resource = resource;
	}

	/**
	 * The section of the form holding the filter fields, set by the screen that shows it.
	 */
	public ISection getCurrentSection() {
		return currentSection;
	}

	public void setCurrentSection(ISection currentSection) {
		this.currentSection = currentSection;
	}

	/**
	 * Builds the form: one field per filter of the current filter group (kept when already there),
	 * then gives the search extension the form: a form-aware extension is initialized with the
	 * form's resource.
	 */
	public void prepareData() {
		if (document != null && currentFilterGroup != null) {
			for (CustomTag tag : currentFilterGroup.getCCustomTag()) {
				if (document.getAbstractFieldByName(tag.getName()) == null) {
					document.addField(new CoreField(tag.getName()));
				}
			}
		}
		if (searchExtension instanceof IResourceSearchExtension4 && search != null) {
			((IResourceSearchExtension4) searchExtension).initialize(search.getmParameters(),
					Modules.getWorkflowModule().getLoggedOnUser(), search, resource, Modules.getWorkflowModule().getResourceController(resource));
		}
	}

	/**
	 * Tells a form-aware extension that the form is loaded, then shows in the fields the values
	 * it set on the form's resource.
	 */
	public void readyState() {
		if (searchExtension instanceof IResourceSearchExtension4) {
			((IResourceSearchExtension4) searchExtension).onAfterLoad();
		}
		if (document != null && resource != null) {
			for (AbstractField field : document.getFields()) {
				if (resource.getValue(field.getName()) != null) {
					field.setValue(resource.getValue(field.getName()));
				}
			}
		}
	}

	/**
	 * Removes the field of a filter from the document and its entry from the section.
	 */
	public void removeDynamicEntry(AbstractDocument document, ISection section, CustomTag customTag) {
		if (document != null) {
			document.removeField(customTag.getName());
		}
		if (section != null) {
			CtlSection.Entry entry = section.getEntryByName(customTag.getName());
			if (entry != null) {
				section.removeEntry(entry);
			}
		}
	}

	/**
	 * The values entered in the filter fields of the current filter group, by filter name.
	 */
	public Map<String, SearchElement> getSearchElements() {
		Map<String, SearchElement> elements = new LinkedHashMap<>();
		if (currentFilterGroup == null || document == null) {
			return elements;
		}
		Collection<AbstractField> fields = document.getFields();
		for (CustomTag tag : currentFilterGroup.getCCustomTag()) {
			for (AbstractField field : fields) {
				if (tag.getName().equals(field.getName())) {
					List<Object> values = new ArrayList<>();
					Object value = field.getValue();
					if (value instanceof Collection) {
						values.addAll((Collection<?>) value);
					} else if (value != null) {
						values.add(value);
					}
					elements.put(tag.getName(), new SearchElement(tag.getName(), values));
				}
			}
		}
		return elements;
	}

	public String getStaticString(String key) {
		return Modules.getWorkflowModule().getStaticString(key);
	}

	/**
	 * Lets a form-aware extension add entries to the form template.
	 */
	public void customRender(String templateName, TemplateWriter templateWriter) {
		if (searchExtension instanceof IResourceSearchExtension4) {
			((IResourceSearchExtension4) searchExtension).customRender(templateName, templateWriter);
		}
	}
}
