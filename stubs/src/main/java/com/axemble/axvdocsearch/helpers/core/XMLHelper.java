/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.helpers.core;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.Template;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController.IndexType;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads index and search definitions by name. They are read from every classpath resource
 * {@value #INDEXES_RESOURCE} and {@value #SEARCHES_RESOURCE}:
 *
 * <pre>
 * &lt;indexes&gt;
 *   &lt;index name="..." extension="index extension class" languages="en,fr"&gt;
 *     &lt;parameter name="RESOURCE_DEFINITION_NAME"&gt;Customers|Suppliers&lt;/parameter&gt;
 *     &lt;tag name="quickSearch" type="TEXT"/&gt;   (TEXT, DATE, NUMBER, BOOLEAN, FILE)
 *   &lt;/index&gt;
 * &lt;/indexes&gt;
 * &lt;searches&gt;
 *   &lt;search name="..." label="LG_..." extension="search extension class" security="security extension class"&gt;
 *     &lt;index&gt;index name&lt;/index&gt;
 *     &lt;parameter name="GLOBAL_SEARCH"&gt;true&lt;/parameter&gt;
 *     &lt;tag name="contents" type="TEXT"/&gt;   (filter fields of the form)
 *     &lt;template name="..."&gt;content&lt;/template&gt;
 *   &lt;/search&gt;
 * &lt;/searches&gt;
 * </pre>
 */
public class XMLHelper {

	public static final String INDEXES_RESOURCE = "axvdocsearch/indexes.xml";
	public static final String SEARCHES_RESOURCE = "axvdocsearch/searches.xml";

	/**
	 * The index definition of that name; an empty one (no extension, no tags) when none is
	 * defined.
	 */
	public static Index loadIndex(String name) throws XMLHelperException {
		for (Element element : elements(INDEXES_RESOURCE, "index")) {
			if (element.getAttribute("name").equals(name)) {
				return toIndex(element);
			}
		}
		return new Index(name, null, Collections.<String> emptyList(), Collections.<String, Object> emptyMap(),
				Collections.<CustomTag> emptyList());
	}

	/**
	 * The search definition of that name, or null when none is defined.
	 */
	public static Search loadSearch(String name) throws XMLHelperException {
		for (Element element : elements(SEARCHES_RESOURCE, "search")) {
			if (element.getAttribute("name").equals(name)) {
				return toSearch(element);
			}
		}
		return null;
	}

	/**
	 * All the search definitions.
	 */
	public static List<Search> loadSearches() throws XMLHelperException {
		List<Search> searches = new ArrayList<>();
		for (Element element : elements(SEARCHES_RESOURCE, "search")) {
			searches.add(toSearch(element));
		}
		return searches;
	}

	private static Index toIndex(Element element) {
		List<String> languages = new ArrayList<>();
		for (String language : element.getAttribute("languages").split(",")) {
			if (!language.trim().isEmpty()) {
				languages.add(language.trim());
			}
		}
		return new Index(element.getAttribute("name"), element.getAttribute("extension"), languages, parameters(element),
				tags(element));
	}

	private static Search toSearch(Element element) throws XMLHelperException {
		List<Index> indexes = new ArrayList<>();
		List<Template> templates = new ArrayList<>();
		for (Element child : children(element, "index")) {
			indexes.add(loadIndex(child.getTextContent().trim()));
		}
		for (Element child : children(element, "template")) {
			templates.add(new Template(child.getAttribute("name"), child.getTextContent()));
		}
		String label = element.hasAttribute("label") ? element.getAttribute("label") : element.getAttribute("name");
		return new Search(element.getAttribute("name"), label, indexes, parameters(element), tags(element), templates,
				element.getAttribute("extension"), element.getAttribute("security"));
	}

	private static Map<String, Object> parameters(Element element) {
		Map<String, Object> parameters = new LinkedHashMap<>();
		for (Element child : children(element, "parameter")) {
			parameters.put(child.getAttribute("name"), child.getTextContent());
		}
		return parameters;
	}

	private static List<CustomTag> tags(Element element) {
		List<CustomTag> tags = new ArrayList<>();
		for (Element child : children(element, "tag")) {
			String type = child.hasAttribute("type") ? child.getAttribute("type").trim().toUpperCase() : "TEXT";
			tags.add(new CustomTag(child.getAttribute("name"), IndexType.valueOf(type).toInt()));
		}
		return tags;
	}

	private static List<Element> children(Element element, String tagName) {
		List<Element> children = new ArrayList<>();
		NodeList nodes = element.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && tagName.equals(node.getNodeName())) {
				children.add((Element) node);
			}
		}
		return children;
	}

	private static List<Element> elements(String resource, String tagName) throws XMLHelperException {
		List<Element> elements = new ArrayList<>();
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) {
				loader = XMLHelper.class.getClassLoader();
			}
			Enumeration<URL> urls = loader.getResources(resource);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				try (InputStream in = url.openStream()) {
					Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
					elements.addAll(children(root, tagName));
				}
			}
		} catch (Exception e) {
			throw new XMLHelperException("Unable to read " + resource, e);
		}
		return elements;
	}
}
