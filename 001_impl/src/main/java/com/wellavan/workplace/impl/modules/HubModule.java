package com.wellavan.workplace.impl.modules;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.commons.utils.sysname.SystemNameGenerator;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.wellavan.workplace.impl.hub.document.Address;
import com.wellavan.workplace.impl.hub.document.Customer;
import com.wellavan.workplace.sdk.defaults.modules.AbstractModule;
import com.wellavan.workplace.sdk.hub.HubAddress;
import com.wellavan.workplace.sdk.hub.HubCustomer;
import com.wellavan.workplace.sdk.modules.IHubModule;
import com.wellavan.workplace.sdk.modules.IModule;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.Validate;

/**
 * A module to wrap calls to the HUB
 */
public class HubModule extends AbstractModule implements IModule, IHubModule {

	public HubAddress getHubAddress(String reference) {
		Document document = getHubElement(reference, "REFERENCE", "workplace_hub_address_search");
		return new Address(document);
	}

	public HubCustomer getHubCustomer(String name) {
		Document document = getHubElement(name, "NAME", "workplace_customers_search");
		return new Customer(document);
	}

	/**
	 * Generic method to fetch objects in the hub
	 *
	 * @param target         : the value searched for
	 * @param constraintName : the name of the hub data used to search in the hub
	 * @param searchName     : the searchName to use (eg workplace_hub_address_search,
	 *                       workplace_customers_search....etc)
	 * @return a {@link Document} from the HUB matching the constraintName
	 */
	private Document getHubElement(String target, String constraintName, String searchName) {
		Validate.notNull(target);
		// Normalize the target to its system name form
		String targetToSearch = SystemNameGenerator.generateSysName(target);
		IContext context = workflowModule.getLoggedOnUserContext();
		if (context == null) {
			context = workflowModule.getSysadminContext();
		}
		ISearchModule searchModule = SearchHelper.getSearchModule(context, null, searchName);
		searchModule.addConstraint(constraintName, targetToSearch);
		Map<String, List<Document>> results = searchModule.evaluate();
		if (results == null) {
			throw new SDKException("LG_HUB_OBJECT_NOT_FOUND", new String[] {constraintName, target});
		}

		List<Document> documents = results.values().iterator().next();
		if (CollectionUtils.isEmpty(documents)) {
			throw new SDKException("LG_HUB_OBJECT_NOT_FOUND", new String[] {constraintName, target});
		}

		if (documents.size() > 1) {
			throw new SDKException("LG_HUB_TOO_MANY_RESULTS", new String[] {constraintName, target});
		}

		return documents.iterator().next();
	}

}
