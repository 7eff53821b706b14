/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.runtime;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Execution context built on a servlet request and response. The one of the request being
 * processed by the current thread is {@link #getCurrent()}.
 */
public class InternalExecutionContext implements IExecutionContext {
	private static final ThreadLocal<InternalExecutionContext> CURRENT = new ThreadLocal<>();

	private final HttpServletRequest request;
	private final HttpServletResponse response;
	private final IRequest requestView;
	private final IResponse responseView;
	private INavigateContext context;

	public InternalExecutionContext(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
		this.requestView = request == null ? null : new Request();
		this.responseView = response == null ? null : new Response();
	}

	/**
	 * @return the execution context bound to the current thread, or null
	 */
	public static InternalExecutionContext getCurrent() {
		return CURRENT.get();
	}

	/**
	 * Binds an execution context to the current thread (null unbinds).
	 */
	public static void setCurrent(InternalExecutionContext executionContext) {
		if (executionContext == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(executionContext);
		}
	}

	/**
	 * @return the navigation context of the screen being processed, if any
	 */
	public INavigateContext getContext() {
		return context;
	}

	public void setContext(INavigateContext context) {
		this.context = context;
	}

	@Override
	public IRequest getRequest() {
		return requestView;
	}

	@Override
	public IResponse getResponse() {
		return responseView;
	}

	/**
	 * The language of the logged-on user, else the default language.
	 */
	@Override
	public Locale getLocale() {
		IUser user = Context.getLoggedOnUser();
		String language = user == null ? null : user.getLanguage();
		if (language == null || language.isEmpty()) {
			language = ConfigurationHelper.getDefaultLanguage();
		}
		return Locale.forLanguageTag(language);
	}

	@Override
	public String getUserAgent() {
		return request == null ? null : request.getHeader("User-Agent");
	}

	private class Request implements IRequest {
		@Override
		public String getParameter(String name) {
			return request.getParameter(name);
		}

		@Override
		public Object getAttribute(String name) {
			return request.getAttribute(name);
		}

		@Override
		public HttpSession getSession() {
			return request.getSession();
		}

		@Override
		public String getUserAgent() {
			return request.getHeader("User-Agent");
		}

		@Override
		public String getBaseServerUrl() {
			String scheme = request.getScheme();
			int port = request.getServerPort();
			StringBuilder url = new StringBuilder(scheme).append("://").append(request.getServerName());
			if (port > 0 && !("http".equals(scheme) && port == 80) && !("https".equals(scheme) && port == 443)) {
				url.append(':').append(port);
			}
			return url.toString();
		}

		@Override
		public String getBaseUrl() {
			return getBaseServerUrl() + getContextPath();
		}

		@Override
		public String getContextPath() {
			return request.getContextPath() == null ? "" : request.getContextPath();
		}

		@Override
		public Object getNativeRequest() {
			return request;
		}
	}

	private class Response implements IResponse {
		@Override
		public void setStatus(int status) {
			response.setStatus(status);
		}

		@Override
		public void setContentType(String contentType) {
			response.setContentType(contentType);
		}

		@Override
		public void addHeader(String name, String value) {
			response.addHeader(name, value);
		}

		@Override
		public PrintWriter getWriter() throws IOException {
			return response.getWriter();
		}

		@Override
		public OutputStream getOutputStream() throws IOException {
			return response.getOutputStream();
		}

		@Override
		public void sendRedirect(String url) throws IOException {
			response.sendRedirect(url);
		}
	}
}
