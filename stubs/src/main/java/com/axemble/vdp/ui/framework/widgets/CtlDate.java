/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import java.util.Date;

/**
 * A date.
 */
public class CtlDate extends CtlInput {

	private Date date;

	public CtlDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}
}
