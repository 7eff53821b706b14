/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Index extension of resources (storage resources and process documents): tags read the
 * resource's fields.
 */
public abstract class BaseResourceIndexExtension extends BaseIndexExtension {

	/**
	 * Parameters ORGANIZATION_NAME, PROJECT_NAME and CATALOG_NAME of the index.
	 */
	protected String ORGANIZATION_NAME;
	protected String PROJECT_NAME;
	protected String CATALOG_NAME;

	@Override
	public void initialize(Map<String, Object> parameters, Index index) {
		super.initialize(parameters, index);
		ORGANIZATION_NAME = getParameter("ORGANIZATION_NAME");
		PROJECT_NAME = getParameter("PROJECT_NAME");
		CATALOG_NAME = getParameter("CATALOG_NAME");
	}

	/**
	 * The resource definition names of parameter RESOURCE_DEFINITION_NAME ("A|B").
	 */
	protected Collection<String> getCResourceDefinitionName() {
		Collection<String> names = new ArrayList<>();
		String value = getParameter("RESOURCE_DEFINITION_NAME");
		if (value != null) {
			for (String name : value.split("\\|")) {
				if (!name.trim().isEmpty()) {
					names.add(name.trim());
				}
			}
		}
		return names;
	}

	protected Object getFieldValue(Object sourceObject, String fieldName) {
		return sourceObject instanceof IResource ? ((IResource) sourceObject).getValue(fieldName) : null;
	}

	@Override
	public String getReferenceTagValue(Locale locale, Object sourceObject) {
		Object value = getFieldValue(sourceObject, "sys_Reference");
		return value == null ? null : value.toString();
	}

	@Override
	public String getTitleTagValue(Locale locale, Object sourceObject) {
		Object value = getFieldValue(sourceObject, "sys_Title");
		return value == null ? null : value.toString();
	}

	/**
	 * The protocol URI of the resource.
	 */
	@Override
	public String getURITagValue(Locale locale, Object sourceObject) {
		if (sourceObject instanceof IStorageResource) {
			return ((IStorageResource) sourceObject).getProtocolURI();
		}
		if (sourceObject instanceof IWorkflowInstance) {
			return ((IWorkflowInstance) sourceObject).getProtocolURI();
		}
		return null;
	}

	@Override
	public Date getCreationDateTagValue(Locale locale, Object sourceObject) {
		Object value = getFieldValue(sourceObject, "sys_CreationDate");
		return value instanceof Date ? (Date) value : null;
	}

	/**
	 * The value(s) of the resource's field named as the tag.
	 */
	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		return toIndexValues(getFieldValue(sourceObject, customTag.getName()));
	}
}
