/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.mail.classes.MailHelper;
import com.axemble.vdoc.mail.structures.MailData;
import com.axemble.vdoc.sdk.exceptions.PortalModuleException;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdp.localization.structures.LocalizationMap;

import java.util.Locale;

import javax.mail.internet.MimeMessage;

/**
 * In-memory implementation of {@link IPortalModule}.
 */
public class PortalModuleImpl implements IPortalModule {
	private static String language() {
		IUser user = Context.getLoggedOnUser();
		String language = user == null ? null : user.getLanguage();
		return language == null || language.isEmpty() ? Locale.getDefault().getLanguage() : language;
	}

	@Override
	public String getStaticString(String key) {
		return LocalizationMap.getString(key, language());
	}

	@Override
	public String getStaticString(String key, String defaultValue) {
		String value = getStaticString(key);
		return value == null || value.equals(key) ? defaultValue : value;
	}

	@Override
	public String getStaticString(String key, Locale locale) {
		return LocalizationMap.getString(key, locale == null ? language() : locale.getLanguage());
	}

	@Override
	public String getStaticString(IDynamicLocalizationsWrapper localizations) {
		if (localizations == null) {
			return "";
		}
		String label = localizations.getLabel(language());
		if (label == null) {
			label = localizations.getLabel(ConfigurationHelper.getDefaultLanguage());
		}
		return label == null ? "" : label;
	}

	@Override
	public IConfiguration getConfiguration() {
		return new WorkflowModuleImpl().getConfiguration();
	}

	/**
	 * Queues the message in the platform's mail queue.
	 */
	@Override
	public void send(MimeMessage message) throws PortalModuleException {
		if (message == null) {
			throw new PortalModuleException("No message to send");
		}
		MailHelper.enqueueMail(new MailData(message), null);
	}

	/**
	 * @return the site node of a site protocol URI, else the object the platform resolves
	 */
	@Override
	public Object getElementByProtocolURI(String protocolURI) throws PortalModuleException {
		Object node = SiteModuleImpl.getNodeByProtocolURI(protocolURI);
		return node != null ? node : ProtocolURIHelper.getResource(protocolURI);
	}
}
