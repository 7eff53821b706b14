/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import java.util.Date;

public interface ITaskInstance {
	/** Latest date by which the task must end. */
	Date getMaxEndedDate();
}
