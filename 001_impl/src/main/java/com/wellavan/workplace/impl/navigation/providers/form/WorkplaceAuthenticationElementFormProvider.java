/*
 * Extends the site login form with a single sign-on redirect and a workplace lost-password page.
 * readyState captures an "SSORedirectUrl" request parameter into a field and focuses the username
 * input. After a successful login, onAfterLogin asks the workplace module to add an SSO token for
 * the user to that URL, redirects there instead of the default target, and clears the field. The
 * field links the two calls, so readyState must have read the parameter before login for the SSO
 * path to apply.
 */
package com.wellavan.workplace.impl.navigation.providers.form;

import com.axemble.easysite.components.sys.security.providers.forms.AuthenticationElementFormProvider;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.turbine.services.security.UserAccount;

@SuppressWarnings("WeakerAccess")
public class WorkplaceAuthenticationElementFormProvider extends AuthenticationElementFormProvider {

    public static final String SSO_REDIRECT_URL_PARAMETER_NAME = "SSORedirectUrl";
    /**
     * Holds the URL from readyState until onAfterLogin uses it. While it is null or empty, the
     * default redirect is used.
     */
    private String ssoRedirectUrl;

    public WorkplaceAuthenticationElementFormProvider(INavigateContext context, AbstractDocument document,
                                                      CtlAbstractForm abstractForm) {
        super(context, document, abstractForm);
    }

    @Override
    public void readyState() {
        super.readyState();

        String ssoRedirectUrl = EzsToken.getSiteModule().getExecutionContext().getRequest().getParameter(SSO_REDIRECT_URL_PARAMETER_NAME);
        // An absent or empty parameter leaves any URL stored earlier in place rather than clearing
        // it.
        if (StringUtils.isNotEmpty(ssoRedirectUrl)) {
            this.ssoRedirectUrl = ssoRedirectUrl;
        }

        getDocument().getAbstractFieldByName("fldUsername").getDefaultWidget().focus();
    }

    @Override
    protected void onAfterLogin(ContextHandler contextHandler, String redirectUrl, UserAccount userAccount) {
        if (StringUtils.isNotEmpty(ssoRedirectUrl)) {

            // try-with-resources closes the workplace module once the tokenized URL is built and
            // the parent login handling has run.
            try (IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule()) {
                String ssoRedirectUrlWithToken = workplaceModule.addSSO(userAccount.getUser(), ssoRedirectUrl);
                super.onAfterLogin(contextHandler, ssoRedirectUrlWithToken, userAccount);
                // Clearing the field sends later logins on this provider to the default redirect
                // unless a new parameter is read. If addSSO or the parent call throws, the field
                // keeps its value.
                ssoRedirectUrl = null;
            }
        } else
            super.onAfterLogin(contextHandler, redirectUrl, userAccount);
    }

    /**
     * Navigates to the workplace password lost page
     * instead of the default one
     */
    @Override
    protected void onPasswordLost() {
        final InternalSiteExecutionContext context = (InternalSiteExecutionContext) 
                EzsToken.getSiteModule().getExecutionContext();
        ContextHandler contextHandler = (ContextHandler) context.getInternalContextHandler();
        // The target is the EasySite base URL, then the site URI, then
        // "/plugin:workplace.profile/getpassword".
        String redirectUrl = contextHandler.getExecutionContext().getBaseEasySiteUrl() +
                contextHandler.getExecutionContext().getSiteUri() +
                "/plugin:workplace.profile/getpassword";
        navigate("workplace", "passwordLost", redirectUrl);
    }

}
