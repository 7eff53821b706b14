/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.xml;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Writes DOM nodes as XML text.
 */
public class DomWriter {
	/**
	 * @param node
	 *            the node to write (without XML declaration)
	 * @param indent
	 *            true to indent the elements
	 * @return the XML text of the node
	 */
	public static String stdWriteToString(Node node, boolean indent) throws IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (TransformerException e) {
			throw new IOException("Cannot write XML", e);
		}
	}
}
