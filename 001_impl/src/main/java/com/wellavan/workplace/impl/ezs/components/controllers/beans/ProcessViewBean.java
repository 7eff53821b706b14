/*
 * Holds a link's label, URL and optional tooltip. Each setter returns the bean so calls can be
 * chained, and toString renders the bean as an HTML anchor.
 */
package com.wellavan.workplace.impl.ezs.components.controllers.beans;

public class ProcessViewBean {
	private String label;
	private String link;
	private String tooltip;
	
	public String getLabel() {
		return label;
	}
	public ProcessViewBean setLabel(String label) {
		this.label = label;
		return this;
	}
	public String getLink() {
		return link;
	}
	public ProcessViewBean setLink(String link) {
		this.link = link;
		return this;
	}
	public String getTooltip() {
		return tooltip;
	}
	public ProcessViewBean setTooltip(String tooltip) {
		this.tooltip = tooltip;
		return this;
	}
	@Override
	public String toString() {
		// A null tooltip leaves out the title attribute entirely, while a null link or label is
		// printed as the text null.
		return "<a href=\"" + getLink() + "\" " 
				+ (getTooltip() == null ? "" : ("title=\"" + getTooltip() + "\"")) 
				+ "><span>" + getLabel() + "</span></a>";
	}
	
	public ProcessViewBean getContent() {
		return this;
	}
}
