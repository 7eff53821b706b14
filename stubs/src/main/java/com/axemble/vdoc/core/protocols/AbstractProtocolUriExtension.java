/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.core.protocols;

/**
 * Base of the protocol extensions: they give protocol URIs to objects of type T, whose parent is
 * of type P, and find the objects back from them. The short suffix identifies an object alone; the
 * long suffix identifies it within its parent. The extensions are registered in the settings, see
 * {@link com.axemble.vdoc.core.helpers.ProtocolURIHelper}.
 *
 * @param <T>
 *            type of the objects
 * @param <P>
 *            type of their parent
 */
public abstract class AbstractProtocolUriExtension<T, P> {
	public abstract T getObjectByShortSuffix(String shortSuffix);

	public abstract String getObjectShortSuffix(T object);

	public abstract T getObjectByLongSuffix(P parent, String longSuffix);

	public abstract String getObjectLongSuffix(T object);

	/**
	 * @return the label of the object to show in the language
	 */
	public abstract String getObjectDisplayLabel(T object, String language);

	/**
	 * @return the parent of the object, null for none
	 */
	public abstract P getParentObject(T object);
}
