/*
 * Resolves hub addresses and customers from protocol URIs, and is closable like every IModule.
 */
package com.wellavan.workplace.sdk.modules;

import com.wellavan.workplace.sdk.hub.HubAddress;
import com.wellavan.workplace.sdk.hub.HubCustomer;

public interface IHubModule extends IModule {
    
    HubAddress getHubAddress(String protocolUri);
    
    HubCustomer getHubCustomer(String protocolUri);
    
}
