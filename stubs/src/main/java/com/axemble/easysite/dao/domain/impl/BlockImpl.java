/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stored form of a block: a content node holding child nodes (blocks and elements) through its
 * additional node list.
 */
public class BlockImpl extends ContentNodeImpl {
	private String inherits;
	private String cssClass;
	private final List<AdditionalNodeImpl> additionalNodeList = new ArrayList<>();
	private final List<ContentNodeImpl> nodeList = new NodeList();

	/**
	 * @return the links to the child nodes (live list)
	 */
	public List<AdditionalNodeImpl> getAdditionalNodeList() {
		return additionalNodeList;
	}

	/**
	 * @return the child nodes (live view of the additional node list: adding or removing a node
	 *         adds or removes its link)
	 */
	public List<ContentNodeImpl> getNodeList() {
		return nodeList;
	}

	/**
	 * @return the child nodes (same live view as {@link #getNodeList()})
	 */
	public List<ContentNodeImpl> getChildNodes() {
		return nodeList;
	}

	/**
	 * Adds a child node link.
	 *
	 * @param last true to add it after the existing children, false to add it first
	 */
	public void addAdditionalNode(AdditionalNodeImpl additionalNode, boolean last) {
		if (last) {
			additionalNodeList.add(additionalNode);
		} else {
			additionalNodeList.add(0, additionalNode);
		}
	}

	/**
	 * @return the first child node (or descendant when recursive, depth first) with that system
	 *         name, or null
	 */
	public ContentNodeImpl findNodeBySysname(String sysname, boolean recursive) {
		for (ContentNodeImpl node : nodeList) {
			if (sysname != null && sysname.equals(node.getSysname())) {
				return node;
			}
			if (recursive && node instanceof BlockImpl) {
				ContentNodeImpl found = ((BlockImpl) node).findNodeBySysname(sysname, true);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return the block of this subtree (this one included) that holds the node directly, or null
	 */
	public BlockImpl findParentOf(ContentNodeImpl node) {
		for (ContentNodeImpl child : nodeList) {
			if (child == node) {
				return this;
			}
			if (child instanceof BlockImpl) {
				BlockImpl found = ((BlockImpl) child).findParentOf(node);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Removes the direct child node (its link).
	 *
	 * @return true when it was a child
	 */
	public boolean removeNode(ContentNodeImpl node) {
		for (int i = 0; i < additionalNodeList.size(); i++) {
			if (additionalNodeList.get(i).getContentNode() == node) {
				additionalNodeList.remove(i);
				return true;
			}
		}
		return false;
	}

	public String getInherits() {
		return inherits;
	}

	public void setInherits(String inherits) {
		this.inherits = inherits;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	@Override
	public BlockImpl copy() {
		BlockImpl copy = new BlockImpl();
		copyTo(copy);
		copy.inherits = inherits;
		copy.cssClass = cssClass;
		for (AdditionalNodeImpl additionalNode : additionalNodeList) {
			AdditionalNodeImpl nodeCopy = new AdditionalNodeImpl(additionalNode.getContentNode() == null ? null : additionalNode.getContentNode().copy());
			nodeCopy.setPath(additionalNode.getPath());
			copy.additionalNodeList.add(nodeCopy);
		}
		return copy;
	}

	/**
	 * The content nodes of the additional node list.
	 */
	private class NodeList extends AbstractList<ContentNodeImpl> {
		@Override
		public ContentNodeImpl get(int index) {
			return additionalNodeList.get(index).getContentNode();
		}

		@Override
		public int size() {
			return additionalNodeList.size();
		}

		@Override
		public ContentNodeImpl set(int index, ContentNodeImpl element) {
			return additionalNodeList.set(index, new AdditionalNodeImpl(element)).getContentNode();
		}

		@Override
		public void add(int index, ContentNodeImpl element) {
			additionalNodeList.add(index, new AdditionalNodeImpl(element));
		}

		@Override
		public ContentNodeImpl remove(int index) {
			return additionalNodeList.remove(index).getContentNode();
		}
	}
}
