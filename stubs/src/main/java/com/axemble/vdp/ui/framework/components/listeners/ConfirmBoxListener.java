/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.components.listeners;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;

/**
 * Answer of a confirm box: OK or cancel.
 */
public interface ConfirmBoxListener {
	void onOk(ActionEvent event);

	void onCancel(ActionEvent event);
}
