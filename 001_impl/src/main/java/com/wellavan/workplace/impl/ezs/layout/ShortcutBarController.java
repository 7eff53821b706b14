/*
 * Builds the shortcut bar block for the logged-on user. prepareContentNode decides which
 * configured nodes stay. On mobile user agents it also prepends a home link and an app launcher,
 * then hands over to the superclass. prepareModel exposes CSS classes and an emptiness flag to the
 * view. Anonymous users get an early return of 3 with no superclass preparation, and users who are
 * neither in an internal organization nor sysadmin lose every configured node.
 */
package com.wellavan.workplace.impl.ezs.layout;

import com.axemble.commons.utils.ClientHelper;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.dao.domain.impl.PropertyImpl;
import com.axemble.easysite.mvc.controllers.AbstractBlockController;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

/**
 * Shortcut bar definition.
 */
public class ShortcutBarController extends AbstractBlockController {

	@Override
	public int prepareContentNode(ContextHandler contextHandler) throws Exception {
		ISiteModule moduleSite = EzsToken.getSiteModule();
		IUser user = moduleSite.getLoggedOnUser();
	    // anonymous user can't see launcher;
	    if (user.isAnonymous()) {
	      return 3;
	    }
	    // check if user belongs to the internal organization.
	    try (IWorkplaceModule module = WorkplaceModuleFactory.getWorkplaceModule()) {
	    	boolean isInternalUser = module.isInOrganizationType(user, OrganizationType.INTERNAL);
	    	// remove internal / admin menu to non allowed users
	    	if (!isInternalUser && !user.isSysadmin()) {
	    		// Clearing runs before the mobile insertions below, so a restricted mobile user
	    		// still ends up with exactly the home link and the launcher.
	    		getBlockInstance().getNodeList().clear();
	    	}
	    	if (ClientHelper.isMobile(contextHandler.getExecutionContext().getUserAgent())) {
	    		
	    		ElementImpl element = new ElementImpl("workplace.components.shortcutbar.Link");
	    		element.addProperty(new PropertyImpl("icon", "icon_24_home"));
	    		element.addProperty(new PropertyImpl("label", "LG_WP_BACK_TO_HOME"));
	    	    element.addProperty(new PropertyImpl("href", contextHandler.getSiteExecutionContext().getSiteUrl()));
	    	    element.addProperty(new PropertyImpl("target", "_self"));
	    	    // Inserting at index 0 and then at index 1 puts the home link first and the
	    	    // launcher second, ahead of whatever configured nodes remain.
	    	    getBlockInstance().getNodeList().add(0, element);
	    	    
	    	    ElementImpl launcher = new ElementImpl("workplace.components.shortcutbar.Launcher");
	    	    launcher.addProperty(new PropertyImpl("icon", "icon_32_app-menu"));
	    	    launcher.addProperty(new PropertyImpl("label", "LG_WP_ALL_APPS"));
	    	    getBlockInstance().getNodeList().add(1, launcher);
			} 
	    	  
	    }
		return super.prepareContentNode(contextHandler);
	}
	
	@Override
	public void prepareModel(ContextHandler contextHandler, IRenderModel model) throws Exception {
		// Each class is appended with a leading space, so an empty desktop bar yields "
		// shortcut-bar-empty shortcut-bar-desktop" and a non-empty mobile bar yields "
		// shortcut-bar-mobile".
		StringBuilder cssClassBuilder = new StringBuilder();
		if (getModelAndViewList().isEmpty()) {
			cssClassBuilder.append(" shortcut-bar-empty");
		}
		if (ClientHelper.isMobile(contextHandler.getExecutionContext().getUserAgent())) {
			cssClassBuilder.append(" shortcut-bar-mobile");
			
		} else {
			cssClassBuilder.append(" shortcut-bar-desktop");
		}
		model.setValue("cssClass", cssClassBuilder.toString());
		model.setValue("shortcutBarEmpty", getModelAndViewList().isEmpty());
	}

	public void doHandleEvent(ContextHandler contextHandler, String event, String parameter) throws Exception {
		
    }

    public void doHandleForm(ContextHandler contextHandler) throws Exception {

    }
}
