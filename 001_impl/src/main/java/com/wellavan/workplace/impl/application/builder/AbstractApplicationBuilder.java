/*
 * Builds, refreshes, deletes and renames the site content behind an application entity, using a
 * topic named after the application's reference under the configured applications topic of the
 * configured site. updateContent runs a fixed pipeline: find or create the topic, let the subclass
 * clean it, then update it, find or create its index page, let the subclass fill that page, and
 * finally copy page details back onto the entity. Subclasses supply those five hooks, while topic
 * and page lookup stay here. Each public method takes its own site module, logs
 * SiteModuleException instead of rethrowing it, rolls back any open transaction and always
 * releases the module.
 */
package com.wellavan.workplace.impl.application.builder;

import com.axemble.dao.exceptions.DataAccessException;
import com.axemble.easysite.dao.domain.impl.FolderImpl;
import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.ApplicationEntity;

/**
 * Abstract implementation of {@link IApplicationBuilder} that delegates to sub classes application Page and Topic creation.
 * 
 * @param <T>
 *            type of the application this builder is associated with
 */
public abstract class AbstractApplicationBuilder<T extends ApplicationEntity> implements IApplicationBuilder<T> {

    /**
     * System name of the page container looked up under each application topic, and also the name
     * a newly created page is re-read under.
     */
    protected static final String INDEX = "index";

    /**
     * Failures are only logged here, so callers of the public methods get no exception or return
     * value when the site work fails.
     */
    private static final Logger LOG = Logger.getLogger(AbstractApplicationBuilder.class);

    /**
     * Runs three separate transactions, so earlier steps stay committed if a later one fails; for
     * example, a topic created in the first transaction survives a failure while updating the
     * page.
     */
    @Override
    public void updateContent(T application) {
        ISiteModule siteModule = Modules.getSiteModule();
        try {
            siteModule.beginTransaction();
            // The topic must exist before cleaning, so this step may create it with the entity's
            // label.
            ITopic applicationTopic = retrieveApplicationTopic(siteModule, application);
            applicationTopic = cleanApplicationTopic(siteModule, applicationTopic, application);
            siteModule.commitTransaction();
            // The topic update gets its own transaction after the cleaning is committed, and the
            // page steps below see the topic this step returns.
            siteModule.beginTransaction();
            applicationTopic = updateApplicationTopic(siteModule, applicationTopic, application);
            siteModule.commitTransaction();
            siteModule.beginTransaction();
            // Page lookup, page update and entity update share the last transaction, so the entity
            // only gets page details when the page update succeeded.
            IPageContainer applicationPage = retrieveApplicationPage(siteModule, applicationTopic);
            applicationPage = updateApplicationPage(siteModule, applicationPage, application, applicationTopic);
            updateApplicationEntity(siteModule, applicationPage, application);
            siteModule.commitTransaction();
        } catch (SiteModuleException e) {
            // Also catches DataAccessException from page creation, because retrieveApplicationPage
            // wraps it in SiteModuleException.
            LOG.error(e);
        } finally {
            // Reached after a caught error or an unchecked exception with a transaction still
            // open; after a normal run, all transactions are already committed.
            if (siteModule.isTransactionActive()) {
                siteModule.rollbackTransaction();
            }
            Modules.releaseModule(siteModule);
        }
    }

    /**
     * A missing topic is not an error; the transaction just commits with nothing deleted.
     */
    @Override
    public void deleteContent(T application) {
        ISiteModule siteModule = Modules.getSiteModule();
        try {
            siteModule.beginTransaction();
            IContext context = siteModule.getSysadminContext();
            removeApplicationTopic(siteModule, context, application);
            siteModule.commitTransaction();
        } catch (SiteModuleException e) {
            LOG.error(e);
        } finally {
            if (siteModule.isTransactionActive()) {
                siteModule.rollbackTransaction();
            }
            Modules.releaseModule(siteModule);
        }
    }

    /**
     * Only the topic name is changed; the label and the index page are left as they are, and
     * nothing happens when no topic has the old reference.
     */
    @Override
    public void renameAssociatedComponents(String oldReference, String newReference) {

        ISiteModule siteModule = Modules.getSiteModule();
        try {
            siteModule.beginTransaction();
            IContext context = siteModule.getSysadminContext();
            ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
            ITopic applicationsTopic = siteModule.getTopic(context, site, WorkplaceConfiguration.getInstance().getApplicationsTopicName());

            ITopic applicationTopic = siteModule.getTopic(context, applicationsTopic, oldReference);
            if (applicationTopic != null) {
                // The name is set on the underlying folder object and is then persisted through
                // the topic's save.
                FolderImpl folder = (FolderImpl) applicationTopic.getNativeObject();
                folder.setName(newReference);
                applicationTopic.save(context);
            }
            siteModule.commitTransaction();
        } catch (SiteModuleException e) {
            LOG.error(e);
        } finally {
            if (siteModule.isTransactionActive()) {
                siteModule.rollbackTransaction();
            }
            Modules.releaseModule(siteModule);
        }
    }

    /**
     * Update application page associated to the application entity.
     * 
     * @param siteModule
     * @param applicationPage
     * @param applicationEntity
     * @return
     * @throws SiteModuleException
     */
    protected abstract IPageContainer updateApplicationPage(ISiteModule siteModule, IPageContainer applicationPage, T applicationEntity,
            ITopic applicationTopic) throws SiteModuleException;

    /**
     * Whenever an update in performed, some cleaning may have to be done first. This method is responsible for such a cleaning.
     * 
     * @param siteModule
     * @param applicationTopic
     * @param applicationEntity
     * @return
     * @throws SiteModuleException
     */
    protected abstract ITopic cleanApplicationTopic(ISiteModule siteModule, ITopic applicationTopic, T applicationEntity)
            throws SiteModuleException;

    /**
     * Whenever an update in performed, some setting may have to be done on the application Topic.
     * 
     * @param siteModule
     * @param applicationTopic
     * @param applicationEntity
     * @return
     * @throws SiteModuleException
     */
    protected abstract ITopic updateApplicationTopic(ISiteModule siteModule, ITopic applicationTopic, T applicationEntity)
            throws SiteModuleException;

    /**
     * Synchronize UI defined properties with persisted application entity instance.
     * 
     * @param siteModule
     * @param applicationPage
     * @param applicationEntity
     */
    protected abstract void updateApplicationEntity(ISiteModule siteModule, IPageContainer applicationPage, T applicationEntity)
            throws SiteModuleException;

    /**
     * Create a new application page for the given application topic.
     * 
     * @param siteModule
     * @param applicationTopic
     * @return
     */
    protected abstract IPageContainer createApplicationPage(ISiteModule siteModule, ITopic applicationTopic) throws SiteModuleException,
            DataAccessException;

    /**
     * The entity's reference is the topic's name, so lookup and creation both use it; the label is
     * used only when the topic is created.
     */
    private ITopic retrieveApplicationTopic(ISiteModule siteModule, T applicationEntity) throws SiteModuleException {
        ITopic applicationTopic = null;
        IContext context = siteModule.getSysadminContext();
        ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
        ITopic applicationsTopic = siteModule.getTopic(context, site, WorkplaceConfiguration.getInstance().getApplicationsTopicName());
        // The label language falls back to the configured default when no user is logged on, and
        // otherwise is the user's own language.
        String language = ConfigurationHelper.getDefaultLanguage();
        IUser user = siteModule.getLoggedOnUser();
        if (user != null) {
            language = user.getLanguage();
        }
        String applicationLabel = applicationEntity.getTitle().getLabel(language);
        String applicationName = applicationEntity.getReference();
        applicationTopic = siteModule.getTopic(context, applicationsTopic, applicationName);
        // An existing topic is returned unchanged, even if its label no longer matches the
        // entity's title.
        if (applicationTopic == null) {
            applicationTopic = siteModule.createTopic(context, applicationsTopic, applicationName, applicationLabel);
            applicationTopic.save(context);
        }

        return applicationTopic;
    }

    /**
     * Finds the topic's index page and asks the subclass to create it only when it is missing.
     */
    private IPageContainer retrieveApplicationPage(ISiteModule siteModule, ITopic applicationTopic) throws SiteModuleException {
        IPageContainer applicationPage = null;
        try {
            IContext context = siteModule.getSysadminContext();
            applicationPage = siteModule.getPageContainer(context, applicationTopic, INDEX);
            if (applicationPage == null) {
                applicationPage = createApplicationPage(siteModule, applicationTopic);
            }
        } catch (DataAccessException e) {
            // Wrapping lets updateContent handle data access failures through its single
            // SiteModuleException catch.
            throw new SiteModuleException(e);
        }
        return applicationPage;
    }

    /**
     * Looks up the topic by the entity's reference and deletes it, with anything it contains, only
     * when it exists.
     */
    private void removeApplicationTopic(ISiteModule siteModule, IContext context, T applicationEntity) throws SiteModuleException {
        ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
        ITopic applicationsTopic = siteModule.getTopic(context, site, WorkplaceConfiguration.getInstance().getApplicationsTopicName());
        String applicationName = applicationEntity.getReference();
        ITopic applicationTopic = siteModule.getTopic(context, applicationsTopic, applicationName);
        if (applicationTopic != null) {
            applicationTopic.delete(context);
        }
    }
}
