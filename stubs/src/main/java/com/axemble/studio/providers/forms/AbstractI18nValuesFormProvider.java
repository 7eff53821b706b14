/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.studio.providers.forms;

import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlSection;

import java.util.List;

/**
 * Form provider of a form editing the translations of resource definitions: one section per
 * resource definition, with import and export buttons.
 */
public abstract class AbstractI18nValuesFormProvider {
	protected final INavigateContext context;

	public AbstractI18nValuesFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
		this.context = context;
	}

	/**
	 * @return the resource definitions whose translations the form edits
	 */
	public abstract List<IResourceDefinition> findResourceDefinitions();

	/**
	 * Styles a section of the form; does nothing by default.
	 */
	public void setSectionStyle(CtlSection section) {
		// default style
	}

	/**
	 * Styles the import button; does nothing by default.
	 */
	public void setImportButtonStyle(CtlButton button) {
		// default style
	}

	/**
	 * Styles the export button; does nothing by default.
	 */
	public void setExportButtonStyle(CtlButton button) {
		// default style
	}
}
