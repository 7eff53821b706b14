/*
 * For each process application whose topic and index page exist, this migration moves the block
 * named menu-custom out of the multiservice-links block. It places that block in a new wrapper
 * appended to the left column, then saves and approves the page. execute walks the applications,
 * retrieveApplicationTopic resolves each topic, and updateApplicationPage navigates the block tree
 * with findSubBlockByCssClass. Each application uses one site transaction for the topic lookup and
 * a second for the page change. A failure on one page therefore leaves earlier applications
 * committed.
 */
package com.wellavan.workplace.impl.migration.v020400;

import com.axemble.easysite.dao.domain.impl.AdditionalNodeImpl;
import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ContentNodeImpl;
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

/**
 * A migration task extension to move the custom menu blocks into multiservice menu bloc into the app process templates pages
 */
public class MoveCustomMenuIntoAppProcessPagesTaskExtension extends BaseTaskExtension {

  //------------------------------------------------------------------------------------------------------------------
  // Constants
  //------------------------------------------------------------------------------------------------------------------

	private static final String INDEX = "index";
	private static final String BLOCK_SYSNAME_MENU_CUSTOM_PANEL = "menu-custom";

  //------------------------------------------------------------------------------------------------------------------
  // BaseTaskExtension Methods
  //------------------------------------------------------------------------------------------------------------------

  @Override
  protected void execute(Map<String, String> parameters) throws Exception {
    IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule();
    Collection<IApplication> processApplications = applicationModule.findByType(getWorkflowModule().getSysadminContext(), ApplicationType.PROCESS);
    ISiteModule siteModule = Modules.getSiteModule();
    try {
      for(IApplication application : processApplications) {
        // Application ids are protocol URIs; the resolved element is cast to IStorageResource to
        // build the process entity.
        IStorageResource applicationResource = (IStorageResource) getWorkflowModule().getElementByProtocolURI(application.getId());
        ProcessApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance(applicationResource);
        siteModule.beginTransaction();
        ITopic applicationTopic = retrieveApplicationTopic(siteModule, applicationEntity);
        // The lookup transaction is committed before the null check, so skipping a missing topic
        // leaves no transaction open.
        siteModule.commitTransaction();
        if (applicationTopic == null) {
          continue;
        }
        siteModule.beginTransaction();
        IPageContainer applicationPage = siteModule.getPageContainer(siteModule.getSysadminContext(), applicationTopic, INDEX);
        if (applicationPage == null) {
          // Rolling back here closes the page transaction before skipping, so the next iteration
          // can begin a fresh one.
          siteModule.rollbackTransaction();
          continue;
        }
        updateApplicationPage(siteModule, applicationPage);
        siteModule.commitTransaction();
      }
    } finally {
      // A transaction is still active here only when an exception left one open; it is rolled back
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
    // The lookup runs in three steps: the site by configured name, then the configured
    // applications topic, then the child topic named after the application reference.
    return siteModule.getTopic(context, applicationsTopic, applicationName);
  }
  
  private void updateApplicationPage(ISiteModule siteModule, IPageContainer applicationPage) throws SiteModuleException {
	  IContent approvedContent = applicationPage.getContent(0);
	  // Starts from the block with system name colonne-gauche, found at any depth under the first
	  // content's root block. It then switches to the native BlockImpl to edit additional nodes
	  // directly.
	  EzsBlock mainContent = (EzsBlock) approvedContent.getBlock().findBlockBySystemName("colonne-gauche", true);
	  BlockImpl mainBlock = (BlockImpl) mainContent.getNativeObject();
	  
	  BlockImpl leftColumnBlock = null;
	  // There is no break, so the last additional node whose sysname is not colonne-droite becomes
	  // leftColumnBlock. Every node here is cast to BlockImpl, so a node of another type throws
	  // ClassCastException.
	  for(AdditionalNodeImpl additionalNode : mainBlock.getAdditionalNodeList()) {
		  BlockImpl block = (BlockImpl) additionalNode.getContentNode();
		  if (!"colonne-droite".equals(block.getSysname())) {
			  leftColumnBlock = block;
		  }
	  }
	  
	  BlockImpl createButtonAndMenuBlock = null;
	  if (leftColumnBlock != null) {
		  createButtonAndMenuBlock = findSubBlockByCssClass(leftColumnBlock, "multiservice-menu");
	  }
	  BlockImpl multiServiceLinkBlock = null;
	  // Each lookup depends on the previous one. A non-null multiServiceLinkBlock therefore
	  // implies that createButtonAndMenuBlock and leftColumnBlock are non-null, which the
	  // dereferences further down rely on.
	  if (createButtonAndMenuBlock != null) {
		  multiServiceLinkBlock = findSubBlockByCssClass(createButtonAndMenuBlock, "multiservice-links");
	  }
	  
	  BlockImpl customMenuBlock = null;
	  
	  if (multiServiceLinkBlock != null) {
		  // The custom menu is searched at any depth under the links block.
		  customMenuBlock = (BlockImpl) multiServiceLinkBlock.findNodeBySysname(BLOCK_SYSNAME_MENU_CUSTOM_PANEL, true);
		  if (customMenuBlock == null) {
			  return;
		  }
		  AdditionalNodeImpl additionalNodeToRemove = null;
		  // Only direct children are scanned for removal, and the last one whose sysname matches
		  // the custom menu wins.
		  for(AdditionalNodeImpl additionalNode : multiServiceLinkBlock.getAdditionalNodeList()) {
			  BlockImpl block = (BlockImpl) additionalNode.getContentNode();
			  if (customMenuBlock.getSysname().equals(block.getSysname())) {
				  additionalNodeToRemove = additionalNode;
			  }
		  }
		  if (additionalNodeToRemove != null) {
			  multiServiceLinkBlock.getAdditionalNodeList().remove(additionalNodeToRemove);
		  }
		  
		  // The wrapper copies the inherits setting of the multiservice-menu block and holds the
		  // custom menu under the panel-content path.
		  BlockImpl customContent = new BlockImpl();
		  customContent.setInherits(createButtonAndMenuBlock.getInherits());
		  customContent.setLabel("Custom content");
		  customContent.setCssClass("custom-multiservice-menu");
		  
		  AdditionalNodeImpl additionalNode = new AdditionalNodeImpl(customMenuBlock);
		  additionalNode.setPath("panel-content");
		  customContent.addAdditionalNode(additionalNode, false);
		  
		  leftColumnBlock.addAdditionalNode(new AdditionalNodeImpl(customContent), true);
		  
		  // Save and approval run only when the links block and its custom menu were found; otherwise
		  // the transaction commits with no change.
		  IContext context =  siteModule.getSysadminContext();
		  approvedContent.save(context);
		  siteModule.approve(context, applicationPage);
	  }
  }
  
  /**
   * Scans only direct additional nodes and skips any that are not BlockImpl. Returns the first
   * block whose CSS class equals the argument, or null; a block with a null CSS class never
   * matches.
   */
  private BlockImpl findSubBlockByCssClass(BlockImpl parentBlock, String cssClass) {
	  for (AdditionalNodeImpl additionalNode : parentBlock.getAdditionalNodeList()) {
		  ContentNodeImpl contentNode = additionalNode.getContentNode();
		  if (contentNode instanceof BlockImpl) {
			  BlockImpl block = (BlockImpl) additionalNode.getContentNode();
			  if (cssClass.equals(block.getCssClass())) {
				  return block;
			  }
		  }
	  }
	  return null;
  }

}
