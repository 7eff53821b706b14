/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.vdoc.sdk.impl.EzsBlock;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContext;

/**
 * {@link IComponent} over a stored element; its values are the element's properties.
 */
public class EzsComponent implements IComponent {
	private final ElementImpl element;
	private BlockImpl root;

	public EzsComponent(ElementImpl element) {
		this(element, null);
	}

	public EzsComponent(ElementImpl element, BlockImpl root) {
		this.element = element;
		this.root = root;
	}

	public ElementImpl getNativeObject() {
		return element;
	}

	public void setRoot(BlockImpl root) {
		this.root = root;
	}

	@Override
	public Object getValue(String name) {
		return element.getProperty(name) == null ? null : element.getProperty(name).getValue();
	}

	@Override
	public void setValue(String name, Object value) {
		element.setPropertyValue(name, value);
	}

	/**
	 * Nothing to write: the stored element is changed in place.
	 */
	@Override
	public void save(IContext context) {
		// kept in memory as it is
	}

	@Override
	public String getInnerName() {
		return element.getInnerName() == null ? "" : element.getInnerName();
	}

	@Override
	public IBlock getParentBlock() {
		BlockImpl parent = root == null ? null : root.findParentOf(element);
		return parent == null ? null : new EzsBlock(parent, root);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EzsComponent && ((EzsComponent) obj).element == element;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(element);
	}
}
