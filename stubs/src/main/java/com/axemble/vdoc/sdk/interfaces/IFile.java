/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import java.util.Date;

public interface IFile {
	Date getModifiedDate();

	String getProtocolURI();
}
