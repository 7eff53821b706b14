/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.PortalModuleException;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;

import java.util.Locale;

import javax.mail.internet.MimeMessage;

/**
 * The portal module: translations, settings, mail and elements by protocol URI.
 */
public interface IPortalModule extends IModule {
	/**
	 * @return the translated string in the logged-on user's language (the key when unknown)
	 */
	String getStaticString(String key);

	/**
	 * @return the translated string, or the default value when the key is unknown
	 */
	String getStaticString(String key, String defaultValue);

	String getStaticString(String key, Locale locale);

	/**
	 * @return the label of the dynamic localizations in the logged-on user's language (else in the
	 *         default language, else "")
	 */
	String getStaticString(IDynamicLocalizationsWrapper localizations);

	IConfiguration getConfiguration();

	/**
	 * Queues the message for sending.
	 */
	void send(MimeMessage message) throws PortalModuleException;

	/**
	 * @return the element of that protocol URI, null when there is none
	 */
	Object getElementByProtocolURI(String protocolURI) throws PortalModuleException;
}
