/*
 * Removes the site plugin registered as "profil-utilisateur" from the configured workplace site
 * and then saves that site. All of the work runs inside one site-module transaction and inside the
 * EasySite DAO secure mode opened for the sysadmin subject. The finally block ends secure mode,
 * rolls back if the commit was not reached, and releases the module in every case.
 */
package com.wellavan.workplace.impl.migration.v030000;

import com.axemble.easysite.dao.domain.impl.PluginImpl;
import com.axemble.easysite.services.EasySiteServiceAccess;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.axemble.vdocportal.security.JaasSecurityHandler;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import java.util.Map;

import javax.security.auth.Subject;

import org.apache.turbine.services.security.TurbineSecurity;

public class DeleteProfilePluginTaskExtension extends BaseTaskExtension {

    protected void execute(Map<String, String> map) throws Exception {
        // Retrieve Site module and context
        ISiteModule siteModule = Modules.getSiteModule();
        IContext context = siteModule.getSysadminContext();
        try {
            // start transaction
            siteModule.beginTransaction();
            // retrieve the site
            String siteName = WorkplaceConfiguration.getInstance().getSiteName();
            // set secure mode
            Subject sysadmin = JaasSecurityHandler.getSubject(TurbineSecurity.getSysAdmin());
            // Secure mode is opened under the sysadmin JAAS subject before the plugin is looked up
            // and deleted, and it is closed in the finally block.
            EasySiteServiceAccess.getDaoManager().beginSecureMode(sysadmin);
            // delete plugin
            PluginImpl plugin = EasySiteServiceAccess.getPluginBySite(siteName, "profil-utilisateur");
            EasySiteServiceAccess.deletePlugin(plugin.getId());
            // save site
            ISite site = siteModule.getSiteByName(context, siteName);
            // The site is saved after the deletion, inside the same transaction, before the
            // commit.
            site.save(context);
            // commit
            siteModule.commitTransaction();
        } finally {
            EasySiteServiceAccess.getDaoManager().endSecureMode();
            if (siteModule.isTransactionActive()) {
                siteModule.rollbackTransaction();
            }
            Modules.releaseModule(siteModule);
        }

    }

}
