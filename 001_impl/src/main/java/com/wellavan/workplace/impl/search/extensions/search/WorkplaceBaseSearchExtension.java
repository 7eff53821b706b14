/*
 * Base search extension for the workplace. initialize keeps the resource and its controller, and
 * the other methods give defaults for result rows, empty results, rendering and the form template.
 * onAfterLoad does nothing here; the prefilled subclass overrides it to write the session query
 * into the stored resource.
 */
package com.wellavan.workplace.impl.search.extensions.search;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension.BaseSearchExtension;
import com.axemble.axvdocsearch.extensions.interfaces.IResourceSearchExtension4;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.ui.core.document.fields.IFieldListControl;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class WorkplaceBaseSearchExtension extends BaseSearchExtension implements IResourceSearchExtension4 {

	/**
	 * Both are set only in initialize and stay null before it; getCustomFormTemplate and the
	 * subclasses read them.
	 */
	protected IResourceController resourceController;
	protected IResource resource;

	@Override
	public void customizeViewModelItem(ViewModelItem viewModelItem,Document document){

		// Every result row gets the localized view-more text; the process subclass calls this
		// after setting its own values.
		viewModelItem.setValue("LG_WP_VIEW_MORE", new CtlLocalizedText("LG_WP_VIEW_MORE"));
	}

	@Override
	public void initialize(Map<String, Object> parameters, IUser user, Search search, IResource iResource,
			IResourceController iResourceController) {
		super.initialize(parameters, user, search);
		resourceController = iResourceController;
		resource = iResource;
	}
	
	@Override
	public void onAfterLoad() {
		// Default impl do nothing
	}
	
	@Override
	public Widget getEmptyViewWidget() {
		return new CtlLocalizedText("LG_NO_RESULT");
	}

	@Override
	public String getCustomFormTemplate() {
		// The parameter names one field. If that field's default widget is a list control with an
		// empty list, the form uses "emptyTemplate". A blank or missing parameter, a widget that
		// is not a list, or a non-empty list gives null.
		Object fieldName = search.getmParameters().get("FIELDLIST_TO_CHECK_FOR_EMPTY_TEMPLATE");
		if (StringUtils.isNotBlank((String)fieldName)) {
			Widget fieldToCheck = resourceController.getDefaultWidget((String) fieldName);
			if (fieldToCheck instanceof IFieldListControl && (((IFieldListControl)fieldToCheck).getList().isEmpty())) {
				return "emptyTemplate";
			}
		}
		return null;
	}

	@Override
	public void customRender(String templateName, TemplateWriter templateWriter) {
		// Default implementation does nothing
	}

}
