/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.easysite.dao.domain.impl.AdditionalNodeImpl;
import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ContentNodeImpl;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.sdk.EzsComponent;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContentComponent;
import com.axemble.vdoc.sdk.interfaces.IContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * {@link IBlock} over a stored block; it knows the root block of its content to find its parent.
 */
public class EzsBlock implements IBlock {
	private final BlockImpl block;
	private BlockImpl root;

	/**
	 * A block that is its own root (not yet added to a content).
	 */
	public EzsBlock(BlockImpl block) {
		this(block, block);
	}

	public EzsBlock(BlockImpl block, BlockImpl root) {
		this.block = block;
		this.root = root;
	}

	@Override
	public BlockImpl getNativeObject() {
		return block;
	}

	public void setRoot(BlockImpl root) {
		this.root = root;
	}

	@Override
	public String getInnerName() {
		return block.getInnerName() == null ? "" : block.getInnerName();
	}

	@Override
	public IBlock getParentBlock() {
		BlockImpl parent = root.findParentOf(block);
		return parent == null ? null : new EzsBlock(parent, root);
	}

	@Override
	public IBlock findBlockBySystemName(String systemName) {
		return findBlockBySystemName(systemName, true);
	}

	@Override
	public IBlock findBlockBySystemName(String systemName, boolean recursive) {
		BlockImpl found = find(block, BlockImpl.class, systemName, recursive);
		return found == null ? null : new EzsBlock(found, root);
	}

	@Override
	public IComponent findComponentBySystemName(String systemName) {
		return findComponentBySystemName(systemName, true);
	}

	@Override
	public IComponent findComponentBySystemName(String systemName, boolean recursive) {
		ElementImpl found = find(block, ElementImpl.class, systemName, recursive);
		return found == null ? null : new EzsComponent(found, root);
	}

	private static <T extends ContentNodeImpl> T find(BlockImpl parent, Class<T> type, String systemName, boolean recursive) {
		for (ContentNodeImpl node : parent.getNodeList()) {
			if (type.isInstance(node) && systemName != null && systemName.equals(node.getSysname())) {
				return type.cast(node);
			}
			if (recursive && node instanceof BlockImpl) {
				T found = find((BlockImpl) node, type, systemName, true);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public Collection<IContentComponent> getContentComponents() {
		List<IContentComponent> result = new ArrayList<>();
		for (ContentNodeImpl node : block.getNodeList()) {
			if (node instanceof BlockImpl) {
				result.add(new EzsBlock((BlockImpl) node, root));
			} else if (node instanceof ElementImpl) {
				result.add(new EzsComponent((ElementImpl) node, root));
			}
		}
		return result;
	}

	@Override
	public void addComponent(IComponent component) {
		EzsComponent ezsComponent = (EzsComponent) component;
		block.addAdditionalNode(new AdditionalNodeImpl(ezsComponent.getNativeObject()), true);
		ezsComponent.setRoot(root);
	}

	@Override
	public void addBlock(IBlock childBlock) {
		EzsBlock ezsBlock = (EzsBlock) childBlock;
		block.addAdditionalNode(new AdditionalNodeImpl(ezsBlock.getNativeObject()), true);
		ezsBlock.setRoot(root);
	}

	@Override
	public void removeBlock(IBlock childBlock) {
		remove((ContentNodeImpl) childBlock.getNativeObject());
	}

	@Override
	public void removeComponent(IComponent component) {
		remove(((EzsComponent) component).getNativeObject());
	}

	private void remove(ContentNodeImpl node) {
		BlockImpl parent = block.findParentOf(node);
		if (parent != null) {
			parent.removeNode(node);
		}
	}

	/**
	 * Nothing to write: the stored block is changed in place.
	 */
	@Override
	public void save(IContext context) {
		// kept in memory as it is
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EzsBlock && ((EzsBlock) obj).block == block;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(block);
	}
}
