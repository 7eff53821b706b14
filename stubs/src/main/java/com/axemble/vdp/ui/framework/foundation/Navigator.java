/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.components.listeners.ConfirmBoxListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.foundation.screens.IScreen;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.ui.framework.widgets.CtlDialogBox;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The screens of one request: a stack of screens, the current navigate context, the events to
 * dispatch and the scripts and dialog boxes to show. {@link #getNavigator()} gives the navigator of
 * the thread's current {@link InternalExecutionContext} (null without one).
 */
public class Navigator {

	private static final Map<IExecutionContext, Navigator> CURRENT = new WeakHashMap<>();

	private final IExecutionContext executionContext;

	private final Navigator parentNavigator;

	private final LinkedList<IScreen> screens = new LinkedList<>();

	private INavigateContext context;

	private int containerType;

	private final List<EventObject> events = new ArrayList<>();

	private boolean dispatching;

	private final List<String> renderOnceScripts = new ArrayList<>();

	private final List<String> renderScriptsAfterLoad = new ArrayList<>();

	private CtlDialogBox dialogBox;

	public Navigator(IExecutionContext executionContext) {
		this.executionContext = executionContext;
		this.parentNavigator = null;
	}

	/**
	 * A navigator opened from another one (a selector or a light box).
	 */
	public Navigator(Navigator parentNavigator) {
		this.executionContext = parentNavigator.getExecutionContext();
		this.parentNavigator = parentNavigator;
	}

	public static Navigator getNavigator() {
		InternalExecutionContext executionContext = InternalExecutionContext.getCurrent();
		if (executionContext == null) {
			return null;
		}
		synchronized (CURRENT) {
			Navigator navigator = CURRENT.get(executionContext);
			if (navigator == null) {
				navigator = new Navigator(executionContext);
				CURRENT.put(executionContext, navigator);
			}
			return navigator;
		}
	}

	/**
	 * Makes the navigator the current one of its execution context.
	 */
	public static void setNavigator(Navigator navigator) {
		synchronized (CURRENT) {
			CURRENT.put(navigator.getExecutionContext(), navigator);
		}
	}

	public IExecutionContext getExecutionContext() {
		return executionContext;
	}

	public Navigator getParentNavigator() {
		return parentNavigator;
	}

	public Navigator getRootNavigator() {
		return parentNavigator == null ? this : parentNavigator.getRootNavigator();
	}

	public Constants.ContainerFamily getContainerFamily() {
		return executionContext instanceof InternalSiteExecutionContext ? Constants.ContainerFamily.EASYSITE
				: Constants.ContainerFamily.PORTAL;
	}

	public int getContainerType() {
		return containerType;
	}

	public void setContainerType(int containerType) {
		this.containerType = containerType;
	}

	public INavigateContext getContext() {
		if (context == null && executionContext instanceof InternalExecutionContext) {
			return ((InternalExecutionContext) executionContext).getContext();
		}
		return context;
	}

	public void setContext(INavigateContext context) {
		this.context = context;
	}

	public IScreen getCurrentScreen() {
		return screens.peekLast();
	}

	/**
	 * Replaces the current screen (or shows the first one).
	 */
	public void setCurrentScreen(IScreen screen) {
		if (!screens.isEmpty()) {
			screens.removeLast();
		}
		screens.addLast(screen);
	}

	public void pushScreen(IScreen screen) {
		screens.addLast(screen);
	}

	/**
	 * Removes the current screen and returns it; the previous one becomes current.
	 */
	public IScreen popScreen() {
		return screens.pollLast();
	}

	/**
	 * The root widget of the current screen when it is a navigation, else null.
	 */
	public CtlAbstractNavigation getCurrentNavigation() {
		IScreen screen = getCurrentScreen();
		Widget root = screen == null ? null : screen.getRootWidget();
		return root instanceof CtlAbstractNavigation ? (CtlAbstractNavigation) root : null;
	}

	/**
	 * Queues an event and dispatches the queue to the source widgets, in order.
	 */
	public void enqueue(EventObject event) {
		events.add(event);
		if (dispatching) {
			return;
		}
		dispatching = true;
		try {
			while (!events.isEmpty()) {
				EventObject next = events.remove(0);
				if (next.getSource() instanceof Widget) {
					((Widget) next.getSource()).fireEvent(next);
				}
			}
		} finally {
			dispatching = false;
		}
	}

	public void addRenderOnceScript(String script) {
		renderOnceScripts.add(script);
	}

	/** The scripts that the page runs once, after it is rendered. */
	public List<String> getRenderOnceScripts() {
		return Collections.unmodifiableList(renderOnceScripts);
	}

	public void addRenderScriptAfterLoad(String script) {
		renderScriptsAfterLoad.add(script);
	}

	public List<String> getRenderScriptsAfterLoad() {
		return Collections.unmodifiableList(renderScriptsAfterLoad);
	}

	public CtlDialogBox showDialogBox(String title, String message, CtlDialogBox.Style style) {
		dialogBox = new CtlDialogBox(title, message, style);
		return dialogBox;
	}

	/**
	 * Shows a box with an "ok" and a "cancel" button calling the listener.
	 */
	public CtlDialogBox showConfirmBox(String message, final ConfirmBoxListener listener) {
		dialogBox = new CtlDialogBox(null, message, CtlDialogBox.Style.QUESTION);
		dialogBox.createButton("ok", new CtlLocalizedText("LG_OK"), event -> listener.onOk(event));
		dialogBox.createButton("cancel", new CtlLocalizedText("LG_CANCEL"), event -> listener.onCancel(event));
		return dialogBox;
	}

	/**
	 * The dialog box shown last, or null.
	 */
	public CtlDialogBox getDialogBox() {
		return dialogBox;
	}
}
