/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.document.fields;

import com.axemble.vdp.ui.framework.widgets.CtlList;

/**
 * A drop-down list field.
 */
public class ComboBoxField extends CtlList implements IFieldListControl {
}
