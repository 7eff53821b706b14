/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A node of a site's tree (site, topic, page container, plugin). Its URI is the path of names from
 * the site, e.g. {@code /site/topic/page}.
 */
public class NodeImpl {
	private static final AtomicLong IDS = new AtomicLong();

	private final Object id;
	private String name;
	private String label;
	private NodeImpl parent;
	private final List<NodeImpl> children = new ArrayList<>();

	protected NodeImpl(Object id, String name) {
		this.id = id;
		this.name = name;
	}

	public NodeImpl(String name) {
		this(Long.valueOf(nextId()), name);
	}

	/**
	 * @return a new identifier, unique among the site elements of this JVM
	 */
	public static long nextId() {
		return IDS.incrementAndGet();
	}

	public Object getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public NodeImpl getParent() {
		return parent;
	}

	/**
	 * @return the children, in the order they were added (live list)
	 */
	public List<NodeImpl> getChildren() {
		return children;
	}

	public void addChild(NodeImpl child) {
		if (child.parent != null) {
			child.parent.children.remove(child);
		}
		child.parent = this;
		children.add(child);
	}

	public void removeChild(NodeImpl child) {
		if (children.remove(child)) {
			child.parent = null;
		}
	}

	/**
	 * @return the first child of that type and name, or null
	 */
	public <T extends NodeImpl> T findChild(Class<T> type, String childName) {
		for (NodeImpl child : children) {
			if (type.isInstance(child) && child.getName() != null && child.getName().equals(childName)) {
				return type.cast(child);
			}
		}
		return null;
	}

	/**
	 * @return the site this node belongs to, or null when detached
	 */
	public SiteImpl getSite() {
		NodeImpl node = this;
		while (node != null && !(node instanceof SiteImpl)) {
			node = node.parent;
		}
		return (SiteImpl) node;
	}

	public String getUri() {
		return (parent == null ? "" : parent.getUri()) + "/" + name;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getUri() + "]";
	}
}
