/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets.list;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.template.EntryWriter;
import com.axemble.vdp.ui.framework.template.SingleEntryWriter;
import com.axemble.vdp.ui.framework.template.TemplateToken;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.InputComponent;

import java.util.List;

/**
 * Lays the options of a list input out one after the other.
 */
public class ListLayout {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * One token per option text.
	 */
	public IWritable render(List<Option> options, InputComponent component) {
		EntryWriter writer = new SingleEntryWriter();
		for (Option option : options) {
			writer.add(new TemplateToken(option.getText()));
		}
		return writer;
	}
}
