/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;

/**
 * Lines shown as paragraphs on a grid.
 */
public class CtlParagraphView extends CtlListView {

	private int nbColumns;

	public CtlParagraphView(CtlAbstractView view) {
		super(view);
	}

	public void setNbColumns(int nbColumns) {
		this.nbColumns = nbColumns;
	}
}
