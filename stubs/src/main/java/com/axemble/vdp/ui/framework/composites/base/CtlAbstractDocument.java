/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.widgets.CtlAbstractAction;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.workflow.domain.WorkflowInstance;

/**
 * The screen of a document: top and bottom button bars, a title, and its own print and help
 * buttons (the secondary buttons) and, for a sub-process instance, its back-to-parent button.
 */
public class CtlAbstractDocument extends CtlAbstractForm {

	private final AbstractDocument document;

	private final NamedContainer topButtonsContainer = new NamedContainer();

	private final NamedContainer bottomButtonsContainer = new NamedContainer();

	private boolean documentSecondaryButtonsShown = true;

	private Container documentTitleContainer;

	private final CtlButton printBtn = new CtlButton("print", new CtlLocalizedText("LG_PRINT"));

	private final CtlButton helpBtn = new CtlButton("help", new CtlLocalizedText("LG_HELP"));

	private final CtlButton backToParentBtn;

	public CtlAbstractDocument(AbstractDocument document) {
		this.document = document;
		boolean child = document != null && document.getResource() instanceof WorkflowInstance
				&& ((WorkflowInstance) document.getResource()).getParentInstance() != null;
		this.backToParentBtn = child ? new CtlButton("BackToParent", new CtlLocalizedText("LG_BACK_TO_PARENT")) : null;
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

	public Container getDocumentTitleContainer() {
		return documentTitleContainer;
	}

	public void setDocumentTitleContainer(Container documentTitleContainer) {
		this.documentTitleContainer = documentTitleContainer;
	}

	/**
	 * @return the back-to-parent button, null when the document is not a sub-process instance
	 */
	public CtlAbstractAction getBackToParentBtn() {
		return backToParentBtn;
	}

	public CtlAbstractAction getPrintBtn() {
		return printBtn;
	}

	public CtlAbstractAction getHelpBtn() {
		return helpBtn;
	}
}
