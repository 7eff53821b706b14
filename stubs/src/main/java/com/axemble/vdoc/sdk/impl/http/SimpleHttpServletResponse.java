/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl.http;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

/**
 * Plain in-memory HTTP response: keeps status, headers, cookies and the body written, so a test or
 * the example can read them back.
 */
public class SimpleHttpServletResponse implements HttpServletResponse {
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final List<Cookie> cookies = new ArrayList<>();
	private int status = SC_OK;
	private String errorMessage;
	private String contentType;
	private String characterEncoding = "UTF-8";
	private Locale locale = Locale.getDefault();
	private int bufferSize = 8192;
	private boolean committed;
	private PrintWriter writer;
	private ServletOutputStream outputStream;

	/** The body written so far, decoded with the response's character encoding. */
	public String getBodyAsString() {
		flushWriter();
		try {
			return body.toString(characterEncoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The bytes of the body written so far. */
	public byte[] getBodyAsBytes() {
		flushWriter();
		return body.toByteArray();
	}

	/** The message given to {@link #sendError(int, String)}, if any. */
	public String getErrorMessage() {
		return errorMessage;
	}

	/** Location given to {@link #sendRedirect(String)}, if any. */
	public String getRedirectedUrl() {
		return getHeader("Location");
	}

	public List<Cookie> getCookies() {
		return Collections.unmodifiableList(cookies);
	}

	private void flushWriter() {
		if (writer != null) {
			writer.flush();
		}
	}

	@Override
	public String getCharacterEncoding() {
		return characterEncoding;
	}

	@Override
	public String getContentType() {
		return contentType;
	}

	@Override
	public ServletOutputStream getOutputStream() {
		if (writer != null) {
			throw new IllegalStateException("getWriter() has already been called");
		}
		if (outputStream == null) {
			outputStream = new ServletOutputStream() {
				@Override
				public void write(int b) {
					// Each byte written commits the response at once, while a servlet container
					// commits only when its buffer fills or is flushed, so resetBuffer after any
					// write throws here.
					committed = true;
					body.write(b);
				}

				@Override
				public boolean isReady() {
					return true;
				}

				@Override
				public void setWriteListener(WriteListener writeListener) {
					throw new UnsupportedOperationException("no asynchronous writing");
				}
			};
		}
		return outputStream;
	}

	@Override
	public PrintWriter getWriter() {
		if (outputStream != null) {
			throw new IllegalStateException("getOutputStream() has already been called");
		}
		if (writer == null) {
			// Getting the writer commits the response before anything is written, unlike a
			// container.
			committed = true;
			writer = new PrintWriter(new OutputStreamWriter(body, Charset.forName(characterEncoding)));
		}
		return writer;
	}

	@Override
	public void setCharacterEncoding(String charset) {
		if (writer == null) {
			this.characterEncoding = charset;
		}
	}

	@Override
	public void setContentLength(int len) {
		setIntHeader("Content-Length", len);
	}

	@Override
	public void setContentLengthLong(long len) {
		setHeader("Content-Length", String.valueOf(len));
	}

	@Override
	public void setContentType(String type) {
		this.contentType = type;
		if (type != null) {
			int index = type.toLowerCase(Locale.ROOT).indexOf("charset=");
			if (index >= 0) {
				setCharacterEncoding(type.substring(index + "charset=".length()).trim());
			}
			setHeader("Content-Type", type);
		}
	}

	@Override
	public void setBufferSize(int size) {
		// The size is only stored and nothing is buffered; unlike the servlet API, there is no
		// IllegalStateException once content is written.
		this.bufferSize = size;
	}

	@Override
	public int getBufferSize() {
		return bufferSize;
	}

	@Override
	public void flushBuffer() {
		flushWriter();
		committed = true;
	}

	@Override
	public void resetBuffer() {
		if (committed) {
			throw new IllegalStateException("response already committed");
		}
		body.reset();
	}

	@Override
	public boolean isCommitted() {
		return committed;
	}

	@Override
	public void reset() {
		resetBuffer();
		headers.clear();
		status = SC_OK;
		contentType = null;
	}

	@Override
	public void setLocale(Locale loc) {
		this.locale = loc;
	}

	@Override
	public Locale getLocale() {
		return locale;
	}

	@Override
	public void addCookie(Cookie cookie) {
		cookies.add(cookie);
	}

	@Override
	public boolean containsHeader(String name) {
		return headers.containsKey(name);
	}

	@Override
	public String encodeURL(String url) {
		return url;
	}

	@Override
	public String encodeRedirectURL(String url) {
		return url;
	}

	@Override
	@Deprecated
	public String encodeUrl(String url) {
		return url;
	}

	@Override
	@Deprecated
	public String encodeRedirectUrl(String url) {
		return url;
	}

	@Override
	public void sendError(int sc, String msg) {
		// Unlike the servlet API, there is no IllegalStateException on a committed response, and
		// the body is not cleared.
		this.status = sc;
		this.errorMessage = msg;
		this.committed = true;
	}

	@Override
	public void sendError(int sc) {
		sendError(sc, null);
	}

	@Override
	public void sendRedirect(String location) {
		setHeader("Location", location);
		this.status = SC_FOUND;
		this.committed = true;
	}

	@Override
	public void setDateHeader(String name, long date) {
		// Stored as the millisecond count in decimal, not formatted as an HTTP date.
		setHeader(name, String.valueOf(date));
	}

	@Override
	public void addDateHeader(String name, long date) {
		addHeader(name, String.valueOf(date));
	}

	@Override
	public void setHeader(String name, String value) {
		List<String> values = new ArrayList<>();
		values.add(value);
		headers.put(name, values);
	}

	@Override
	public void addHeader(String name, String value) {
		headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	@Override
	public void setIntHeader(String name, int value) {
		setHeader(name, String.valueOf(value));
	}

	@Override
	public void addIntHeader(String name, int value) {
		addHeader(name, String.valueOf(value));
	}

	@Override
	public void setStatus(int sc) {
		this.status = sc;
	}

	@Override
	@Deprecated
	public void setStatus(int sc, String sm) {
		this.status = sc;
		this.errorMessage = sm;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public String getHeader(String name) {
		List<String> values = headers.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	@Override
	public Collection<String> getHeaders(String name) {
		List<String> values = headers.get(name);
		return values == null ? Collections.<String>emptyList() : new ArrayList<>(values);
	}

	@Override
	public Collection<String> getHeaderNames() {
		return new ArrayList<>(headers.keySet());
	}
}
