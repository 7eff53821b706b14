package com.wellavan.workplace.impl.beans.icon;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.wellavan.workplace.impl.beans.icon package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.wellavan.workplace.impl.beans.icon
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link IconCollection }
	 * 
	 */
	public IconCollection createIconCollection() {
		// Each factory method returns a new, empty instance. JAXB uses this @XmlRegistry to find
		// the element types of this package.
		return new IconCollection();
	}

	/**
	 * Create an instance of {@link IconCategory }
	 * 
	 */
	public IconCategory createIconCategory() {
		return new IconCategory();
	}

	/**
	 * Create an instance of {@link Icon }
	 * 
	 */
	public Icon createIcon() {
		// Nothing is pre-filled here. For example, a new IconCollection keeps a null list until
		// its getter is called.
		return new Icon();
	}

}
