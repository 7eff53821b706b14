/*
 * Provides empty implementations of every builder hook, so a subclass overrides only the ones it
 * needs. It also provides helpers that locate the workplace's site objects. All lookups use the
 * sysadmin context and start from the site named by the workplace module's site name. Each public
 * helper borrows an ISiteModule from Modules and releases it in a finally block. The private
 * overloads take a module that is already borrowed, so a chain of lookups shares one module.
 */
package com.wellavan.workplace.sdk.extension.base;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.extension.IApplicationBuilderExtension;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

public class BaseApplicationBuilderExtension implements IApplicationBuilderExtension {
    @Override
    public void onBeforeUpdateContent(IApplication application) {

    }

    @Override
    public void onAfterUpdateContent(IApplication application) {

    }

    @Override
    public void onUpdateContentException(IApplication application) {

    }

    @Override
    public void onBeforeDeleteContent(IApplication application) {

    }

    @Override
    public void onAfterDeleteContent(IApplication application) {

    }

    @Override
    public void onDeleteContentException(IApplication application) {

    }

    @Override
    public void onBeforeRenameAssociatedComponents(String oldReference, String newReference) {

    }

    @Override
    public void onAfterRenameAssociatedComponents(String oldReference, String newReference) {

    }

    @Override
    public void onRenameAssociatedComponentsException(String oldReference, String newReference) {

    }

    /**
     * Resolves the topic named by the workplace module's custom topic name directly under the
     * workplace site.
     */
    public ITopic getCustomTopic() throws SiteModuleException {
        ISiteModule siteModule = Modules.getSiteModule();

        try {
            IContext context = siteModule.getSysadminContext();
            IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule();
            ISite site = siteModule.getSiteByName(context, workplaceModule.getWorkplaceSiteName());

            return siteModule.getTopic(siteModule.getSysadminContext(), site, workplaceModule.getCustomTopicName());
        } finally {
            // Runs even when a lookup throws SiteModuleException, so the borrowed module is always
            // handed back.
            Modules.releaseModule(siteModule);
        }
    }

    public ITopic getTopic(IApplication application) throws SiteModuleException {
        ISiteModule siteModule = Modules.getSiteModule();

        try {
            return getTopic(siteModule, application);
        } finally {
            Modules.releaseModule(siteModule);
        }
    }

    /**
     * Walks from the site to the applications topic, then to a child topic named by the
     * application's reference. For example, an application with reference crm resolves to the
     * topic crm under the applications topic.
     */
    private ITopic getTopic(ISiteModule siteModule, IApplication application) throws SiteModuleException {
        IContext context = siteModule.getSysadminContext();
        IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule();
        ISite site = siteModule.getSiteByName(context, workplaceModule.getWorkplaceSiteName());
        ITopic allApplicationsTopic = siteModule.getTopic(context, site, workplaceModule.getApplicationsTopicName());

        return siteModule.getTopic(context, allApplicationsTopic, application.getReference());
    }

    public IPageContainer getPageContainer(IApplication application) throws SiteModuleException {
        ISiteModule siteModule = Modules.getSiteModule();

        try {
            return getPageContainer(siteModule, application);
        } finally {
            Modules.releaseModule(siteModule);
        }
    }

    /**
     * Reuses the caller's module for both the topic walk and the page container lookup. It then
     * picks, inside the application's topic, the page named by the workplace module's application
     * page name.
     */
    private IPageContainer getPageContainer(ISiteModule siteModule, IApplication application) throws SiteModuleException {
        ITopic applicationTopic = getTopic(siteModule, application);
        IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule();

        return siteModule.getPageContainer(siteModule.getSysadminContext(), applicationTopic, workplaceModule.getApplicationPageName());
    }
}
