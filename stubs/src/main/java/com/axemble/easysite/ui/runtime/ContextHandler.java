/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.ui.runtime;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * The portal's handler of one request, kept in the request attribute {@link #KEY}: it gives the
 * request's site execution context and marker model and evaluates {@code ${name}} expressions.
 */
public class ContextHandler {
	/** Request attribute holding the handler. */
	public static final String KEY = ContextHandler.class.getName();

	private static final Pattern EXPRESSION = Pattern.compile("\\$\\{([^}]+)\\}");

	private final HttpServletRequest request;
	private final RenderModel ownMarkerModel = new RenderModel();

	public ContextHandler(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * @return the handler of the request, created and kept in the request on first use
	 */
	public static ContextHandler getRequestInstance(HttpServletRequest request) {
		Object handler = request.getAttribute(KEY);
		if (handler instanceof ContextHandler) {
			return (ContextHandler) handler;
		}
		ContextHandler contextHandler = new ContextHandler(request);
		request.setAttribute(KEY, contextHandler);
		return contextHandler;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	/**
	 * @return the site execution context of the current request, null outside a portal request
	 */
	public InternalSiteExecutionContext getExecutionContext() {
		return EzsToken.getSiteModule().getExecutionContext();
	}

	/**
	 * @return the same as {@link #getExecutionContext()}
	 */
	public InternalSiteExecutionContext getSiteExecutionContext() {
		return getExecutionContext();
	}

	/**
	 * @return the marker model of the page being shown
	 */
	public IMarkerModel getMarkerModel() {
		InternalSiteExecutionContext executionContext = getExecutionContext();
		return executionContext != null && executionContext.getMarkerModel() != null ? executionContext.getMarkerModel() : ownMarkerModel;
	}

	/**
	 * Replaces each {@code ${name}} by its value: {@code baseSiteUrl}, {@code siteUrl},
	 * {@code contextPath}, else the marker model's value; an unknown name is left as it is.
	 */
	public String evaluateExpressions(String expression) {
		if (expression == null) {
			return null;
		}
		Matcher matcher = EXPRESSION.matcher(expression);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			Object value = getVariable(matcher.group(1).trim());
			matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : String.valueOf(value)));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	private Object getVariable(String name) {
		InternalSiteExecutionContext executionContext = getExecutionContext();
		if ("contextPath".equals(name)) {
			return request.getContextPath();
		}
		if (executionContext != null && "baseSiteUrl".equals(name)) {
			return executionContext.getBaseSiteUrl();
		}
		if (executionContext != null && "siteUrl".equals(name)) {
			return executionContext.getSiteUrl();
		}
		return getMarkerModel().getValue(name);
	}
}
