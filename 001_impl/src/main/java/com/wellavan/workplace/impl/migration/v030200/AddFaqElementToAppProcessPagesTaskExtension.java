/*
 * Adds a "menu-faq" block to the index page under the topic of every PROCESS application in the
 * workplace site. For each application, a first short transaction resolves the topic. A second
 * transaction then loads the "index" page container, inserts the block into the first child of the
 * left column, saves the content and approves the page. Applications with no topic or no index
 * page are skipped. The finally block rolls back any transaction still open and releases the site
 * module, so an exception stops the loop and undoes only the current application's uncommitted
 * changes.
 */
package com.wellavan.workplace.impl.migration.v030200;

import com.axemble.easysite.dao.domain.impl.AdditionalNodeImpl;
import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.impl.EzsBlock;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.ApplicationEntity;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Collection;
import java.util.Map;

public class AddFaqElementToAppProcessPagesTaskExtension extends BaseTaskExtension {

    /**
     * System name of the page container that is updated under each application topic.
     */
    private static final String INDEX = "index";

    protected void execute(Map<String, String> map) throws Exception {
        // get all app process
        IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule();
        // The application list is read with the workflow module's sysadmin context, while all site
        // operations use the site module's own sysadmin context.
        Collection<IApplication> processApplications = applicationModule.findByType(getWorkflowModule()
                .getSysadminContext(), ApplicationType.PROCESS);
        ISiteModule siteModule = Modules.getSiteModule();
        try {
            for (IApplication application : processApplications) {
                // retrieve IStorageResource
                IStorageResource applicationResource = (IStorageResource) getWorkflowModule()
                        .getElementByProtocolURI(application.getId());
                // The assignment assumes the factory builds a ProcessApplicationEntity for every
                // PROCESS application.
                ProcessApplicationEntity applicationEntity =
                        ApplicationEntityFactory.getInstance(applicationResource);
                // get application "index" page
                siteModule.beginTransaction();
                // The lookup runs in its own transaction, which is committed before the null
                // check, so skipping an application never leaves a transaction open.
                ITopic applicationTopic = this.retrieveApplicationTopic(siteModule, applicationEntity);
                siteModule.commitTransaction();
                if (applicationTopic == null) {
                    continue;
                }

                // start transaction
                siteModule.beginTransaction();
                IPageContainer applicationPage = siteModule.getPageContainer(siteModule.getSysadminContext(),
                        applicationTopic, INDEX);
                // With no index page, the transaction opened just above is rolled back before
                // moving on, since nothing was changed.
                if (applicationPage == null) {
                    siteModule.rollbackTransaction();
                    continue;
                }
                // update application page content
                this.updateApplicationPage(siteModule, applicationPage);
                // commit transaction
                siteModule.commitTransaction();

            }
        } finally {
            // This is reached only when an exception falls between a begin and its commit; when
            // the loop ends normally, no transaction is active.
            if (siteModule.isTransactionActive()) {
                siteModule.rollbackTransaction();
            }
            Modules.releaseModule(siteModule);
        }

    }

    /**
     * Retrieves application topic from site and workplace configuration
     * @param siteModule the site module
     * @param applicationEntity appli entity
     * @return application topic
     * @throws SiteModuleException could occur
     */
    private ITopic retrieveApplicationTopic(ISiteModule siteModule, ApplicationEntity applicationEntity)
            throws SiteModuleException {
        IContext context = siteModule.getSysadminContext();
        // retrieve site
        ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
        // retrieve applications topic
        ITopic applicationsTopic = siteModule.getTopic(context, site, WorkplaceConfiguration.getInstance()
                .getApplicationsTopicName());
        // retrive the app topic
        String applicationName = applicationEntity.getReference();
        // The application topic is the child of the configured applications topic whose name
        // equals the entity reference; a null here makes execute skip the application.
        return siteModule.getTopic(context, applicationsTopic, applicationName);
    }

    /**
     * Update page with new elements
     * @param siteModule the site module
     * @param applicationPage the app page
     * @throws SiteModuleException could occur
     */
    private void updateApplicationPage(ISiteModule siteModule, IPageContainer applicationPage)
            throws SiteModuleException {
        IContext context = siteModule.getSysadminContext();
        // retrieve draft content
        IContent draftContent = applicationPage.getContent(0);
        // Content index 0 is treated as the draft, and the left column block is found by its
        // system name "colonne-gauche" so that its native BlockImpl can be edited directly.
        EzsBlock leftColumn = (EzsBlock) draftContent.getBlock().findBlockBySystemName("colonne-gauche", true);
        BlockImpl leftColumnBlock = (BlockImpl) leftColumn.getNativeObject();
        // retrieve first child node
        BlockImpl responsiveColumn = (BlockImpl) leftColumnBlock.getChildNodes().get(0);
        // add block as new child node of first block
        BlockImpl menuFaqBlock = new BlockImpl();
        // The new block carries only a system name and a label, and it is attached to the first
        // child of the left column, so that column must have at least one child node.
        menuFaqBlock.setSysname("menu-faq");
        menuFaqBlock.setLabel("FAQ : menu");

        responsiveColumn.addAdditionalNode(new AdditionalNodeImpl(menuFaqBlock), true);
        // The modified block is saved first, then the content, then the page is approved, so the
        // approval comes after the added block is stored.
        leftColumn.save(context);
        // save draft content
        draftContent.save(context);
        // validate content
        siteModule.approve(context, applicationPage);
    }

}
