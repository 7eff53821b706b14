/*
 * JAXB binding of one icon element. Field access binds both string attributes straight onto the
 * fields, so unmarshalling fills them without calling the setters. An attribute that is absent
 * from the XML leaves its field null.
 */
package com.wellavan.workplace.impl.beans.icon;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An icon: &lt;icon value="css-class" label="..."/&gt;. The value is the CSS class of the icon.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "icon")
public class Icon {

	/**
	 * No default is set, so the value is null until the XML or setValue supplies one.
	 */
	@XmlAttribute(name = "value")
	protected String value;

	@XmlAttribute(name = "label")
	protected String label;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
