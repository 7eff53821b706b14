/*
 * Builds the hub fixtures once: two customer organizations, an extra contact and a producer
 * contact on Acme Tools. It then indexes the customers, contacts and addresses, and keeps Acme
 * Tools' hub URI. Tests query these indexes, resolve hub objects through ProtocolURIHelper and the
 * hub module, and run the customer, address and contact selectors with their field editors. The
 * Customer 360 page extension and its tickets index are tested last. Selector providers go through
 * labels(), which calls init before beforeFetch. What they list depends on the text in the view's
 * global filter, the page index and the parent field of the current document.
 */
package com.wellavan.workplace.impl.search;

import static org.junit.Assert.*;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.document.fields.SelectorField;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdp.activity.domain.Task;
import com.axemble.vdp.activity.domain.TaskInstance;
import com.axemble.vdp.resource.domain.ResourceDefinition;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.framework.composites.xml.XMLView;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.workflow.domain.ProcessWorkflowInstance;
import com.axemble.vdp.workflow.domain.Workflow;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.ezs.extensions.page.CustomerPageExtension;
import com.wellavan.workplace.impl.navigation.components.SingleAddressInputComponent;
import com.wellavan.workplace.impl.navigation.components.SingleContactInputComponent;
import com.wellavan.workplace.impl.navigation.components.SingleCustomerInputComponent;
import com.wellavan.workplace.impl.navigation.components.extensions.editor.*;
import com.wellavan.workplace.impl.navigation.providers.view.*;
import com.wellavan.workplace.impl.triggers.IndexCustomerTicketWorkflowInstanceTrigger;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.hub.*;
import com.wellavan.workplace.sdk.modules.IHubModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.navigation.components.AbstractParentFilteredInputComponent;
import com.wellavan.workplace.sdk.navigation.providers.view.AbstractHubSelectorViewProvider;

import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The customer hub on what the directory synchronisation creates, indexed as the platform does:
 * the hub indexes, protocol URIs, selectors, look-ups and the Customer 360 page with
 * its tickets index.
 */
public class HubTest {

	/**
	 * The ID of Acme Tools' single hit in the customers index. The tests compare indexed
	 * references with it and resolve it back to a HubCustomer.
	 */
	private static String acmeUri;

	@BeforeClass
	public static void setUp() throws Exception {
		IOrganization acme = Platform.hubCustomer("hubacme", "Acme Tools", "C-001", "hubacme.jane");
		Platform.DIRECTORY.createUser(Platform.SYSADMIN, "hubacme.zed", "hubacme.zed", acme).save(Platform.SYSADMIN);
		acme.getExtendedAttributes().setValue("ContactsOfTheProducer", Arrays.asList(Platform.user("hub.col")));
		acme.save(Platform.SYSADMIN);
		Platform.hubCustomer("hubacmelabs", "Acme Labs", "C-002", "hubacme.joe");
		// Indexing runs after all fixtures are saved, so the indexes hold the extra contact, the
		// producer contacts and the addresses.
		for (String index : new String[] { "workplace_customers", "hub_external_contacts", "workplace_hub_address" }) {
			IndexingHelper.indexAll(index);
		}
		acmeUri = one("workplace_customers_search", "NAME", "hubacme").get("ID").toString();
	}

	/**
	 * Searches the named search where the tag matches the value, asserts exactly one hit, and
	 * returns that hit's custom values.
	 */
	private static Map<String, Object> one(String searchName, String tag, String value) {
		List<Document> documents = Platform.search(searchName, tag, value);
		assertEquals(1, documents.size());
		return documents.get(0).getMCustomValues();
	}

	@Test
	public void customersIndexed() {
		// One quickSearch text matches a word of the name, the customer code and the city. The
		// expected hyperlink is the Customer 360 page with the customer's URI in "c".
		Map<String, Object> acme = one("workplace_customers_search", "quickSearch", "acme C-001 Lyon");
		assertEquals(Arrays.asList("Acme Tools", OrganizationType.CUSTOMERS.getKey(), "/vdoc/easysite/workplace/vue-client-360?c=" + acmeUri,
				one("hub_external_contacts_search", "REFERENCE", "hubacme.jane").get("ID")),
				Arrays.asList(acme.get("TITLE"), acme.get("TYPE"), acme.get("HYPERLINK"), acme.get("MainContactUri")));
	}

	@Test
	public void contactsIndexed() {
		Map<String, Object> jane = one("hub_external_contacts_search", "email", "hubacme.jane@example.com");
		// A contact is indexed with the URI of its organization and the city of its address.
		assertEquals(Arrays.asList("hubacme.jane", acmeUri, "Lyon"), Arrays.asList(jane.get("REFERENCE"), jane.get("ORGANIZATION_URI"), jane.get("AddressCity")));
	}

	@Test
	public void addressesIndexed() {
		Map<String, Object> head = one("workplace_hub_address_search", "Address1", "Acme Tools");
		// The head address of hubacme is indexed with reference "hubacme-head" and the URI of its
		// customer.
		assertEquals(Arrays.asList("hubacme-head", acmeUri), Arrays.asList(head.get("REFERENCE"), head.get("ORGANIZATION_URI")));
	}

	@Test
	public void hubElementsFromTheirUris() {
		HubCustomer acme = (HubCustomer) ProtocolURIHelper.getResource(acmeUri);
		assertEquals("Acme Tools", acme.getDisplayLabel());
		assertEquals("hubacme.jane@example.com", ((HubContact) ProtocolURIHelper.getResource(acme.getMainContactUri())).getEmail());
		// The Tenant instance resolves from its own protocol URI back to an equal object.
		assertEquals(Tenant.getInstance(), ProtocolURIHelper.getResource(Tenant.getInstance().getProtocolURI()));
		HubAddress head = (HubAddress) ProtocolURIHelper.getResource(one("workplace_hub_address_search", "Address1", "Acme Tools").get("ID").toString());
		// The address's display label joins the street line, the postcode and the city.
		assertEquals("1 rue Acme Tools 69001 Lyon", head.getDisplayLabel());
	}

	@Test
	public void uriWithNoOrSeveralHits() {
		// A URI matching nothing gives the not-found key.
		assertHubError("LG_HUB_OBJECT_NOT_FOUND_FOR_URI", "uri://customer?long=hubnobody");
		// the logins hubacme.jane, hubacme.joe and hubacme.zed all hold the word hubacme
		assertHubError("LG_HUB_TOO_MANY_RESULTS_FOR_URI", "uri://contact?long=hubacme");
	}

	/**
	 * Expects an SDKException with exactly the given message. If the URI resolves, fail(uri) names
	 * it.
	 */
	private static void assertHubError(String key, String uri) {
		try {
			ProtocolURIHelper.getResource(uri);
			fail(uri);
		} catch (SDKException e) {
			assertEquals(key, e.getMessage());
		}
	}

	@Test
	public void hubLookUps() {
		IHubModule hub = WorkplaceModuleFactory.getHubModule();
		assertEquals("Acme Labs", hub.getHubCustomer("hubacmelabs").getDisplayLabel());
		assertEquals("Lyon", hub.getHubAddress("hubacme-head").getCity());
		try {
			// A lookup by an unknown name throws LG_HUB_OBJECT_NOT_FOUND, a different key from the
			// one a failed URI gives.
			hub.getHubCustomer("Hub Nobody");
			fail();
		} catch (SDKException e) {
			assertEquals("LG_HUB_OBJECT_NOT_FOUND", e.getMessage());
		}
	}

	@Test
	public void pickACustomerThenOneOfItsAddresses() throws Exception {
		Platform.request("GET", Platform.user("hub.sue"));
		SingleCustomerInputComponent customers = new SingleCustomerInputComponent();
		new SelectorField().setInputComponent(customers);
		// The selector screen and the external company type come from the component's own
		// parameters, as the selector would receive them.
		NavigateContext context = new NavigateContext((String) customers.getParameters().get("screen"), "select");
		context.setParameter("externalCompanyType", customers.getParameters().get("externalCompanyType"));
		// The filter "acme" matches both customers on the first page.
		assertEquals("[Acme Labs, Acme Tools]", labels(new HubCustomersSelectorViewProvider(context, view(context, "acme"))).toString());
		// on page 2 the same filter leaves no line
		XMLView secondPage = view(context, "acme");
		// Only two customers match, so page 2 of the same filter is expected to be empty.
		secondPage.setPageIndex(2);
		assertEquals("[]", labels(new HubCustomersSelectorViewProvider(context, secondPage)).toString());

		IStorageResource delivery = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN,
				Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getMiddleOfficeCatalog(), "HubDelivery"), "hub-delivery");
		// The address field's parent is "Customer", and the resource has no customer yet, so no
		// address is listed.
		context = selectorContext(delivery, "Address", new SingleAddressInputComponent());
		assertEquals("[]", labels(new HubAddressSelectorViewProvider(context, view(context, ""))).toString());
		// Once the customer is set as an ExternalElement, only its head address is listed.
		delivery.setValue("Customer", ((HubCustomer) ProtocolURIHelper.getResource(acmeUri)).toExternalElement());
		assertEquals("[1 rue Acme Tools 69001 Lyon]", labels(new HubAddressSelectorViewProvider(context, view(context, ""))).toString());
	}

	@Test
	public void pickAContactOfTheParentCustomer() throws Exception {
		Platform.request("GET", Platform.user("hub.tim"));
		ResourceDefinition visits = (ResourceDefinition) Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getMiddleOfficeCatalog(), "HubVisit");
		// the editor of the contact field of the form, its parent field being "Customer"
		CoreDocument settings = new CoreDocument(null);
		// The editor's settings document, with the parent field's name and a selector field for
		// choosing it.
		CoreField parentName = new CoreField("parentFieldName");
		parentName.setValue("Customer");
		CoreField parentSelector = new CoreField("parentFieldSelector");
		parentSelector.setDefaultWidget(new SelectorField());
		settings.addField(parentName);
		settings.addField(parentSelector);
		SingleHubContactInputEditorExtension editor = new SingleHubContactInputEditorExtension();
		editor.setFormStorage(visits);
		editor.setDocument(settings);
		// On load, the editor is expected to select the "Customer" property in the selector and to
		// scope the selector to the form storage's URI.
		assertTrue(editor.onAfterLoad());
		assertEquals(visits.getProperty("Customer"), parentSelector.getValue());
		assertEquals(visits.getProtocolURI(), ((SelectorField) parentSelector.getDefaultWidget()).getParameters().get("scope"));
		// the same field on the form of a process: the selector's scope is the process
		IWorkflow process = Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, Platform.process("Sales", "Visits")).iterator().next();
		SingleHubContactInputEditorExtension processEditor = new SingleHubContactInputEditorExtension();
		processEditor.setFormStorage(visits);
		// With a workflow set, the scope becomes the process URI.
		processEditor.setWorkflow(process);
		processEditor.setDocument(settings);
		assertTrue(processEditor.onAfterLoad());
		assertEquals(process.getProtocolURI(), ((SelectorField) parentSelector.getDefaultWidget()).getParameters().get("scope"));
		// Saving works the other way. Choosing the "Client" property writes "Client" into
		// parentFieldName, and clearing the selector clears the name.
		parentSelector.setValue(visits.getProperty("Client"));
		SingleHubAddressInputEditorExtension addressEditor = new SingleHubAddressInputEditorExtension();
		addressEditor.setDocument(settings);
		assertTrue(addressEditor.onBeforeSave());
		assertEquals("Client", parentName.getValue());
		parentSelector.setValue(null);
		assertTrue(addressEditor.onBeforeSave());
		assertNull(parentName.getValue());

		IStorageResource visit = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN, visits, "hub-visit");
		visit.setValue("Customer", ((HubCustomer) ProtocolURIHelper.getResource(acmeUri)).toExternalElement());
		NavigateContext context = selectorContext(visit, "Contact", new SingleContactInputComponent());
		// Only contacts of Acme Tools are listed. Joe belongs to Acme Labs, and hub.col is a
		// producer contact, not a member.
		assertEquals("[Jo hubacme.jane, hubacme.zed]", labels(new HubContactsSelectorViewProvider(context, view(context, ""))).toString());
	}

	/**
	 * The selector screen as the platform builds it from its definition (one "label" column),
	 * with what the user typed in its filter.
	 */
	/**
	 * The selector screen of the field {@code name} of {@code resource}'s form, drawn by {@code component}
	 * whose parent field is "Customer".
	 */
	private static NavigateContext selectorContext(IStorageResource resource, String name, AbstractParentFilteredInputComponent component) {
		// Wraps the resource in a document with one field. The field's selector widget uses the
		// component with parent "Customer", and the context carries the field and the document.
		CoreDocument document = new CoreDocument(resource);
		CoreField field = new CoreField(name);
		component.setParentFieldName("Customer");
		SelectorField widget = new SelectorField();
		widget.setInputComponent(component);
		field.setDefaultWidget(widget);
		document.addField(field);
		NavigateContext context = new NavigateContext((String) component.getParameters().get("screen"), "select");
		context.setParameter("CURRENT_FIELD", field);
		context.setParameter("CURRENT_DOCUMENT", document);
		return context;
	}

	private static XMLView view(NavigateContext context, String filter) throws Exception {
		// A one-column view; the filter text becomes the label of its global filter.
		XMLView view = new XMLView(context, Platform.xml("<view><column name=\"label\"/></view>"));
		view.getGlobalFilter().setLabel(filter);
		return view;
	}

	private static List<String> labels(AbstractHubSelectorViewProvider<?> provider) {
		// Calls init, then beforeFetch, before reading the visible objects. The labels are sorted
		// so the assertions do not depend on fetch order.
		provider.init();
		provider.beforeFetch();
		List<String> labels = new ArrayList<>();
		for (ExternalElement element : provider.getVisibleObjects()) {
			labels.add(element.getLabel());
		}
		labels.sort(null);
		return labels;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void customer360() throws Exception {
		IWorkflowContainer claims = Platform.process("HubClaims", "Claim");
		// The Claim process is set as the page's process list and saved. Reloading the cache makes
		// the configuration use the saved value.
		IStorageResource configuration = WorkplaceConfiguration.getInstance().getCustomerPageConfiguration();
		configuration.setValue("processList", Arrays.asList(claims));
		configuration.save(Platform.SYSADMIN);
		WorkplaceConfiguration.getInstance().loadCache();
		IndexCustomerTicketWorkflowInstanceTrigger trigger = new IndexCustomerTicketWorkflowInstanceTrigger();
		// The trigger's configuration names the index it writes tickets to.
		trigger.setConfiguration(Platform.xml("<configuration><index>workplace_customer_tickets</index></configuration>"));
		IContext creator = Platform.DIRECTORY.getContextByLogin(Platform.user("hub.joy").getLogin());
		IUser gone = Platform.user("hub.gone");
		// 86400000 ms is one day. The late claim's deadline was yesterday, and the fresh one's is
		// tomorrow.
		Date late = new Date(System.currentTimeMillis() - 86400000L);
		for (Date end : new Date[] { late, new Date(System.currentTimeMillis() + 86400000L) }) {
			ProcessWorkflowInstance claim = new ProcessWorkflowInstance((Workflow) Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, claims).iterator().next(), null);
			claim.setValue("sys_Title", end == late ? "Late claim" : "Fresh claim");
			claim.setValue("DocumentState", "OPEN");
			claim.setValue("CUSTOMER", new ExternalElement(acmeUri, "Acme Tools", "hub"));
			claim.addTaskInstance(new TaskInstance(new Task("Answer"), end));
			// The late claim is saved by hub.joy and the fresh one by hub.gone. That user is
			// deleted after indexing, and the fresh claim still appears on the page.
			claim.save(end == late ? creator : Platform.DIRECTORY.getContextByLogin("hub.gone"));
			trigger.onAfterSave(claim);
		}
		gone.delete(Platform.SYSADMIN);
		// the customer's tickets in their index
		Map<String, Object> ticket = Platform.search("workplaceSearchCustomerTickets", "TITLE", "late").get(0).getMCustomValues();
		// The late ticket keeps the customer URI, the creator's login, the state, the workflow
		// label and the deadline.
		assertEquals(Arrays.asList(acmeUri, "hub.joy", "OPEN", "Claim", late), Arrays.asList(ticket.get("CUSTOMER"), ticket.get("creator"),
				ticket.get("DocumentState"), ticket.get("workflowLabel"), ticket.get("dateEnd")));

		IUser viewer = Platform.user("hub.viewer");
		// The customer's URI is passed in "c", and onBeforeLoad fills the marker model read below.
		Platform.request("GET", viewer, "c", acmeUri);
		assertTrue(new CustomerPageExtension().onBeforeLoad());
		IMarkerModel marker = ((InternalSiteExecutionContext) InternalExecutionContext.getCurrent()).getMarkerModel();
		assertEquals("Acme Tools", marker.getValue("customer_TITLE"));
		assertEquals("hubacme", ((IOrganization) marker.getValue("customer")).getName());
		// Two contacts, jane and zed, and one collaborator, the producer contact hub.col.
		assertEquals(2, ((Collection<?>) marker.getValue("customer_Contacts")).size());
		assertEquals(1, ((Collection<?>) marker.getValue("customer_Collaborators")).size());
		NavigateContext context = new NavigateContext("view", "last");
		Customer360LastProcessViewProvider provider = new Customer360LastProcessViewProvider(context, new XMLView(context, null));
		provider.init();
		List<String> lines = new ArrayList<>();
		for (Document document : provider.getObjects()) {
			// A line gets " (late)" when its "deadlineExceeded" value is set, and only the late
			// claim is expected to have it.
			lines.add(document.getTitle() + (provider.fetchLine(document).getValue("deadlineExceeded") != null ? " (late)" : ""));
		}
		lines.sort(null);
		assertEquals("[Fresh claim, Late claim (late)]", lines.toString());

		// a customer without producer contacts: its values, no collaborators
		Platform.request("GET", viewer, "c", one("workplace_customers_search", "NAME", "hubacmelabs").get("ID").toString());
		assertTrue(new CustomerPageExtension().onBeforeLoad());
		marker = ((InternalSiteExecutionContext) InternalExecutionContext.getCurrent()).getMarkerModel();
		assertEquals("Acme Labs", marker.getValue("customer_TITLE"));
		assertEquals(0, ((Collection<?>) marker.getValue("customer_Collaborators")).size());

		// For an unknown customer URI, onBeforeLoad still returns true but redirects the response
		// to 404NotFound.
		SimpleHttpServletResponse unknown = Platform.request("GET", Platform.user("hub.lost"), "c", "uri://customer?long=hubnobody");
		assertTrue(new CustomerPageExtension().onBeforeLoad());
		assertTrue(unknown.getRedirectedUrl().endsWith("/404NotFound"));
	}
}
