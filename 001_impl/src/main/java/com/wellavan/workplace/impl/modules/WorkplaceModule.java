/*
 * Groups user-facing helpers: checking whether a user's organization or one of its ancestors has a
 * given type, appending single sign-on login and token parameters to URLs, generating and checking
 * those tokens, exposing site and topic names from the Workplace configuration, and sending HTML
 * mail rendered from Freemarker templates. A token depends on the login, a configured secret and
 * the current day, so generation and validation agree only on the same calendar day.
 */
package com.wellavan.workplace.impl.modules;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.mail.classes.MailHelper;
import com.axemble.vdoc.mail.structures.MailData;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.defaults.modules.AbstractModule;
import com.wellavan.workplace.sdk.modules.IModule;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.vdoc.sdk.commons.freemarker.FreemarkerUtils;

import freemarker.template.DefaultObjectWrapper;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Map;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.FastDateFormat;

public class WorkplaceModule extends AbstractModule implements IModule, IWorkplaceModule {

	/**
	 * Day-level pattern, formatted in the JVM's default time zone, so a token changes when the day
	 * changes.
	 */
	private static final FastDateFormat SSO_TOKEN_DATE_FORMAT = FastDateFormat.getInstance("ddMMyyyy");

	public static final String UTF8_ENCODING = "UTF-8";

	@Override
	public boolean isInOrganizationType(IUser user, OrganizationType type) {
		Validate.notNull(type);
		Validate.notNull(user);
		// Anonymous and sysadmin users never count as members of any organization type, and their
		// organization is not looked up.
		if (user.isAnonymous() || user.isSysadmin()) {
			return false;
		}
		return isOrganizationType(user.getOrganization(), type);
	}

	public boolean isOrganizationType(IOrganization organization, OrganizationType type) {
		Validate.notNull(type);
		Validate.notNull(organization);
		// Compares against the type parsed from the organization's custom type; with no match the
		// search moves to the parent, so a department under a matching company returns true.
		if (type == OrganizationType.fromTypeName(organization.getCustomType())) {
			return true;
		}
		// stop at the root organization
		if (organization.getParent() == null) {
			return false;
		}

		return isOrganizationType(organization.getParent(), type);
	}

	@Override
	public String addSSO(IUser user, String url) {
		String ssoUrl = new String(url);
		ssoUrl = addUrlParameter(ssoUrl, "SSOLogin", user.getLogin());
		ssoUrl = addUrlParameter(ssoUrl, "SSOToken", generateSSOToken(user));
		return ssoUrl;
	}

	public String addUrlParameter(String url, String parameterName, String parameter) {
		StringBuilder ssoUrl = new StringBuilder(url);
		if (url.indexOf('?') > 0) {
			ssoUrl.append('&');
		} else {
			ssoUrl.append('?');
		}
		try {
			ssoUrl.append(parameterName).append("=").append(
					// URLEncoder encodes a space as +; it is sent as %20 instead
					URLEncoder.encode(parameter, StandardCharsets.UTF_8.name()).replace("+", "%20"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return ssoUrl.toString();
	}

	public String generateSSOToken(String login) {
		Validate.notNull(login);
		// MD5 hex of the login, a colon, the configured SSO secret and today's ddMMyyyy date, in
		// that order; validation recomputes this same string.
		return DigestUtils.md5Hex(login + ':' + WorkplaceConfiguration.getInstance().getSSOSecret() + SSO_TOKEN_DATE_FORMAT.format(new Date()));
	}

	public String generateSSOToken(IUser user) {
		return generateSSOToken(user.getLogin());
	}

	public boolean validateSSOToken(String login, String token) {
		return tokensMatch(generateSSOToken(login), token);
	}

	@Override
	public boolean validateSSOToken(IUser user, String token) {
		return tokensMatch(generateSSOToken(user), token);
	}

	private static boolean tokensMatch(String expected, String token) {
		// A missing token never matches; the expected value cannot be null because md5Hex always
		// returns a string.
		if (token == null) {
			return false;
		}
		return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), token.getBytes(StandardCharsets.UTF_8));
	}

	public String getWorkplaceSiteName() {
		return WorkplaceConfiguration.getInstance().getSiteName();
	}

	public String getApplicationsTopicName() {
		return WorkplaceConfiguration.getInstance().getApplicationsTopicName();
	}

	public String getApplicationPageName() {
		return WorkplaceConfiguration.getInstance().getApplicationPageName();
	}
	
	public String getCustomTopicName() {
		return WorkplaceConfiguration.getInstance().getCustomTopicName();
	}

	@Override
	public void sendMimeMessage(String emailAddress, String subject, String template, Map<String, Object> markers) throws MessagingException, IOException, TemplateException {
		Session mailSession = MailHelper.getMailSessionServer();
		// Fails before the message is built when no mail server session is available.
		if (mailSession == null) {
			throw new MessagingException("No mail server found");
		}
		
		MimeMessage mimeMessage = getMimeMessage(mailSession, emailAddress, subject);

		// The body is rendered from the named template under the mail template folder, with the
		// markers as the data model, and is set as UTF-8 HTML.
		String content = FreemarkerUtils.getTemplateContent("/templates/freemarker/mail", template, new DefaultObjectWrapper(), markers);
		mimeMessage.setContent(content, "text/html; charset=UTF-8");
		MailHelper.enqueueMail(new MailData(mimeMessage), null);
	}

	private static MimeMessage getMimeMessage(Session mailSession, String emailAddress, String subject) throws MessagingException {

		MimeMessage mimeMessage = new MimeMessage(mailSession);
		mimeMessage.setFrom(new InternetAddress(ConfigurationHelper.getString("mail.smtp.from")));
		// The single recipient goes in BCC, and the sender comes from the mail.smtp.from setting.
		mimeMessage.addRecipient(Message.RecipientType.BCC, new InternetAddress(emailAddress));
		mimeMessage.setSubject(subject, UTF8_ENCODING);

		return mimeMessage;
	}
}
