/*
 * Workplace helper module. It checks organization types for users and organizations, and generates
 * and validates SSO tokens by user or login. It also adds SSO or extra parameters to URLs, returns
 * site, topic and page names, and sends HTML mail with attachments.
 */
package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Map;

import javax.mail.MessagingException;

public interface IWorkplaceModule extends IModule {
    /**
     * Interface constants, so every implementation and caller shares these same two string values.
     */
    String SSO_LOGIN = "SSOLogin";

    String SSO_TOKEN = "SSOToken";

	boolean isInOrganizationType(IUser user, OrganizationType organizationType);

	boolean isOrganizationType(IOrganization organization, OrganizationType organizationType);

	String addSSO(final IUser user, final String url);
	
	String addUrlParameter(final String url, final String param, final String paramValue);

	String generateSSOToken(IUser user);

	String generateSSOToken(String login);

	boolean validateSSOToken(final IUser user, final String token);

	boolean validateSSOToken(String login, String ssoToken);

	String getWorkplaceSiteName();

	String getApplicationsTopicName();

	String getApplicationPageName();

	String getCustomTopicName();

	/**
	 * Declares MessagingException, IOException and FreeMarker's TemplateException, so callers must
	 * handle mail, I/O and template failures.
	 */
	void sendMimeMessage(String destination, String subject, String htmlContent,
			Map<String, Object> pathToAttachments) throws MessagingException, IOException, TemplateException;

}
