/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets.components.sys.forms;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.template.TemplateFactory;
import com.axemble.vdp.ui.framework.template.TemplateToken;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlInput;
import com.axemble.vdp.utils.PathUtils;

/**
 * Draws an input widget of a form. Attached to its widget with {@link CtlInput#setInputComponent},
 * which runs {@link #initParameters()}.
 */
public abstract class InputComponent extends Widget {

	protected boolean includeErrorInfo;

	protected boolean throwEvents;

	protected int tabindex;

	protected boolean summaryMode;

	private CtlInput widget;

	private String presentationMode;

	public CtlInput getWidget() {
		return widget;
	}

	public void setWidget(CtlInput widget) {
		boolean first = this.widget == null;
		this.widget = widget;
		this.throwEvents = widget.isThrowEvents();
		if (first) {
			initParameters();
		}
	}

	/**
	 * Called once, when the component is attached to its widget.
	 */
	protected void initParameters() {
		// nothing by default
	}

	public void setPresentationMode(String presentationMode) {
		this.presentationMode = presentationMode;
	}

	protected boolean isEditable() {
		return widget == null || widget.isEditable();
	}

	/**
	 * A writer of a control template; the path is relative to the controls directory.
	 */
	protected TemplateWriter getCtrlTemplateWriter(String path) {
		return new TemplateWriter(TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_ROOT + Constants.DEFAULT_CONTROLS + path)));
	}

	protected void beforeRender() {
		// nothing by default
	}

	protected void renderInfoMessage() {
		// no information message by default
	}

	protected IWritable renderErrorInfo() {
		return new TemplateToken("");
	}

	/**
	 * An editable input marks its document as changed when it changes.
	 */
	protected boolean isDocumentChangedScript() {
		return isEditable();
	}

	protected String getDocumentChangedScript() {
		return "documentChanged('" + getJavascriptId() + "');";
	}

	/**
	 * The script sending an event of this input to the server.
	 */
	protected String buildFireMessage(String event, String argument, boolean async) {
		return "fireEvent('" + getJavascriptId() + "','" + event + "','" + argument + "'," + async + ");";
	}
}
