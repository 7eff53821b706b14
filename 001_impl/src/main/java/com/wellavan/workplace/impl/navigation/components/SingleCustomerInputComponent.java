/*
 * Customer selector: adds externalCompanyType set to the CUSTOMERS key, then lets the base add
 * screen hub.customers and method select.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.wellavan.workplace.sdk.beans.types.OrganizationType;

public class SingleCustomerInputComponent extends AbstractExternalOrganizationInputComponent {

  @Override
  protected void initAdditionalParameters() {
    addParameter("externalCompanyType", OrganizationType.CUSTOMERS.getKey());
    super.initAdditionalParameters();
  }
}
