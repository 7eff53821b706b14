/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.components.listeners;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;

public interface ActionListener {
	void onClick(ActionEvent event);
}
