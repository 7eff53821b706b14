/*
 * Prunes a process page after it is rebuilt so that only the relevant parts show. onAfterLoad
 * stores the rebuilt block and removes the custom menu area when its menu has no content. On the
 * first onEvaluateVariables call, the create-process button is removed unless the user may start
 * an instance in the first workflow not skipped by its life-cycle status, and only the content
 * child blocks named for the displayed block are kept. The displayed name comes from the block URL
 * parameter or, when that is blank, from the first main or secondary process view the user may
 * access. onAfterLoad must run first because the pruning reads the stored block.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContentComponent;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.site.extensions.BasePageExtension;
import com.axemble.vdp.workflow.domain.ProcessWorkflowInstance;
import com.wellavan.workplace.sdk.beans.IApplication;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProcessPageExtension extends BasePageExtension {

	/**
	 * System names of the two container blocks whose child blocks are filtered by the displayed
	 * name.
	 */
	public static final String CONTENT_SYSTEM = "content-system";
	public static final String CONTENT_CUSTOM = "content-custom";


	/**
	 * Request parameter naming the block to display.
	 */
	public static final String BLOCK_URL_PARAMETER = "block";

	/**
	 * Prefix added to the displayed name to form the inner name of the child block that is kept.
	 */
	public static final String CUSTOM_CONTENT_PREFIX = "CONTENT-";

	/**
	 * Set by onAfterLoad and read by every pruning helper, so it is null until that hook has run.
	 */
	protected IBlock rebuiltBlock;

	/**
	 * Makes the pruning run on the first variable evaluation only, not on every expression.
	 */
	private Boolean contentTreated = false;

	@Override
	public boolean onAfterLoad(IBlock rebuiltBlock) {
		// Must be stored before hideEmptyCustomMenu, which searches this block.
		this.rebuiltBlock = rebuiltBlock;
		hideEmptyCustomMenu();
		return super.onAfterLoad(rebuiltBlock);
	}

	@Override
	public String onEvaluateVariables(final String expression) {
		if(!contentTreated){
			hideCreateProcessButton();
			hideBlocksWithDifferentName(getDisplayedBlockName());
			contentTreated = true;
		}
		return super.onEvaluateVariables(expression);

	}

	private void hideEmptyCustomMenu() {
		//On recherche le content "custom" depuis le menu custom
		IBlock contentBlock = rebuiltBlock.findBlockBySystemName("menu-custom",true);
		//Si le content est vide
		if(contentBlock.getContentComponents()==null || contentBlock.getContentComponents().isEmpty()){
			//On cache le bloc menu
			IBlock customContent = contentBlock.getParentBlock().getParentBlock();
			// Removes the menu content's grandparent from its own parent, which takes the whole
			// custom menu area off the page.
			customContent.getParentBlock().removeBlock(customContent);
		}
	}

	private void hideCreateProcessButton() {
		boolean hide = true;
		// The button's workflowContainer value is a protocol URI; an empty value, or a resource
		// that is not a workflow container, leaves hide true.
		IComponent comp = rebuiltBlock.findComponentBySystemName("create-process-button", true);
		String protocolURI = (String) comp.getValue("workflowContainer");
		if (StringUtils.isNotEmpty(protocolURI)) {
			Object workflowContainer = ProtocolURIHelper.getResource(protocolURI);
			if (workflowContainer instanceof IWorkflowContainer) {
				hide = isHidden((IWorkflowContainer) workflowContainer);
			}
		}
		if (hide) {
			comp.getParentBlock().removeComponent(comp);
		}

	}

	/**
	 * Return true when the current user may not create a process instance in the first usable workflow of the container.
	 */
	private boolean isHidden(IWorkflowContainer workflowContainer) {
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			// Workflows are listed with the sysadmin context; the visitor's own rights are checked
			// separately below.
			Collection<IWorkflow> workflows = workflowModule.getWorkflows(workflowModule.getSysadminContext(), workflowContainer);
			for (IWorkflow workflow : workflows) {
				// workflows with life cycle status 4 or -1 are skipped
				if (workflow.getLifeCycleStatus() != 4 && workflow.getLifeCycleStatus() != -1) {
					ISecurityController securityController = workflowModule.getSecurityController(workflow);
					// Only the first workflow not skipped decides, and the button is hidden when
					// the logged-on user fails this permission check.
					return !securityController.checkPermission(getSiteModule().getLoggedOnUser(), ProcessWorkflowInstance.class, 0,
							new int[] { 9 });
				}
			}
			// When no workflow is eligible, or when the workflow module fails below, the button is
			// hidden.
			return true;
		} catch (WorkflowModuleException e) {
			LOGGER.error(e);
			return true;
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}

	private void hideBlocksWithDifferentName(String displayedBlockName) {
		hideBlocksWithDifferentName(CONTENT_CUSTOM, displayedBlockName);
		hideBlocksWithDifferentName(CONTENT_SYSTEM, displayedBlockName);
	}

	private void hideBlocksWithDifferentName(String blockName, String displayedBlockName) {
		IBlock contentBlock = rebuiltBlock.findBlockBySystemName(blockName, true);
		if (contentBlock != null) {
			hideChildBlocksWithDifferentInnerName(contentBlock, displayedBlockName);
		}
	}

	private void hideChildBlocksWithDifferentInnerName(IBlock parentBlock, String name) {
		// For a displayed name Orders, only children whose inner name is CONTENT-Orders stay; a
		// null name becomes CONTENT-null, so every child block is removed.
		String contentName = CUSTOM_CONTENT_PREFIX + name;
		Collection<IContentComponent> contentComponents = parentBlock.getContentComponents();
		for (IContentComponent contentComponent : contentComponents) {
			// Content components that are not blocks are left in place.
			if (contentComponent instanceof IBlock) {
				if (!contentComponent.getInnerName().equals(contentName)) {
					parentBlock.removeBlock((IBlock) contentComponent);
				}
			}
		}
	}

	private String getDisplayedBlockName() {
		String displayedBlockName = getSiteModule().getExecutionContext().getRequest().getParameter(BLOCK_URL_PARAMETER);
		if (StringUtils.isBlank(displayedBlockName)) {
			// The blank value is passed in and returned unchanged when no accessible view is
			// found.
			displayedBlockName = findFirstVisibleView(displayedBlockName);
		}
		return displayedBlockName;
	}

	@SuppressWarnings("unchecked")
	private String findFirstVisibleView(String displayedBlockName) {
		// The app marker must hold an IApplication whose id resolves to the resource that holds
		// the view lists.
		IResource resource = (IResource) ProtocolURIHelper.getResource(((IApplication) getExecutionContext().getMarkerModel().getValue("app")).getId());
		List<IView> mainViews = (List<IView>) resource.getValue("mainProcessViewToDisplay");
		List<IView> secondaryViews = (List<IView>) resource.getValue("processViewToDisplay");
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			if (mainViews != null) {
				displayedBlockName = getFirstView(workflowModule, mainViews);
			}
			// Secondary views are tried only when no main view gave a name.
			if (StringUtils.isBlank(displayedBlockName) && secondaryViews != null) {
				displayedBlockName = getFirstView(workflowModule, secondaryViews);
			}
		} catch (WorkflowModuleException e) {
			// On error, the name found so far is returned, and it may still be blank.
			LOGGER.error(e);
		} finally {
			Modules.releaseModule(workflowModule);
		}
		return displayedBlockName;
	}

	private String getFirstView(IWorkflowModule workflowModule, List<IView> views) throws WorkflowModuleException {
		String viewName = null;
		for (IView view : views) {
			ISecurityController securityController = workflowModule.getSecurityController(view);
			// Returns the name of the first view, in list order, that the logged-on user passes
			// the permission check for, or null when none does.
			if (securityController.checkPermission(getSiteModule().getLoggedOnUser(), 10)) {
				viewName = view.getName();
				break;
			}
		}
		return viewName;
	}
}
