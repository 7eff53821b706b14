/*
 * Hub element that also reports an organization type key and hub table name.
 */
package com.wellavan.workplace.sdk.hub;

import com.wellavan.workplace.sdk.dto.hub.IHubElement;

public interface HubOrganization extends IHubElement {

    String getCustomType();

    String getHubTableName();

}
