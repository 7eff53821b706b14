package com.wellavan.workplace.impl.beans.icon;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A named category of icons: &lt;iconCategory name="..."&gt; holding &lt;icon&gt; elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "icon" })
@XmlRootElement(name = "iconCategory")
public class IconCategory {

	@XmlElement(name = "icon")
	protected List<Icon> icon;

	@XmlAttribute(name = "name")
	protected String name;

	/**
	 * Gets the live list of the icons of this category, created when first asked for.
	 */
	public List<Icon> getIcons() {
		if (icon == null) {
			icon = new ArrayList<Icon>();
		}
		return this.icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
