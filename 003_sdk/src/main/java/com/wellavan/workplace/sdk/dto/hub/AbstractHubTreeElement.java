package com.wellavan.workplace.sdk.dto.hub;

/**
 * Base class for all Hub tree elements.
 */
public abstract class AbstractHubTreeElement extends AbstractHubElement {
    /**
     * Kept as a Boolean, so null means not yet known. The getter returns null until the setter is
     * called.
     */
    private Boolean havingChildren;

    /**
     * Constructor.
     *
     * @param reference not null and not blank string.
     */
    protected AbstractHubTreeElement(String reference) {
        super(reference);
    }

    /**
     * @return Is this element is having sub-elements ?
     */
    public Boolean isHavingChildren() {
        return havingChildren;
    }

    public void setHavingChildren(Boolean havingChildren) {
        this.havingChildren = havingChildren;
    }

    /**
     * Give the element path. <b>This method must be implemented !</b>
     *
     * @return the element path.
     */
    public abstract String getPath();

}
