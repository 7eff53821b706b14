/*
 * Builds the content for document applications: each application gets its own copy of a configured
 * template page, whose explorer component is pointed at the application's library. Every update
 * deletes the application topic and then rebuilds it through the base pipeline, so the page is
 * always a fresh copy of the template. The entity's link is then set to the page's address.
 */
package com.wellavan.workplace.impl.application.builder;

import com.axemble.dao.exceptions.DataAccessException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.DocumentApplicationEntity;

import org.apache.turbine.Turbine;

/**
 * {@link IApplicationBuilder} implementation for application of type Document.
 */
public class DocumentApplicationBuilder extends AbstractApplicationBuilder<DocumentApplicationEntity> {

    /**
     * System name of the component on the template page whose root folder is set to the library.
     */
    private static final String WEBEXPLORER_COMPONENT = "webexplorer";

    @Override
    public void updateContent(DocumentApplicationEntity application) {
        // Deletion runs and commits in its own transaction and module before the rebuild, so a
        // failed rebuild leaves the application with no topic.
        deleteContent(application);
        super.updateContent(application);
    }

    @Override
    protected IPageContainer updateApplicationPage(ISiteModule siteModule, IPageContainer applicationPage, DocumentApplicationEntity applicationEntity, ITopic applicationTopic)
            throws SiteModuleException {
        // Assumes the copied page's first content holds a block with the explorer component; the
        // content is edited in place.
        IContent draftContent = applicationPage.getContent(0);
        IComponent component = draftContent.getBlock().findComponentBySystemName(WEBEXPLORER_COMPONENT);
        try {
            // The library is turned into a protocol URI that the component uses as the root folder
            // it shows.
            component.setValue("rootElementFolder", siteModule.getProtocolURI(applicationEntity.getLibrary()));
        } catch (ModuleException e) {
            throw new SiteModuleException(e);
        }
        IContext context = siteModule.getSysadminContext();
        draftContent.save(context);
        // The edited content is saved and then the page is approved, so the change is published.
        siteModule.approve(context, applicationPage);
        return applicationPage;
    }

    @Override
    protected ITopic cleanApplicationTopic(ISiteModule siteModule, ITopic applicationTopic, DocumentApplicationEntity applicationEntity)
            throws SiteModuleException {
        // Nothing to clean here because updateContent has already deleted the whole topic.
        return applicationTopic;
    }

    @Override
    protected ITopic updateApplicationTopic(ISiteModule siteModule, ITopic applicationTopic, DocumentApplicationEntity applicationEntity)
            throws SiteModuleException {
        return applicationTopic;
    }

    @Override
    protected void updateApplicationEntity(ISiteModule siteModule, IPageContainer applicationPage, DocumentApplicationEntity applicationEntity)
            throws SiteModuleException {
        // For example, with context path /app and page URI /x, the link becomes /app/easysite/x.
        applicationEntity.setLink(Turbine.getContextPath() + "/easysite" + applicationPage.getURI());
    }

    @Override
    protected IPageContainer createApplicationPage(ISiteModule siteModule, ITopic applicationTopic) throws SiteModuleException, DataAccessException {
        IContext context = siteModule.getSysadminContext();
        ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
        IPageContainer templatePage = siteModule.getPageContainer(context, site, WorkplaceConfiguration.getInstance()
                .getTemplateDocumentApplicationPageUri());
        // The copy goes into the application topic, and the page is then re-read under the index
        // name that the base lookup uses.
        siteModule.copyPageContainerInTopic(context, templatePage, applicationTopic);
        return siteModule.getPageContainer(context, applicationTopic, INDEX);
    }

}
