/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.beans;

import com.axemble.axvdocsearch.core.controllers.implementation.memory.MemoryIndexController;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController.IndexCustomTag;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController.IndexType;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseIndexExtension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An index definition: its name, the class of its index extension, its parameters, the
 * languages it is built in and its custom tags.
 */
public class Index {
	private final String name;
	private final String extensionClassName;
	private final List<String> languages;
	private final Map<String, Object> mParameters;
	private final List<CustomTag> cCustomTag;

	public Index(String name, String extensionClassName, List<String> languages, Map<String, Object> mParameters,
			List<CustomTag> cCustomTag) {
		this.name = name;
		this.extensionClassName = extensionClassName;
		this.languages = languages.isEmpty() ? Collections.singletonList("en") : new ArrayList<>(languages);
		this.mParameters = new HashMap<>(mParameters);
		this.cCustomTag = new ArrayList<>(cCustomTag);
	}

	public String getName() {
		return name;
	}

	public Map<String, Object> getmParameters() {
		return mParameters;
	}

	/**
	 * The languages the index is built in (the first one serves other languages).
	 */
	public List<String> getLanguages() {
		return languages;
	}

	/**
	 * The custom tags of the definition.
	 *
	 * @param withStandardTags true to list the standard tags (ID, TITLE, ...) first, as TEXT tags
	 *                         (CREATIONDATE as DATE)
	 */
	public List<CustomTag> getCCustomTag(boolean withStandardTags) {
		List<CustomTag> tags = new ArrayList<>();
		if (withStandardTags) {
			for (IndexCustomTag tag : IndexCustomTag.values()) {
				tags.add(new CustomTag(tag.toString(),
						(tag == IndexCustomTag.CREATIONDATE ? IndexType.DATE : IndexType.TEXT).toInt()));
			}
		}
		tags.addAll(cCustomTag);
		return tags;
	}

	/**
	 * The custom tag of that name, or null.
	 */
	public CustomTag getCustomTag(String tagName) {
		for (CustomTag tag : cCustomTag) {
			if (tag.getName().equals(tagName)) {
				return tag;
			}
		}
		return null;
	}

	public IIndexController getIndexController() {
		return MemoryIndexController.getInstance();
	}

	/**
	 * A new index extension of the definition's class, initialized with the parameters; null when
	 * the definition names none.
	 */
	public BaseIndexExtension newIndexExtension() {
		if (extensionClassName == null || extensionClassName.isEmpty()) {
			return null;
		}
		try {
			BaseIndexExtension extension = (BaseIndexExtension) Class.forName(extensionClassName).getDeclaredConstructor()
					.newInstance();
			extension.initialize(new HashMap<>(mParameters), this);
			return extension;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Index extension " + extensionClassName + " of index " + name, e);
		}
	}
}
