/*
 * Fills the marker model for a customer detail page. The customer id comes from the request
 * parameter c and is looked up through a search capped at one result. If nothing is found, the
 * page redirects to 404 and the model is left untouched. On a hit, each custom value of the
 * customer document is exposed with a customer_ prefix, and the directory organization is found
 * from the last segment of the document reference. Its main contact, external contacts and
 * producer contacts are then added as WorkplaceUser collections, and the directory module is
 * acquired once per load and released in a finally block.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.WorkplaceUser;
import com.wellavan.workplace.impl.hub.document.Customer;
import com.wellavan.workplace.sdk.hub.HubCustomer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerPageExtension extends WorkplaceBasePageExtension {

	/**
	 * Key under which the customers search returns its result list; getCustomer reads only this
	 * entry.
	 */
	protected static final String DEFAULT_KEY = "default";
	/** Logger */
	private static final Logger LOG = Logger.getLogger(CustomerPageExtension.class);

	@Override
	@SuppressWarnings("unchecked")
	public boolean onBeforeLoad() {
		// May be null after a 404 redirect; the hook then still returns true without calling the
		// base implementation.
		Document customer = getCustomer();
		IContext context = getSiteModule().getLoggedOnUserContext();
		if (customer != null) {
			prepareMarkerModel(customer, context);
		}
		return true;

	}

	@SuppressWarnings("unchecked")
	private void prepareMarkerModel(Document customer, IContext context) {
		IDirectoryModule dm = Modules.getDirectoryModule();
		try {
			// Each custom value is copied as is, so a key such as City becomes the marker
			// customer_City.
			Map<String, Object> customValues = customer.getMCustomValues();
			IMarkerModel markerModel = getExecutionContext().getMarkerModel();
			for (Map.Entry<String, Object> customValue : customValues.entrySet()) {
				markerModel.setValue("customer_" + customValue.getKey(), customValue.getValue());
			}

			IOrganization organization = getOrganizationCustomer(customer, context, dm);

			// Without a matching organization only the contact and collaborator markers are
			// skipped; the maps key below is still set.
			if (organization != null) {
				prepareMarkerModelWithOrganization(markerModel, organization, new Customer(customer), dm);
			}
			markerModel.setValue("google_maps_api_key", WorkplaceConfiguration.getInstance().getGoogleMapsApiKey());
		} catch (DirectoryModuleException e) {
			// A directory failure is logged, and the markers not yet set, including the maps key,
			// are skipped.
			LOG.error(e);
		} finally {
			// Released only here, so the helpers above must not release dm themselves.
			Modules.releaseModule(dm);
		}
	}

	private void prepareMarkerModelWithOrganization(IMarkerModel markerModel, IOrganization organization, HubCustomer customer,
			IDirectoryModule dm) {
		markerModel.setValue("customer", organization);
		Collection<WorkplaceUser> workplaceUsersContacts = new ArrayList<WorkplaceUser>();
		IStorageResource extendedAttributes = organization.getExtendedAttributes();
		// When present, the main contact is placed first in the contacts list.
		IUser mainContact = (IUser) extendedAttributes.getValue("MainContactOfTheCustomer");
		if (mainContact != null) {
			workplaceUsersContacts.add(new WorkplaceUser(mainContact));
		}
		ISearchModule searchModule = SearchHelper.getSearchModule(getSiteModule().getLoggedOnUserContext(), new HashMap<String, Object>(),
				"hub_external_contacts_search");
		searchModule.addConstraint("ORGANIZATION_URI", customer.getProtocolURI());
		Map<String, List<Document>> mCDocument = searchModule.evaluate("TITLE", true);
		// Only the first list of the grouped result is used; an empty result map yields no
		// external contacts.
		for (Document contact : mCDocument.isEmpty() ? Collections.<Document> emptyList() : mCDocument.values().iterator().next()) {
			IUser user = dm.getUserByLogin(contact.getReference());
			// Skips the main contact so it is not listed twice.
			if (!user.equals(mainContact)) {
				workplaceUsersContacts.add(new WorkplaceUser(user));
			}
		}
		markerModel.setValue("customer_Contacts", workplaceUsersContacts);

		@SuppressWarnings("unchecked")
		Collection<IUser> collaborators = (Collection<IUser>) extendedAttributes.getValue("ContactsOfTheProducer");
		Collection<WorkplaceUser> workplaceUsersCollaborators = new ArrayList<WorkplaceUser>();
		if (collaborators != null) {
			for (IUser collaborator : collaborators) {
				workplaceUsersCollaborators.add(new WorkplaceUser(collaborator));
			}
		}
		markerModel.setValue("customer_Collaborators", workplaceUsersCollaborators);
	}

	private IOrganization getOrganizationCustomer(Document customer, IContext context, IDirectoryModule dm) throws DirectoryModuleException {
		String reference = customer.getReference();
		// Keeps the text after the last slash, so x/y/Acme gives Acme; a reference without a slash
		// is used whole because lastIndexOf returns -1.
		String organizationName = reference.substring(reference.lastIndexOf('/') + 1);
		return dm.getOrganization(context, organizationName);
	}

	private Document getCustomer() {
		String customerId = getExecutionContext().getRequest().getParameter("c");
		IContext context = getSiteModule().getLoggedOnUserContext();
		Map<String, Object> params = new HashMap<String, Object>();
		// Only one match is needed, so the search returns at most one result.
		params.put("MAX_RESULTS_COUNT", 1);
		ISearchModule searchModule = SearchHelper.getSearchModule(context, params, "workplace_customers_search");
		searchModule.addConstraint("ID", "equals", customerId, false);
		Map<String, List<Document>> mapDocs = searchModule.evaluate();

		// A null map, a missing default entry and an empty list are all treated as not found.
		if (mapDocs != null && !mapDocs.isEmpty() && mapDocs.get(DEFAULT_KEY) != null && !mapDocs.get(DEFAULT_KEY).isEmpty()) {
			return mapDocs.get(DEFAULT_KEY).get(0);
		} else {
			this.redirectTo404NotFound();
			return null;
		}
	}

}
