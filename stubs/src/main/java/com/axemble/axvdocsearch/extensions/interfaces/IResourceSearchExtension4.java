/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.interfaces;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.ui.framework.template.TemplateWriter;

import java.util.Map;

/**
 * A search extension that works with the search form (its resource and controller).
 */
public interface IResourceSearchExtension4 extends ISearchExtension {

	void initialize(Map<String, Object> parameters, IUser user, Search search, IResource resource,
			IResourceController resourceController);

	/**
	 * Called once the search form is loaded.
	 */
	void onAfterLoad();

	/**
	 * The name of the form template to use, or null for the default.
	 */
	String getCustomFormTemplate();

	/**
	 * Adds entries to the form template.
	 */
	void customRender(String templateName, TemplateWriter templateWriter);
}
