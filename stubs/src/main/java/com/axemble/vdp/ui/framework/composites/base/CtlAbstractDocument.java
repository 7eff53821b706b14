/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.widgets.CtlAbstractAction;

/**
 * The screen of a document: top and bottom button bars and a title. The back-to-parent, print and
 * help buttons are the actions named "BackToParent", "print" and "help" in the button bars.
 */
public class CtlAbstractDocument extends CtlAbstractForm {

	private final AbstractDocument document;

	private final NamedContainer topButtonsContainer = new NamedContainer();

	private final NamedContainer bottomButtonsContainer = new NamedContainer();

	private boolean documentSecondaryButtonsShown = true;

	private Container documentTitleContainer;

	public CtlAbstractDocument(AbstractDocument document) {
		this.document = document;
		topButtonsContainer.setName("top");
		bottomButtonsContainer.setName("bottom");
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public NamedContainer getTopButtonsContainer() {
		return topButtonsContainer;
	}

	public NamedContainer getBottomButtonsContainer() {
		return bottomButtonsContainer;
	}

	public void showDocumentSecondaryButtons(boolean show) {
		this.documentSecondaryButtonsShown = show;
	}

	public boolean isDocumentSecondaryButtonsShown() {
		return documentSecondaryButtonsShown;
	}

	public Container getDocumentTitleContainer() {
		return documentTitleContainer;
	}

	public void setDocumentTitleContainer(Container documentTitleContainer) {
		this.documentTitleContainer = documentTitleContainer;
	}

	public CtlAbstractAction getBackToParentBtn() {
		return findAction("BackToParent");
	}

	public CtlAbstractAction getPrintBtn() {
		return findAction("print");
	}

	public CtlAbstractAction getHelpBtn() {
		return findAction("help");
	}

	private CtlAbstractAction findAction(String name) {
		CtlAbstractAction action = findAction(topButtonsContainer, name);
		return action != null ? action : findAction(bottomButtonsContainer, name);
	}

	private static CtlAbstractAction findAction(Container container, String name) {
		for (IWidget widget : container.getWidgets()) {
			if (widget instanceof CtlAbstractAction && name.equals(((CtlAbstractAction) widget).getName())) {
				return (CtlAbstractAction) widget;
			}
			if (widget instanceof Container) {
				CtlAbstractAction action = findAction((Container) widget, name);
				if (action != null) {
					return action;
				}
			}
		}
		return null;
	}
}
