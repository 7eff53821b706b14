/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base.models.views;

import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.xml.XMLView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The model of a view described by XML: one column per "column" child element of the view
 * (attributes name, label and type).
 */
public class XMLViewModel extends AbstractCollectionViewModel<Object> {

	private boolean usePlugin;

	public XMLViewModel(CtlAbstractView view) {
		if (view instanceof XMLView && ((XMLView) view).getElement() != null) {
			NodeList children = ((XMLView) view).getElement().getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child instanceof Element && "column".equals(child.getNodeName())) {
					Element column = (Element) child;
					String type = column.getAttribute("type");
					getColumns().add(new ViewModelColumn(column.getAttribute("name"), column.getAttribute("label"),
							type.isEmpty() ? 0 : Integer.parseInt(type)));
				}
			}
		}
	}

	public void setUsePlugin(boolean usePlugin) {
		this.usePlugin = usePlugin;
	}
}
