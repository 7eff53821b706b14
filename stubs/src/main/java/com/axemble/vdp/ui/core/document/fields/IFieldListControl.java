/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.document.fields;

import com.axemble.vdoc.sdk.interfaces.IOptionList;

import java.util.Collection;

/**
 * A field widget offering a list of choices.
 */
public interface IFieldListControl {
	Collection<IOptionList.IOption> getList();

	void setList(Collection<? extends IOptionList.IOption> list);
}
