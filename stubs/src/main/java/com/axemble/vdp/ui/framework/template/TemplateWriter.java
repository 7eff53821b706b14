/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.runtime.Container;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A template with the values of its entries.
 */
public class TemplateWriter implements IWritable {

	private static final Pattern PLACE = Pattern.compile("\\{\\{(\\w+)\\}\\}");

	private final Template template;

	private final Map<String, Object> entries = new LinkedHashMap<>();

	public TemplateWriter(Template template) {
		this.template = template;
	}

	public Template getTemplate() {
		return template;
	}

	public void setEntry(String name, String value) {
		entries.put(name, value);
	}

	public void setEntry(String name, IWritable value) {
		entries.put(name, value);
	}

	public Object getEntry(String name) {
		return entries.get(name);
	}

	public Map<String, Object> getEntries() {
		return Collections.unmodifiableMap(entries);
	}

	/**
	 * The template's HTML, each place filled with its entry; places with no entry are written empty.
	 */
	public String write() throws RenderException {
		Matcher place = PLACE.matcher(template.getText());
		StringBuffer html = new StringBuffer();
		while (place.find()) {
			StringBuilder entry = new StringBuilder();
			write(entries.get(place.group(1)), entry);
			place.appendReplacement(html, Matcher.quoteReplacement(entry.toString()));
		}
		return place.appendTail(html).toString();
	}

	/**
	 * A String or a token as it is, a writer written, a container's widgets one after the other,
	 * another widget by what its render() gives: nothing when that is the widget itself, as the
	 * stand-in's widgets draw no HTML of their own.
	 */
	private static void write(Object entry, StringBuilder html) throws RenderException {
		if (entry instanceof TemplateWriter) {
			html.append(((TemplateWriter) entry).write());
		} else if (entry instanceof EntryWriter) {
			for (IWritable writable : ((EntryWriter) entry).getEntries()) {
				write(writable, html);
			}
		} else if (entry instanceof Container) {
			for (IWidget widget : ((Container) entry).getWidgets()) {
				write(widget, html);
			}
		} else if (entry instanceof Widget) {
			IWritable rendered = ((Widget) entry).render();
			if (rendered != entry) {
				write(rendered, html);
			}
		} else if (entry != null) {
			html.append(entry);
		}
	}
}
