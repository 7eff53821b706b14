/*
 * Overrides the site profile plugin's password-reset handling. The key from a reset link is
 * decoded, mapped to a user and checked; on success a generated password is emailed to the user
 * and stored, and the browser is redirected to a confirmation action, all inside a directory
 * transaction. The returned string names the page to render, "PasswordInitialized" or "Error".
 * Requesting a reset only shows the request page.
 */
package com.wellavan.workplace.impl.plugins;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.core.helpers.PasswordHelper;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.ModulesFactory;
import com.axemble.vdoc.sdk.interfaces.IPluginRequest;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.modules.IBaseDirectoryModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class ProfilePluginController extends com.axemble.easysite.plugins.impl.profile.ProfilePluginController {
	private static final Logger LOG = Logger.getLogger(ProfilePluginController.class);

	@Override
	protected String initPassword(IPluginRequest pluginRequest, IRenderModel renderModel) {
		String page = "Error";
		ISiteModule siteModule = getSiteModule();
		String errorMsg = null;
		String errorMsgDetails = null;
		IBaseDirectoryModule directoryModule = Modules.getDirectoryModule();

		// Any path that leaves without committing, whether an invalid key or an IOException, finds
		// the transaction still active in the finally block and rolls it back.
		try {
			directoryModule.beginTransaction();
			// The key parameter arrives URL-encoded and is decoded as UTF-8 before it is used to
			// look up and verify the user.
			String encryptedKey = URLDecoder.decode(pluginRequest.getParameterValue("key"),"UTF-8");
			User user = PasswordHelper.getUserFromPasswordRequestParam(encryptedKey);

			// Check the request
			if (PasswordHelper.checkPasswordRequest(user, encryptedKey)) {
				// Change the password
				String newPassword = PasswordHelper.generatePassword();

				// The mail is sent before setPassword, so a mail failure raises IOException and
				// the password is never set or committed.
				String emailAddress = user.getEmail();
				if (StringUtils.isNotEmpty(emailAddress)) {
					sendConfirmationEmail(emailAddress, user, newPassword);
				}
			    user.setPassword(newPassword);
				// The redirect points back to the plugin with action "passwordinitialized" and the
				// original, still-encoded key.
				redirectToConfirmPage(pluginRequest, renderModel, siteModule, emailAddress);

				directoryModule.commitTransaction();
				page = "PasswordInitialized";
			} else {
				// For an invalid key, messages are put on the model and "Error" is returned while
				// the transaction is still open, so the finally block rolls it back.
				errorMsg = siteModule.getStaticString("ezs.plugin.sys.profile.init-password.error.userNotFound");
				errorMsgDetails = siteModule.getStaticString("ezs.plugin.sys.profile.init-password.error.userNotFound.details");
				renderModel.setValue("errorMessage", errorMsg);
				renderModel.setValue("errorMessageDetails", errorMsgDetails);
			}
			return page;
		} catch (IOException e) {
			LOG.error(e);
		} finally {
			if (directoryModule.isTransactionActive()) {
				directoryModule.rollbackTransaction();
				renderModel.setValue("errorMessage", errorMsg);
				renderModel.setValue("errorMessageDetails", errorMsgDetails);
			}
			ModulesFactory.releaseModule(directoryModule);
		}
		return "Error";
	}

	/**
	 * Builds the InitPassword.ftl model with each text value HTML-escaped, the footer localized to
	 * the user's language tag and the configured mail base URL passed as is. Mail and template
	 * errors are logged and rethrown as IOException so initPassword handles them, and the portal
	 * module is released in every case.
	 */
	private void sendConfirmationEmail(String emailAddress, User user, String newPassword) throws IOException {
		IPortalModule portalModule = Modules.getPortalModule();
		try {
			Map<String, Object> map = new HashMap<>();
			map.put("message", StringEscapeUtils.escapeHtml4(portalModule.getStaticString("LG_WORKPLACE_INIT_PASSWORD_MESSAGE")));
			map.put("loginLabel", StringEscapeUtils.escapeHtml4(portalModule.getStaticString("ezs.plugin.sys.profile.init-password.mail.body.line1","")));
			map.put("login", StringEscapeUtils.escapeHtml4(user.getLogin()));
			map.put("passwordLabel", StringEscapeUtils.escapeHtml4(portalModule.getStaticString("ezs.plugin.sys.profile.init-password.mail.body.line2","")));
			map.put("password", StringEscapeUtils.escapeHtml4(newPassword));			
			map.put("footerMessage", StringEscapeUtils.escapeHtml4(portalModule.getStaticString("LG_WORKPLACE_LOSTPASSWORD_FOOTER", Locale.forLanguageTag(user.getLanguage()))));
			map.put("mailBaseURL", ConfigurationHelper.getString("MAIL_BASE_URL"));
			
			WorkplaceModuleFactory.getWorkplaceModule().sendMimeMessage(emailAddress, portalModule.getStaticString("ezs.plugin.sys.profile.init-password.mail.subject"), "InitPassword.ftl", map);
		} catch (MessagingException | TemplateException | IOException e) {
			LOG.error(e);
			throw new IOException(e);
		} finally {
			Modules.releaseModule(portalModule);
		}
	}

	private void redirectToConfirmPage(IPluginRequest pluginRequest, IRenderModel renderModel, ISiteModule siteModule,
			String emailAddress) throws IOException {
		IPluginRequest redirectPReq = this.newPluginRequest("/");
		redirectPReq.setParameterValue("action", "passwordinitialized");
		redirectPReq.setParameterValue("key", pluginRequest.getParameterValue("key"));
		siteModule.getExecutionContext().getResponse().sendRedirect(getPluginBaseUrl() + redirectPReq.convertToString());
		renderModel.setValue("emailAddress", emailAddress);
	}
	
	/**
	 * Returns the request page name directly without calling the parent implementation.
	 */
	@Override
	protected String initPasswordRequest(IPluginRequest pluginRequest, IRenderModel renderModel) {
		return "InitPasswordRequest";
	}

}
