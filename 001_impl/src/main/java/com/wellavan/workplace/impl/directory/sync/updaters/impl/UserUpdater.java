/*
 * Shared synchronization for user accounts, extended for each kind of user. Users are found by
 * login alone, created with a generated password inside the parent organization, and updated by
 * copying names, e-mail, phone numbers and a converted title. When the subclass enables it,
 * creation fills in the profile at once and then e-mails an activation message built from a
 * Freemarker template.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.core.helpers.PasswordHelper;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.PortalModuleException;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.directory.sync.converter.UserTitleConverter;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.UserBean;
import com.vdoc.sdk.commons.freemarker.FreemarkerUtils;
import com.vdoc.sdk.commons.freemarker.Translater;

import freemarker.template.TemplateException;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.StringUtils;

public abstract class UserUpdater<B extends UserBean> extends BaseDirectoryUpdater<IUser, IOrganization, B> {

    private static final String MAIL_TEMPLATE_PATH = "/templates/freemarker/mail/";

    private static final Logger LOG = Logger.getLogger(UserUpdater.class);

    public UserUpdater(DirectoryUpdaterConfiguration directoryUpdaterConfiguration) {
        super(directoryUpdaterConfiguration);
    }

    @Override
    protected IUser create(IOrganization parent, B bean) throws ModuleException {
        // The password from PasswordHelper.generatePassword is neither returned nor mailed. The
        // activation mail carries a password request key instead.
        IUser newUser = getDirectoryModule().createUser(getContext(), bean.getLogin(), PasswordHelper.generatePassword(), parent);

        if (isSendActivationMail()) {
            // update runs before the mail so that the e-mail copied from the bean is already on
            // the new user when sendActivationMail checks it. When mail is off, create returns the
            // user without the bean's profile fields.
            update(newUser, parent, bean);
            sendActivationMail(newUser);
        }

        return newUser;
    }

    private void sendActivationMail(IUser newUser) throws PortalModuleException {
        String mailFrom = ConfigurationHelper.getString("mail.smtp.from");
        // Nothing is sent and nothing is logged when the user has no e-mail or the mail.smtp.from
        // setting is blank.
        if (StringUtils.isNotBlank(newUser.getEmail()) && StringUtils.isNotBlank(mailFrom)) {
            IPortalModule portalModule = Modules.getPortalModule();
            // The Locale built from the user's language selects both the subject string and the
            // Translater handed to the template.
            Locale locale = new Locale(newUser.getLanguage());
            try {
                IDirectoryModule directoryModule = getDirectoryModule();
                IConfiguration configuration = portalModule.getConfiguration();

                InternetAddress[] internetAddresses = new InternetAddress[1];
                internetAddresses[0] = new InternetAddress(newUser.getEmail());

                Map<String, Object> parameters = new HashMap<>();
                parameters.put("mailBaseUrl", configuration.getStringProperty("MAIL_BASE_URL"));
                parameters.put("siteName", WorkplaceConfiguration.getInstance().getSiteName());
                // initPasswordRequest creates the request key that the template receives under the
                // name key. It needs the concrete User class.
                parameters.put("key", PasswordHelper.initPasswordRequest((User) newUser));
                parameters.put("translater", new Translater(locale));

                // A session with empty properties is enough to build the message, because delivery
                // is done by portalModule.send.
                MimeMessage message = new MimeMessage(Session.getInstance(new Properties(), null));
                message.setSubject(directoryModule.getStaticString("LG_EMAIL_ACCOUNT_ACTIVATION_SUBJECT", locale));
                message.setRecipients(Message.RecipientType.TO, internetAddresses);

                message.setContent(FreemarkerUtils.getTemplateContent(MAIL_TEMPLATE_PATH, "accountActivation.ftlh", parameters), "text/html; charset=UTF-8");
                message.setFrom(new InternetAddress(mailFrom));
                message.setSentDate(new Date());

                portalModule.send(message);
            } catch (MessagingException | TemplateException | IOException e) {
                LOG.error("Unable to send activation mail for user \"" + newUser.getLogin() + "\".", e);
            } finally {
                // The portal module obtained above is released on every path, failures included.
                Modules.releaseModule(portalModule);
            }
        }
    }

    protected abstract boolean isSendActivationMail();

    @Override
    protected void update(IUser result, IOrganization parent, B bean) throws ModuleException {
        result.setOrganization(parent);
        result.setFirstName(bean.getFirstName());
        result.setLastName(bean.getLastName());
        result.setEmail(bean.getEmail());
        result.setPhoneNumber(bean.getPhoneNumber());
        result.setMobilePhoneNumber(bean.getMobileNumber());
        // The title from the source is mapped through UserTitleConverter before it is stored.
        result.setTitle(UserTitleConverter.convert(bean.getTitle()));
    }

    @Override
    protected IUser find(IOrganization parent, B bean) {
        return getDirectoryModule().getUserByLogin(bean.getLogin());
    }
}
