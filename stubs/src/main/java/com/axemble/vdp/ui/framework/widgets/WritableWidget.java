/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * A widget showing an already built writable.
 */
public class WritableWidget extends Widget {

	private final IWritable writable;

	public WritableWidget(IWritable writable) {
		this.writable = writable;
	}

	@Override
	public IWritable render() {
		return writable;
	}
}
