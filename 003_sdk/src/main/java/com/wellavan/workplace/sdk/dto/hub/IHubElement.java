package com.wellavan.workplace.sdk.dto.hub;

import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;

/**
 * Base interface for all Hub elements.
 */
public interface IHubElement extends IProtocolSupport {

    /**
     * @return the reference of this element in the Hub.
     */
    String getReference();

    /**
     * @return the display label for this hub element.
     */
    String getDisplayLabel();

    /**
     * Convert to an {@link ExternalElement}.
     *
     * @return new external element
     */
    ExternalElement toExternalElement();
}
