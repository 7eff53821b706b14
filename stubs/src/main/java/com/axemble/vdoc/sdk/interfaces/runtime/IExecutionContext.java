/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.runtime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpSession;

/**
 * The HTTP exchange being processed, as the platform hands it to controllers and extensions.
 */
public interface IExecutionContext {
	IRequest getRequest();

	IResponse getResponse();

	/**
	 * @return the locale of the logged-on user
	 */
	Locale getLocale();

	/**
	 * @return the User-Agent header of the request
	 */
	String getUserAgent();

	/**
	 * The request being processed.
	 */
	interface IRequest {
		String getParameter(String name);

		Object getAttribute(String name);

		HttpSession getSession();

		String getUserAgent();

		/**
		 * @return scheme, host and port, e.g. {@code http://localhost:8080}
		 */
		String getBaseServerUrl();

		/**
		 * @return the server URL followed by the context path
		 */
		String getBaseUrl();

		String getContextPath();

		/**
		 * @return the servlet request (a {@link javax.servlet.http.HttpServletRequest})
		 */
		Object getNativeRequest();
	}

	/**
	 * The response being written.
	 */
	interface IResponse {
		void setStatus(int status);

		void setContentType(String contentType);

		void addHeader(String name, String value);

		PrintWriter getWriter() throws IOException;

		OutputStream getOutputStream() throws IOException;

		void sendRedirect(String url) throws IOException;
	}
}
