/*
 * Declares the hub copyable service connector for hub contacts, adding no behavior of its own.
 */
package com.wellavan.workplace.impl.connectors.customer;

import com.wellavan.workplace.sdk.connectors.HubCopyableServiceConnector;
import com.wellavan.workplace.sdk.hub.HubContact;

public class ContactInformationsValorizationServiceConnector  extends HubCopyableServiceConnector<HubContact>{

}
