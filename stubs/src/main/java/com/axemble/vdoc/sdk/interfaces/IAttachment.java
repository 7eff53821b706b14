/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import java.io.IOException;
import java.io.InputStream;

public interface IAttachment {
	String getName();

	String getShortName();

	String getURI();

	InputStream getInputStream() throws IOException;

	/** The bytes of the attached file. */
	byte[] getContent();
}
