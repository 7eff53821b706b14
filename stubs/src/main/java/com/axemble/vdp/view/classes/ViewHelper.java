/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.view.classes;

import com.axemble.vdp.views.query.Definition;
import com.axemble.vdp.views.query.Field;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads view definitions.
 */
public class ViewHelper {

	/**
	 * Reads a view definition XML: the attributes of its root element and its "field" elements
	 * (attributes name, operator, value) as filters. A null or unreadable XML gives an empty
	 * definition.
	 */
	public static Definition unmarshallView(String xml) {
		Definition definition = new Definition();
		if (xml == null || xml.trim().isEmpty()) {
			return definition;
		}
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			NamedNodeMap attributes = root.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				definition.setAttribute(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
			}
			NodeList fields = root.getElementsByTagName("field");
			for (int i = 0; i < fields.getLength(); i++) {
				Element element = (Element) fields.item(i);
				Field field = new Field();
				field.setName(element.getAttribute("name"));
				field.setOperator(element.getAttribute("operator"));
				field.setValue(element.getAttribute("value"));
				definition.getFilters().getFieldgroup().getFieldgroupOrField().add(field);
			}
		} catch (ParserConfigurationException | SAXException | IOException e) {
			return definition;
		}
		return definition;
	}
}
