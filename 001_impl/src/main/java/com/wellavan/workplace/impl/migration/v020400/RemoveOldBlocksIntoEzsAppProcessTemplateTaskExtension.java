/*
 * For each process application whose topic and index page exist, this migration empties the
 * system-menu-panel and content-system blocks of that page. It then saves them and approves the
 * page. Transactions follow the same pattern as the custom menu migration: a lookup transaction
 * first, then a page transaction. The page transaction is rolled back when the index page is
 * missing and committed after the update.
 */
package com.wellavan.workplace.impl.migration.v020400;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContentComponent;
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

/**
 * A migration task to remove the old blocks into the ezs app process template
 */
public class RemoveOldBlocksIntoEzsAppProcessTemplateTaskExtension extends BaseTaskExtension {

  //------------------------------------------------------------------------------------------------------------------
  // Constants
  //------------------------------------------------------------------------------------------------------------------

	private static final String INDEX = "index";
	private static final String BLOCK_SYSNAME_SYSTEM_MENU_PANEL = "system-menu-panel";
	private static final String BLOCK_SYSNAME_SYSTEM_CONTENT_PANEL = "content-system";

  //------------------------------------------------------------------------------------------------------------------
  // BaseTaskExtension Methods
  //------------------------------------------------------------------------------------------------------------------

  @Override
  protected void execute(Map<String, String> parameters) throws Exception {
    IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule();
    // Process applications come from the workplace application module under the workflow sysadmin
    // context. Each id is resolved to its storage resource to build the entity whose reference
    // names the topic.
    Collection<IApplication> processApplications = applicationModule.findByType(getWorkflowModule().getSysadminContext(), ApplicationType.PROCESS);
    ISiteModule siteModule = Modules.getSiteModule();
    try {
      for(IApplication application : processApplications) {
        IStorageResource applicationResource = (IStorageResource) getWorkflowModule().getElementByProtocolURI(application.getId());
        ProcessApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance(applicationResource);
        siteModule.beginTransaction();
        ITopic applicationTopic = retrieveApplicationTopic(siteModule, applicationEntity);
        // Committing before the null check means that skipping an application leaves no
        // transaction open.
        siteModule.commitTransaction();
        if (applicationTopic == null) {
          continue;
        }
        siteModule.beginTransaction();
        IPageContainer applicationPage = siteModule.getPageContainer(siteModule.getSysadminContext(), applicationTopic, INDEX);
        if (applicationPage == null) {
          // The page transaction is rolled back before skipping, so the next application can begin
          // its own.
          siteModule.rollbackTransaction();
          continue;
        }
        updateApplicationPage(siteModule, applicationPage);
        siteModule.commitTransaction();
      }
    } finally {
      // An exception inside the loop can leave the page transaction active; it is rolled back
      // before the site module is released.
      if (siteModule.isTransactionActive()) {
        siteModule.rollbackTransaction();
      }
      Modules.releaseModule(siteModule);
    }
  }

  private ITopic retrieveApplicationTopic(ISiteModule siteModule, ApplicationEntity applicationEntity) throws SiteModuleException {
	IContext context =  siteModule.getSysadminContext();
  	ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
  	ITopic applicationsTopic = siteModule.getTopic(context, site, WorkplaceConfiguration.getInstance().getApplicationsTopicName());
    String applicationName = applicationEntity.getReference();
    // The topic path runs from the site with the configured name, through the configured
    // applications topic, to the topic named after the application reference.
    return siteModule.getTopic(context, applicationsTopic, applicationName);
  }
  
  private void updateApplicationPage(ISiteModule siteModule, IPageContainer applicationPage) throws SiteModuleException {
	  IContext context = siteModule.getSysadminContext();
	// retrieve approved content
	  IContent draftContent = applicationPage.getContent(0);
	  
	  // Both blocks are looked up by system name at any depth under the root block of the page's
	  // first content.
	  IBlock menuBlock = draftContent.getBlock().findBlockBySystemName(BLOCK_SYSNAME_SYSTEM_MENU_PANEL, true);
	  removeBlocksAndContents(menuBlock);

	  IBlock contentBlock = draftContent.getBlock().findBlockBySystemName(BLOCK_SYSNAME_SYSTEM_CONTENT_PANEL, true);
	  removeBlocksAndContents(contentBlock);
	  
	  // The two emptied blocks are saved first, then the content, and only after that is the page
	  // approved.
	  menuBlock.save(context);
	  contentBlock.save(context);
	  draftContent.save(context);
	  siteModule.approve(context, applicationPage);
  }

  /**
   * Remove all the subblocks and subcontents of a block
   * 
   * @param block a block to be removed its subitems
   */
  private void removeBlocksAndContents(IBlock block) {
	  // Only direct children are visited. Each is removed through the call that matches its type,
	  // and children that are neither IBlock nor IComponent stay in place.
	  for (IContentComponent contentComponent : block.getContentComponents()) {
		  if (contentComponent instanceof IBlock) {
			  block.removeBlock((IBlock) contentComponent);
		  } else if (contentComponent instanceof IComponent) {
			block.removeComponent((IComponent) contentComponent);
		  }
	  }
  }

}
