/*
 * Handles a lost-password request. doProcess reads the identifier parameter, looks the user up by
 * login and then by email, and asks initPasswordRequest to mail a password initialization link.
 * The account.lostpassword.operation setting decides whether the mail goes to the user or to a
 * configured recipient. The outcome, an error flag plus a title and details, is written as JSON
 * with status 200 or 500. Messaging, template and IO failures while sending become an error result
 * instead of being thrown.
 */
package com.wellavan.workplace.impl.controllers;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.core.helpers.PasswordHelper;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.MessagingException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class RequestInitPasswordController extends BaseController {
	private static final Logger LOG = Logger.getLogger(RequestInitPasswordController.class);

	/**
	 * Carries the outcome from initPasswordRequest to the JSON writer: an error flag plus
	 * localized title and details, either of which may be null.
	 */
	public static class PasswordRequestResult {
		private boolean isError;
		private String messageTitle;
		private String messageDetails;

		public void setMessageTitle(String messageTitle) {
			this.messageTitle = messageTitle;
		}

		public void setMessageDetails(String messageDetails) {
			this.messageDetails = messageDetails;
		}

		public boolean isError() {
			return isError;
		}

		public void setError(boolean error) {
			isError = error;
		}

		public String getMessageTitle() {
			return messageTitle;
		}

		public String getMessageDetails() {
			return messageDetails;
		}
	}

	@Override
	public void parseRequest(IExecutionContext.IRequest iRequest) throws IOException {
	}

	public static IUser getUserByLoginOrEmail(final IDirectoryModule directoryModule, final String loginOrEmail) {
		IUser user = directoryModule.getUserByLogin(loginOrEmail);
		if (user == null) {
			// may be an email
			int indexAt = loginOrEmail.indexOf('@');
			int indexDot = loginOrEmail.indexOf('.', indexAt);
			if (indexDot > indexAt) {
				user = VDocManagers.getDirectoryManager().getUserByEmail(loginOrEmail);
			}
		}
		return user;
	}

	/**
	 * Initialize the password request on behalf of the user 
	 * @param directoryModule
	 * @param executionContext
	 * @param iUser
	 */
	public static PasswordRequestResult initPasswordRequest(
			final IDirectoryModule directoryModule,
			final IExecutionContext executionContext,
			final IUser iUser) {

		final PasswordRequestResult passwordRequestResult = new PasswordRequestResult();

		boolean isError = false;
		String messageTitle = null;
		String messageDetails = null;

		// Defaults to "0", which means user mode, when the setting is absent.
		final String sendMode = ConfigurationHelper.getString("account.lostpassword.operation", "0");

		String serverUri = executionContext.getRequest().getBaseServerUrl();
		// Base of the link placed in the mail; the URL-encoded key is appended after key=.
		String requestURL = new StringBuilder()
				.append(serverUri)
				.append(executionContext.getRequest().getContextPath())
				.append("/easysite/")
				.append(WorkplaceConfiguration.getInstance().getSiteName())
				.append("/system/workplace-profile")
				.append("/PasswordInitialized?")
				.append("action")
				.append("=")
				.append("initpassword")
				.append("&")
				.append("key")
				.append("=")
				.toString();

		// With an unknown user, the result is an error and no mail is sent.
		if (iUser == null) {
			isError = true;
			messageTitle = directoryModule
					.getStaticString("ezs.plugin.sys.profile.init-password.error.userNotFound");
			messageDetails = directoryModule
					.getStaticString("ezs.plugin.sys.profile.init-password.error.userNotFound.details");
		} else {

			final Map<String, Object> templateMapParameters = new HashMap<>();
			String message = null;
			String linkLabel = null;
			String emailAddress = null;

			// "0": the mail goes to the user's own address, otherwise to the configured recipient
			if ("0".equals(sendMode)) {
				emailAddress = iUser.getEmail();
				// An empty or missing user email is an error, and the details name the user's
				// login.
				if (StringUtils.isEmpty(emailAddress)) {
					messageTitle = directoryModule
							.getStaticString("ezs.plugin.sys.profile.init-password-request.error.noEmail");
					messageDetails = directoryModule
							.getStaticString("ezs.plugin.sys.profile.init-password-request.error.noEmail.details",
									iUser.getLogin());

					isError = true;
				} else {
					message = StringEscapeUtils.escapeHtml4(
							directoryModule
									.getStaticString("LG_WORKPLACE_LOSTPASSWORD_MESSAGE"));
					linkLabel = StringEscapeUtils.escapeHtml4(
							directoryModule
									.getStaticString(
											"LG_WORKPLACE_INIT_PASSWORD"));
					messageTitle = directoryModule.getStaticString(
							"account.lostPassword.request-complete.title");
					messageDetails = directoryModule.getStaticString(
							"account.lostPassword.request-complete.detail", emailAddress);
				}
			} else {
				// Other modes send the mail to account.mail.recipient. If that setting is empty,
				// only the details are set and the title stays null.
				emailAddress = ConfigurationHelper.getString("account.mail.recipient");
				if (StringUtils.isEmpty(emailAddress)) {
					messageDetails = directoryModule
							.getStaticString("acount.error.mailsender");
					isError = true;
				} else {
					// The admin message includes the user's full name. Every text placed in the
					// HTML template is escaped with escapeHtml4.
					message = StringEscapeUtils.escapeHtml4(
							directoryModule
									.getStaticString(
											"LG_WORKPLACE_LOSTPASSWORD_ADMIN_MESSAGE", iUser.getFullName()));
					linkLabel = StringEscapeUtils.escapeHtml4(
							directoryModule
									.getStaticString(
											"LG_WORKPLACE_INIT_ADMIN_PASSWORD"));
					messageTitle = directoryModule.getStaticString(
							"account.lostPassword.request-complete.title");
					messageDetails = directoryModule
							.getStaticString("account.lostPassword.message.administrator");
				}
			}

			// Builds and sends the mail only when an earlier branch found a recipient and set the
			// texts.
			if (!isError) {
				try {
					templateMapParameters.put("message", message);
					// PasswordHelper.initPasswordRequest gives the key, which is URL-encoded as
					// UTF-8 so it stays intact in the query string.
					templateMapParameters.put("link",
							requestURL + URLEncoder
									.encode(PasswordHelper.initPasswordRequest((User) iUser),
											"UTF-8"));
					templateMapParameters.put("linkLabel", linkLabel);
					templateMapParameters.put("footerMessage", StringEscapeUtils.escapeHtml4(
							directoryModule.getStaticString("LG_WORKPLACE_LOSTPASSWORD_FOOTER", Locale.forLanguageTag(iUser.getLanguage()))));
					templateMapParameters.put("mailBaseURL", ConfigurationHelper.getString("MAIL_BASE_URL"));
					

					WorkplaceModuleFactory
							.getWorkplaceModule()
							.sendMimeMessage(emailAddress,
									directoryModule
											.getStaticString("ezs.plugin.sys.profile.init-password-request.mail.subject"),
									"PasswordLost.ftl", templateMapParameters);

				} catch (MessagingException e) {
					// A messaging failure replaces the success title and details set above with
					// no-SMTP texts.
					isError = true;
					messageTitle = directoryModule
							.getStaticString("ezs.plugin.sys.profile.init-send-mail.nosmtp");
					messageDetails = directoryModule
							.getStaticString("ezs.plugin.sys.profile.init-send-mail.nosmtp.details");
					LOG.warn(messageTitle, e);
				} catch (TemplateException | IOException e) {
					// A template or IO failure keeps the success title set above but replaces the
					// details with the mail-sender error, and logs under that title.
					isError = true;
					messageDetails = directoryModule
							.getStaticString("acount.error.mailsender");
					LOG.warn(messageTitle, e);
				}
			}

		}

		passwordRequestResult.setError(isError);
		passwordRequestResult.setMessageTitle(messageTitle);
		passwordRequestResult.setMessageDetails(messageDetails);

		return passwordRequestResult;
	}

	@Override
	public IExecutionContext doProcess(IExecutionContext iExecutionContext) throws IOException {

		final String inputLogin = iExecutionContext.getRequest().getParameter("identifier");
		// A missing or empty identifier stops the request with an SDKException before any lookup.
		if (StringUtils.isEmpty(inputLogin)) {
			throw new SDKException("Unable to get input identifier, email or login");
		}

		IUser iUser = getUserByLoginOrEmail(getDirectoryModule(), inputLogin);

		final PasswordRequestResult passwordRequestResult = initPasswordRequest(getDirectoryModule(), iExecutionContext,
				iUser);

		iExecutionContext.getResponse().setContentType("application/json");
		iExecutionContext.getResponse().getWriter().write(serializeResult(passwordRequestResult));

		// Every error result, including an unknown user, is reported with status 500.
		if (passwordRequestResult.isError()) {
			iExecutionContext.getResponse().setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} else {
			iExecutionContext.getResponse().setStatus(HttpServletResponse.SC_OK);
		}

		return iExecutionContext;
	}

	/**
	 * Builds {"result":{"error":…,"title":…,"description":…}} from the result's three fields.
	 */
	private String serializeResult(final PasswordRequestResult passwordRequestResult) {
		try {
			final JSONObject root = new JSONObject();
			final JSONObject result = new JSONObject();
			root.put("result", result);

			result.put("error", passwordRequestResult.isError);
			result.put("title", passwordRequestResult.getMessageTitle());
			result.put("description", passwordRequestResult.getMessageDetails());

			return root.toString();
		} catch (JSONException e) {
			LOGGER.error(e);
			throw new SDKException(e);
		}
	}
}
