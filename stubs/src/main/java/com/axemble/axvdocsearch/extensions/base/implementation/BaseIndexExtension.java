/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController.IndexCustomTag;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IElement;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Root of the index extensions: an index asks its extension for the objects to index and, for
 * each object, for the value of every tag.
 */
public abstract class BaseIndexExtension {

	protected final Logger log = Logger.getLogger(getClass());
	protected Index index;
	protected Map<String, Object> parameters = new HashMap<>();
	protected IWorkflowModule iWorkflowModule;
	protected IDirectoryModule iDirectoryModule;
	/**
	 * The context of the CONTEXT_LOGIN parameter (sysadmin by default).
	 */
	protected IContext context;

	public void initialize(Map<String, Object> parameters, Index index) {
		this.index = index;
		if (parameters != null) {
			this.parameters = parameters;
		}
		this.iWorkflowModule = Modules.getWorkflowModule();
		this.iDirectoryModule = Modules.getDirectoryModule();
		try {
			this.context = iWorkflowModule.getContextByLogin(getContextLogin());
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		if (this.context == null) {
			this.context = iWorkflowModule.getSysadminContext();
		}
	}

	protected String getParameter(String name) {
		Object value = parameters.get(name);
		return value == null ? null : value.toString();
	}

	/**
	 * The login the extension reads data as: parameter CONTEXT_LOGIN, else "sysadmin".
	 */
	protected String getContextLogin() {
		String login = getParameter("CONTEXT_LOGIN");
		return login == null || login.trim().isEmpty() ? "sysadmin" : login.trim();
	}

	protected IContext getContext() {
		return context;
	}

	/**
	 * The objects of a full indexation.
	 */
	public Collection<Object> getAllObjectsToIndex(Locale locale) {
		return new ArrayList<>();
	}

	/**
	 * The objects of an incremental indexation; by default all of them.
	 */
	public Collection<Object> getLastObjectsToIndex(Locale locale) {
		return getAllObjectsToIndex(locale);
	}

	/**
	 * The id of an element, or null.
	 */
	public String getIdTagValue(Locale locale, Object sourceObject) {
		return sourceObject instanceof IElement ? String.valueOf(((IElement) sourceObject).getId()) : null;
	}

	public String getReferenceTagValue(Locale locale, Object sourceObject) {
		return null;
	}

	public String getTitleTagValue(Locale locale, Object sourceObject) {
		return null;
	}

	public String getURITagValue(Locale locale, Object sourceObject) {
		return null;
	}

	public String getDescriptionTagValue(Locale locale, Object sourceObject) {
		return null;
	}

	public Date getCreationDateTagValue(Locale locale, Object sourceObject) {
		return null;
	}

	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		return null;
	}

	/**
	 * The values of a custom tag; none by default.
	 */
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		return new ArrayList<>();
	}

	/**
	 * Builds the document of an object: the standard tags, then every custom tag of the index. The
	 * document keeps the id of an element beside its ID tag, to be removed by it.
	 */
	public Document toDocument(Locale locale, Object sourceObject) {
		String id = getIdTagValue(locale, sourceObject);
		Document document = new Document(id, locale.getLanguage());
		if (sourceObject instanceof IElement) {
			document.setObjectId(String.valueOf(((IElement) sourceObject).getId()));
		}
		Map<String, Object> values = document.getMCustomValues();
		put(values, IndexCustomTag.ID, id);
		put(values, IndexCustomTag.REFERENCE, getReferenceTagValue(locale, sourceObject));
		put(values, IndexCustomTag.TITLE, getTitleTagValue(locale, sourceObject));
		put(values, IndexCustomTag.URI, getURITagValue(locale, sourceObject));
		put(values, IndexCustomTag.DESCRIPTION, getDescriptionTagValue(locale, sourceObject));
		put(values, IndexCustomTag.CREATIONDATE, getCreationDateTagValue(locale, sourceObject));
		put(values, IndexCustomTag.HYPERLINK, getHyperLinkTagValue(locale, sourceObject));
		for (CustomTag tag : index.getCCustomTag(false)) {
			Object value = collapse(getCustomTagValue(locale, sourceObject, tag));
			if (value != null) {
				values.put(tag.getName(), value);
			} else {
				values.remove(tag.getName());
			}
		}
		return document;
	}

	private static void put(Map<String, Object> values, IndexCustomTag tag, Object value) {
		if (value != null) {
			values.put(tag.toString(), value);
		}
	}

	/**
	 * No value: null; one value: itself; several: their texts joined with "|".
	 */
	private static Object collapse(Collection<Object> objects) {
		if (objects == null) {
			return null;
		}
		Collection<Object> values = new ArrayList<>();
		for (Object o : objects) {
			if (o != null) {
				values.add(o);
			}
		}
		if (values.isEmpty()) {
			return null;
		}
		if (values.size() == 1) {
			return values.iterator().next();
		}
		StringBuilder joined = new StringBuilder();
		for (Iterator<Object> it = values.iterator(); it.hasNext();) {
			joined.append(it.next());
			if (it.hasNext()) {
				joined.append('|');
			}
		}
		return joined.toString();
	}

	/**
	 * The values to index for a field value: the elements of a collection, or the value itself;
	 * values other than texts, numbers, dates and booleans are indexed as text.
	 */
	protected static Collection<Object> toIndexValues(Object value) {
		Collection<Object> values = new ArrayList<>();
		if (value instanceof Collection) {
			for (Object o : (Collection<?>) value) {
				values.addAll(toIndexValues(o));
			}
		} else if (value instanceof String || value instanceof Number || value instanceof Date || value instanceof Boolean) {
			values.add(value);
		} else if (value != null) {
			values.add(String.valueOf(value));
		}
		return values;
	}
}
