/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IReport {
	void addDebug(String message);

	void addInfo(String message);

	void addWarning(String message);

	void addError(String message);
}
