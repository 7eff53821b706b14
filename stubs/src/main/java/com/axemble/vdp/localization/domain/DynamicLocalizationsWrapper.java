/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.localization.domain;

import com.axemble.vdoc.sdk.impl.StorageKey;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A label given in several languages (what a localized field of a form holds).
 */
public class DynamicLocalizationsWrapper implements IDynamicLocalizationsWrapper {
	private final StorageKey id = StorageKey.next();

	private final Map<String, String> labels = new LinkedHashMap<>();

	public void setLabel(String language, String label) {
		labels.put(language, label);
	}

	@Override
	public String getLabel(String language) {
		return labels.get(language);
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri("localizations", id.toString());
	}

	@Override
	public String toString() {
		return labels.toString();
	}
}
