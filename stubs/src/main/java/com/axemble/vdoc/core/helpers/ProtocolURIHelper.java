/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.core.helpers;

import com.axemble.vdoc.core.exceptions.FatalException;
import com.axemble.vdoc.core.protocols.AbstractProtocolUriExtension;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdoc.sdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Protocol URIs: the identifiers of the objects of the platform and of the project.
 * <p>
 * The project's protocol extensions are registered in the settings, one per protocol name:
 * {@code protocol.<name>.class=<extension class>}. Their objects get URIs
 * {@code uri://<name>?long=<long suffix>[&parent=<URI of the parent>]} or
 * {@code uri://<name>?short=<short suffix>} (suffixes URL-encoded). Other URIs are those of the
 * platform's modules (workflow, directory, portal), which resolve them.
 */
public class ProtocolURIHelper {
	/** Prefix of the settings registering the protocol extensions. */
	public static final String SETTINGS_PREFIX = "protocol.";
	/** Suffix of the settings registering the protocol extensions. */
	public static final String CLASS_SUFFIX = ".class";
	public static final String URI_SCHEME = "uri://";

	private static final Logger LOG = Logger.getLogger(ProtocolURIHelper.class);
	private static final Map<String, AbstractProtocolUriExtension<?, ?>> EXTENSIONS = new ConcurrentHashMap<>();
	private static final ThreadLocal<Boolean> ASKING_MODULES = new ThreadLocal<>();

	/**
	 * @return the object of the URI, null when nothing has it
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static Object getResource(String protocolURI) {
		if (protocolURI == null || protocolURI.trim().isEmpty()) {
			return null;
		}
		if (protocolURI.startsWith(URI_SCHEME)) {
			String rest = protocolURI.substring(URI_SCHEME.length());
			int queryIndex = rest.indexOf('?');
			String name = queryIndex < 0 ? rest : rest.substring(0, queryIndex);
			AbstractProtocolUriExtension extension = getExtensions().get(name);
			if (extension != null) {
				Map<String, String> query = parseQuery(queryIndex < 0 ? "" : rest.substring(queryIndex + 1), protocolURI);
				if (query.containsKey("long")) {
					Object parent = query.containsKey("parent") ? getResource(query.get("parent")) : null;
					return extension.getObjectByLongSuffix(parent, query.get("long"));
				}
				if (query.containsKey("short")) {
					return extension.getObjectByShortSuffix(query.get("short"));
				}
				throw new FatalException("Protocol URI without suffix: " + protocolURI);
			}
		}
		return getModulesResource(protocolURI);
	}

	/**
	 * @param object
	 *            an object of a registered protocol extension
	 * @param longForm
	 *            true for the long form (long suffix within the parent), false for the short one
	 * @return the protocol URI of the object
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static String getResourceUri(Object object, boolean longForm) {
		if (object == null) {
			return null;
		}
		Map.Entry<String, AbstractProtocolUriExtension<?, ?>> entry = findExtension(object);
		if (entry == null) {
			throw new FatalException("No protocol extension for " + object.getClass().getName());
		}
		AbstractProtocolUriExtension extension = entry.getValue();
		StringBuilder uri = new StringBuilder(URI_SCHEME).append(entry.getKey());
		if (!longForm) {
			return uri.append("?short=").append(encode(extension.getObjectShortSuffix(object))).toString();
		}
		uri.append("?long=").append(encode(extension.getObjectLongSuffix(object)));
		String parentUri = getParentUri(extension.getParentObject(object));
		if (parentUri != null) {
			uri.append("&parent=").append(encode(parentUri));
		}
		return uri.toString();
	}

	/**
	 * @return the protocol URI of an object: of its registered protocol extension, else the one it
	 *         gives (a public {@code getProtocolURI()} method)
	 */
	public static String getProtocolURI(Object object) {
		if (object == null) {
			return null;
		}
		if (findExtension(object) != null) {
			return getResourceUri(object, true);
		}
		if (object instanceof IProtocolSupport) {
			return ((IProtocolSupport) object).getProtocolURI();
		}
		try {
			Object uri = object.getClass().getMethod("getProtocolURI").invoke(object);
			return uri == null ? null : uri.toString();
		} catch (ReflectiveOperationException e) {
			throw new FatalException("No protocol URI for " + object.getClass().getName(), e);
		}
	}

	/**
	 * @return the path of the catalog to show: {@code <project> / <catalog>}
	 */
	public static String getDisplayPath(ICatalog catalog, String language) {
		if (catalog == null) {
			return "";
		}
		IProject project = catalog.getProject();
		return (project != null ? project.getName() + " / " : "") + catalog.getName();
	}

	private static String getParentUri(Object parent) {
		if (parent == null) {
			return null;
		}
		if (findExtension(parent) != null) {
			return getResourceUri(parent, true);
		}
		return parent instanceof IProtocolSupport ? ((IProtocolSupport) parent).getProtocolURI() : null;
	}

	private static Object getModulesResource(String protocolURI) {
		if (Boolean.TRUE.equals(ASKING_MODULES.get())) {
			return null;
		}
		ASKING_MODULES.set(Boolean.TRUE);
		try {
			Object resource = null;
			try {
				resource = Modules.getWorkflowModule().getElementByProtocolURI(protocolURI);
			} catch (Exception e) {
				LOG.debug("Workflow module does not resolve " + protocolURI, e);
			}
			if (resource == null) {
				try {
					resource = Modules.getDirectoryModule().getElementByProtocolURI(protocolURI);
				} catch (Exception e) {
					LOG.debug("Directory module does not resolve " + protocolURI, e);
				}
			}
			if (resource == null) {
				try {
					resource = Modules.getPortalModule().getElementByProtocolURI(protocolURI);
				} catch (Exception e) {
					LOG.debug("Portal module does not resolve " + protocolURI, e);
				}
			}
			return resource;
		} finally {
			ASKING_MODULES.remove();
		}
	}

	/**
	 * The extension of the most specific type among those whose type the object is of.
	 */
	private static Map.Entry<String, AbstractProtocolUriExtension<?, ?>> findExtension(Object object) {
		Map.Entry<String, AbstractProtocolUriExtension<?, ?>> found = null;
		Class<?> foundType = null;
		for (Map.Entry<String, AbstractProtocolUriExtension<?, ?>> entry : getExtensions().entrySet()) {
			Class<?> type = getObjectType(entry.getValue().getClass());
			if (type.isInstance(object) && (foundType == null || foundType.isAssignableFrom(type))) {
				found = entry;
				foundType = type;
			}
		}
		return found;
	}

	/**
	 * The registered extensions by protocol name (one instance per extension class).
	 */
	private static Map<String, AbstractProtocolUriExtension<?, ?>> getExtensions() {
		Map<String, AbstractProtocolUriExtension<?, ?>> extensions = new LinkedHashMap<>();
		for (Map.Entry<String, String> setting : ConfigurationHelper.getStrings(SETTINGS_PREFIX).entrySet()) {
			if (setting.getKey().endsWith(CLASS_SUFFIX)) {
				String name = setting.getKey().substring(0, setting.getKey().length() - CLASS_SUFFIX.length());
				extensions.put(name, EXTENSIONS.computeIfAbsent(setting.getValue().trim(), ProtocolURIHelper::newExtension));
			}
		}
		return extensions;
	}

	private static AbstractProtocolUriExtension<?, ?> newExtension(String className) {
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Class<?> extensionClass = Class.forName(className, true, loader != null ? loader : ProtocolURIHelper.class.getClassLoader());
			return (AbstractProtocolUriExtension<?, ?>) extensionClass.getConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new FatalException("Cannot create the protocol extension " + className, e);
		}
	}

	/**
	 * The type argument T of {@link AbstractProtocolUriExtension} for the extension class.
	 */
	private static Class<?> getObjectType(Class<?> extensionClass) {
		Map<TypeVariable<?>, Type> bindings = new HashMap<>();
		Type type = extensionClass;
		while (type != null) {
			Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
			if (type instanceof ParameterizedType) {
				Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
				TypeVariable<?>[] parameters = raw.getTypeParameters();
				for (int i = 0; i < parameters.length; i++) {
					Type argument = arguments[i];
					bindings.put(parameters[i], argument instanceof TypeVariable && bindings.containsKey(argument) ? bindings.get(argument) : argument);
				}
			}
			if (raw == AbstractProtocolUriExtension.class) {
				return erase(bindings.get(raw.getTypeParameters()[0]));
			}
			type = raw.getGenericSuperclass();
		}
		return Object.class;
	}

	private static Class<?> erase(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		}
		if (type instanceof TypeVariable) {
			return erase(((TypeVariable<?>) type).getBounds()[0]);
		}
		return Object.class;
	}

	private static Map<String, String> parseQuery(String query, String protocolURI) {
		Map<String, String> values = new HashMap<>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int equals = pair.indexOf('=');
			if (equals < 0) {
				throw new FatalException("Malformed protocol URI: " + protocolURI);
			}
			values.put(pair.substring(0, equals), decode(pair.substring(equals + 1)));
		}
		return values;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
