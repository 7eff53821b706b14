package com.wellavan.workplace.sdk.dto.hub;

import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.structs.ExternalElement;

import org.apache.commons.lang3.Validate;

/**
 * Base and common implementation for all {@link IHubElement}.
 */
public abstract class AbstractHubElement implements IHubElement {
    /**
     * Reference of this element.
     */
    protected final String reference;

    /**
     * Constructor.
     *
     * @param reference not null and not blank string.
     */
    protected AbstractHubElement(String reference) {
        super();
        // Not null and not empty reference
        Validate.notBlank(reference);
        this.reference = reference;
    }

    @Override
    public String getReference() {
        return reference;
    }

    @Override
    public ExternalElement toExternalElement() {
        // The URI is always built in its embedded form, and the element type is given as "hub".
        return new ExternalElement(getProtocolURI(true), getDisplayLabel(), "hub");
    }

    /**
     * {@inheritDoc}
     *
     * @see ProtocolURIHelper#getResourceUri
     */
    @Override
    public String getProtocolURI() {
        // Always requests the embedded resource URI (true).
        return ProtocolURIHelper.getResourceUri(this, true);
    }

    public String getProtocolURI(boolean embedded) {
        return getProtocolURI();
    }
}
