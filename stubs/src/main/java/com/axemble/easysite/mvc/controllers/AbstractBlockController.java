/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.mvc.controllers;

import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ContentNodeImpl;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controllers of site blocks: the portal gives the block being shown, asks the
 * controller to prepare the block's child nodes, then asks for its render model.
 */
public abstract class AbstractBlockController {
	private BlockImpl blockInstance;
	private final List<ContentNodeImpl> modelAndViewList = new ArrayList<>();

	/**
	 * @return the block being shown
	 */
	public BlockImpl getBlockInstance() {
		return blockInstance;
	}

	public void setBlockInstance(BlockImpl blockInstance) {
		this.blockInstance = blockInstance;
	}

	/**
	 * @return the child nodes prepared for display by {@link #prepareContentNode(ContextHandler)}
	 */
	public List<ContentNodeImpl> getModelAndViewList() {
		return modelAndViewList;
	}

	/**
	 * Prepares the block's child nodes for display (all of them, in order).
	 *
	 * @return 0
	 */
	public int prepareContentNode(ContextHandler contextHandler) throws Exception {
		modelAndViewList.clear();
		if (blockInstance != null) {
			modelAndViewList.addAll(blockInstance.getNodeList());
		}
		return 0;
	}

	/**
	 * Fills the model handed to the block's template.
	 */
	public abstract void prepareModel(ContextHandler contextHandler, IRenderModel renderModel) throws Exception;

	/**
	 * Handles an event sent to the block; does nothing by default.
	 */
	public void doHandleEvent(ContextHandler contextHandler, String eventName, String eventArgument) throws Exception {
		// no event handled by default
	}

	/**
	 * Handles a form posted to the block; does nothing by default.
	 */
	public void doHandleForm(ContextHandler contextHandler) throws Exception {
		// no form handled by default
	}
}
