/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl.http;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.AsyncContext;
import javax.servlet.DispatcherType;
import javax.servlet.ReadListener;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUpgradeHandler;
import javax.servlet.http.Part;

/**
 * Plain in-memory HTTP request that a test or the example builds: method, URL parts, parameters,
 * headers, attributes, session and body are set on it. What a servlet container alone can do
 * (dispatch, async, upgrade, container login) is not supported.
 */
public class SimpleHttpServletRequest implements HttpServletRequest {
	private String method = "GET";
	private String scheme = "http";
	private String serverName = "localhost";
	private int serverPort = 80;
	private String contextPath = "";
	private String servletPath = "";
	private String pathInfo;
	private String requestURI;
	private String remoteUser;
	private Locale locale = Locale.getDefault();
	private String characterEncoding = "UTF-8";
	private String contentType;
	private byte[] body = new byte[0];
	private final Map<String, String[]> parameters = new LinkedHashMap<>();
	private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Object> attributes = new LinkedHashMap<>();
	private HttpSession session;

	public SimpleHttpServletRequest() {
		super();
	}

	public SimpleHttpServletRequest(String method, String requestURI) {
		this.method = method;
		this.requestURI = requestURI;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public void setContextPath(String contextPath) {
		this.contextPath = contextPath;
	}

	public void setServletPath(String servletPath) {
		this.servletPath = servletPath;
	}

	public void setPathInfo(String pathInfo) {
		this.pathInfo = pathInfo;
	}

	public void setRequestURI(String requestURI) {
		this.requestURI = requestURI;
	}

	public void setRemoteUser(String remoteUser) {
		this.remoteUser = remoteUser;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setBody(byte[] body) {
		this.body = body == null ? new byte[0] : body.clone();
	}

	/** Sets (replaces) a request parameter. */
	public void setParameter(String name, String... values) {
		parameters.put(name, values);
	}

	/** Adds a value to a header. */
	public void addHeader(String name, String value) {
		headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	/** Uses the given session for this request. */
	public void setSession(HttpSession session) {
		this.session = session;
	}

	@Override
	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	@Override
	public Enumeration<String> getAttributeNames() {
		return Collections.enumeration(new ArrayList<>(attributes.keySet()));
	}

	@Override
	public String getCharacterEncoding() {
		return characterEncoding;
	}

	@Override
	public void setCharacterEncoding(String env) throws UnsupportedEncodingException {
		// This stub does not check the name, unlike a container; an unknown encoding fails only
		// when getReader is called.
		this.characterEncoding = env;
	}

	@Override
	public int getContentLength() {
		return body.length;
	}

	@Override
	public long getContentLengthLong() {
		return body.length;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public ServletInputStream getInputStream() throws IOException {
		// The servlet API allows only one of getInputStream and getReader on a request, but this
		// stub allows both, any number of times, and each reads the body from its start.
		final ByteArrayInputStream in = new ByteArrayInputStream(body);
		return new ServletInputStream() {
			@Override
			public int read() {
				return in.read();
			}

			@Override
			public boolean isFinished() {
				return in.available() == 0;
			}

			@Override
			public boolean isReady() {
				return true;
			}

			@Override
			public void setReadListener(ReadListener readListener) {
				throw new UnsupportedOperationException("no asynchronous reading");
			}
		};
	}

	/**
	 * Parameters come only from setParameter; unlike a servlet container, this stub parses neither
	 * a query string in the request URI nor a form-encoded body into them.
	 */
	@Override
	public String getParameter(String name) {
		String[] values = parameters.get(name);
		return values == null || values.length == 0 ? null : values[0];
	}

	@Override
	public Enumeration<String> getParameterNames() {
		return Collections.enumeration(parameters.keySet());
	}

	@Override
	public String[] getParameterValues(String name) {
		String[] values = parameters.get(name);
		return values == null ? null : values.clone();
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		return Collections.unmodifiableMap(parameters);
	}

	@Override
	public String getProtocol() {
		return "HTTP/1.1";
	}

	@Override
	public String getScheme() {
		return scheme;
	}

	@Override
	public String getServerName() {
		return serverName;
	}

	@Override
	public int getServerPort() {
		return serverPort;
	}

	@Override
	public BufferedReader getReader() throws IOException {
		return new BufferedReader(new InputStreamReader(new ByteArrayInputStream(body), characterEncoding));
	}

	@Override
	public String getRemoteAddr() {
		return "127.0.0.1";
	}

	@Override
	public String getRemoteHost() {
		return "localhost";
	}

	@Override
	public void setAttribute(String name, Object o) {
		if (o == null) {
			attributes.remove(name);
		} else {
			attributes.put(name, o);
		}
	}

	@Override
	public void removeAttribute(String name) {
		attributes.remove(name);
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public Enumeration<Locale> getLocales() {
		return Collections.enumeration(Collections.singletonList(locale));
	}

	@Override
	public boolean isSecure() {
		return "https".equalsIgnoreCase(scheme);
	}

	@Override
	public RequestDispatcher getRequestDispatcher(String path) {
		return null;
	}

	@Override
	public String getRealPath(String path) {
		return null;
	}

	@Override
	public int getRemotePort() {
		return 0;
	}

	@Override
	public String getLocalName() {
		return serverName;
	}

	@Override
	public String getLocalAddr() {
		return "127.0.0.1";
	}

	@Override
	public int getLocalPort() {
		return serverPort;
	}

	@Override
	public ServletContext getServletContext() {
		return null;
	}

	@Override
	public AsyncContext startAsync() {
		throw new IllegalStateException("no asynchronous processing");
	}

	@Override
	public AsyncContext startAsync(ServletRequest servletRequest, ServletResponse servletResponse) {
		throw new IllegalStateException("no asynchronous processing");
	}

	@Override
	public boolean isAsyncStarted() {
		return false;
	}

	@Override
	public boolean isAsyncSupported() {
		return false;
	}

	@Override
	public AsyncContext getAsyncContext() {
		throw new IllegalStateException("no asynchronous processing");
	}

	@Override
	public DispatcherType getDispatcherType() {
		return DispatcherType.REQUEST;
	}

	@Override
	public String getAuthType() {
		return null;
	}

	@Override
	public Cookie[] getCookies() {
		// Always null in this stub: a Cookie header added with addHeader is not turned into
		// cookies as a container would.
		return null;
	}

	@Override
	public long getDateHeader(String name) {
		// Only a number of milliseconds is read here; an HTTP date, which a container parses,
		// throws NumberFormatException in this stub.
		String value = getHeader(name);
		return value == null ? -1L : Long.parseLong(value);
	}

	@Override
	public String getHeader(String name) {
		List<String> values = headers.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	@Override
	public Enumeration<String> getHeaders(String name) {
		List<String> values = headers.get(name);
		return Collections.enumeration(values == null ? Collections.<String>emptyList() : values);
	}

	@Override
	public Enumeration<String> getHeaderNames() {
		return Collections.enumeration(headers.keySet());
	}

	@Override
	public int getIntHeader(String name) {
		String value = getHeader(name);
		return value == null ? -1 : Integer.parseInt(value);
	}

	@Override
	public String getMethod() {
		return method;
	}

	@Override
	public String getPathInfo() {
		return pathInfo;
	}

	@Override
	public String getPathTranslated() {
		return null;
	}

	@Override
	public String getContextPath() {
		return contextPath;
	}

	@Override
	public String getQueryString() {
		// Built from the parameters set rather than taken from the URL, so it also holds values a
		// container would read from a POST body.
		if (parameters.isEmpty()) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		try {
			for (Map.Entry<String, String[]> entry : parameters.entrySet()) {
				for (String value : entry.getValue()) {
					if (query.length() > 0) {
						query.append('&');
					}
					query.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8.name())).append('=')
							.append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name()));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	@Override
	public String getRemoteUser() {
		return remoteUser;
	}

	@Override
	public boolean isUserInRole(String role) {
		return false;
	}

	@Override
	public Principal getUserPrincipal() {
		return remoteUser == null ? null : () -> remoteUser;
	}

	@Override
	public String getRequestedSessionId() {
		// Gives the id of the current session, even one just created by getSession, where a
		// container gives the id the client sent.
		return session == null ? null : session.getId();
	}

	@Override
	public String getRequestURI() {
		if (requestURI != null) {
			return requestURI;
		}
		return contextPath + servletPath + (pathInfo == null ? "" : pathInfo);
	}

	@Override
	public StringBuffer getRequestURL() {
		StringBuffer url = new StringBuffer().append(scheme).append("://").append(serverName);
		if (!("http".equals(scheme) && serverPort == 80) && !("https".equals(scheme) && serverPort == 443)) {
			url.append(':').append(serverPort);
		}
		return url.append(getRequestURI());
	}

	@Override
	public String getServletPath() {
		return servletPath;
	}

	@Override
	public HttpSession getSession(boolean create) {
		if (session == null && create) {
			session = new SimpleHttpSession();
		}
		return session;
	}

	@Override
	public HttpSession getSession() {
		return getSession(true);
	}

	@Override
	public String changeSessionId() {
		if (session == null) {
			throw new IllegalStateException("no session");
		}
		// A container keeps the same session object and changes its id; this stub copies the
		// attributes into a new session, so a session object held elsewhere keeps the old id.
		SimpleHttpSession newSession = new SimpleHttpSession();
		for (Enumeration<String> names = session.getAttributeNames(); names.hasMoreElements();) {
			String name = names.nextElement();
			newSession.setAttribute(name, session.getAttribute(name));
		}
		session = newSession;
		return newSession.getId();
	}

	@Override
	public boolean isRequestedSessionIdValid() {
		return session != null;
	}

	@Override
	public boolean isRequestedSessionIdFromCookie() {
		return session != null;
	}

	@Override
	public boolean isRequestedSessionIdFromURL() {
		return false;
	}

	@Override
	@Deprecated
	public boolean isRequestedSessionIdFromUrl() {
		return false;
	}

	@Override
	public boolean authenticate(HttpServletResponse response) {
		return remoteUser != null;
	}

	@Override
	public void login(String username, String password) {
		throw new UnsupportedOperationException("container login is not supported");
	}

	@Override
	public void logout() {
		remoteUser = null;
	}

	@Override
	public Collection<Part> getParts() {
		return Collections.emptyList();
	}

	@Override
	public Part getPart(String name) {
		return null;
	}

	@Override
	public <T extends HttpUpgradeHandler> T upgrade(Class<T> handlerClass) {
		throw new UnsupportedOperationException("protocol upgrade is not supported");
	}
}
