/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.SiteModuleException;

import java.util.Collection;

/**
 * A block of a content: holds blocks and components.
 */
public interface IBlock extends IContentComponent {
	/**
	 * @return the first block of the subtree with that system name, or null
	 */
	IBlock findBlockBySystemName(String systemName);

	/**
	 * @param recursive false to look among the direct children only
	 */
	IBlock findBlockBySystemName(String systemName, boolean recursive);

	/**
	 * @return the first component of the subtree with that system name, or null
	 */
	IComponent findComponentBySystemName(String systemName);

	/**
	 * @param recursive false to look among the direct children only
	 */
	IComponent findComponentBySystemName(String systemName, boolean recursive);

	/**
	 * @return a snapshot of the direct children (blocks and components)
	 */
	Collection<IContentComponent> getContentComponents();

	void addComponent(IComponent component);

	void addBlock(IBlock block);

	/**
	 * Removes the block from the subtree.
	 */
	void removeBlock(IBlock block);

	/**
	 * Removes the component from the subtree.
	 */
	void removeComponent(IComponent component);

	/**
	 * @return the stored block (a BlockImpl)
	 */
	Object getNativeObject();

	void save(IContext context) throws SiteModuleException;
}
