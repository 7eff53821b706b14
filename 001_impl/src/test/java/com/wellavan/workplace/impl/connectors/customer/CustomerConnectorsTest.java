/*
 * Tests the claim customer connectors against a hub built once per class: two customers, a further
 * Acme user and an internal user. Each test opens a claim as a given user through claim, which
 * makes that user's request current and then sets a create navigate context. It then runs a
 * connector through run as the process does on creation, and checks the claim's values, the
 * outputs, the form's field states or who can read the claim. error turns a connector's
 * SDKException into its message, so the failure cases compare message labels.
 */
package com.wellavan.workplace.impl.connectors.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.connectors.BaseServiceConnector;
import com.axemble.vdoc.sdk.connectors.ServiceDefinition;
import com.axemble.vdoc.sdk.impl.ResourceController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.sdk.hub.HubContact;
import com.wellavan.workplace.sdk.hub.HubCustomer;

import com.axemble.vdoc.sdk.connectors.ServiceOutputs;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdp.ui.core.document.GenericDocument;
import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdp.ui.core.document.CoreField;
import com.wellavan.workplace.impl.connectors.customer.editor.InputChannelPrefillServiceConnectorEditor;
import com.wellavan.workplace.impl.connectors.customer.editor.SelectableCustomerServiceConnectorEditor;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The customer connectors of a claim, run as the process runs them on creation.
 */
public class CustomerConnectorsTest {

	/**
	 * Acme's external element as the hub search returns it. Tests compare keys against it, and
	 * they build an unknown key by replacing "acme" in it.
	 */
	private static ExternalElement acme;

	@BeforeClass
	public static void hub() throws Exception {
		// Acme Tools gets acme.jane, first name Jo, as its main contact. acme.max is then a
		// further user of the same customer organization.
		IOrganization acmeTools = Platform.hubCustomer("acme", "Acme Tools", "C-601", "acme.jane");
		IUser max = Platform.DIRECTORY.createUser(Platform.SYSADMIN, "acme.max", "acme.max", acmeTools);
		max.setFirstName("Max");
		max.setLastName("Stone");
		max.save(Platform.SYSADMIN);
		Platform.hubCustomer("beta", "Beta Labs", "C-602", "beta.joe");
		// The three indexes are built after both customers exist, so the searches here and in the
		// tests see them.
		IndexingHelper.indexAll("workplace_customers");
		IndexingHelper.indexAll("hub_external_contacts");
		IndexingHelper.indexAll("workplace_hub_address");
		// agent belongs to the default organization, so it is the one user in these tests that is
		// not in a customer organization.
		Platform.user("agent");
		ISearchModule customers = SearchHelper.getSearchModule(Platform.SYSADMIN, null, "workplace_customers_search");
		customers.addConstraint("NAME", "acme");
		// Takes the first hit of a NAME search for acme, resolves its ID value to the hub customer
		// and keeps its external element.
		acme = ((HubCustomer) ProtocolURIHelper.getResource((String) customers.evaluate().get("default").get(0).getMCustomValues().get("ID"))).toExternalElement();
	}

	/** A new claim opened by the user, with the URL parameters given. */
	private static IWorkflowInstance claim(String login, String... parameters) throws Exception {
		IUser user = Platform.DIRECTORY.getUserByLogin(login);
		// The request must come first, because it installs a new execution context and the
		// navigate context below is set on that one.
		Platform.request("GET", user);
		NavigateContext context = new NavigateContext("document", "create");
		// Parameters are read in name/value pairs, so ("c", key) sets c, and an odd trailing name
		// is dropped.
		for (int i = 0; i + 1 < parameters.length; i += 2) {
			context.setParameter(parameters[i], parameters[i + 1]);
		}
		InternalExecutionContext.getCurrent().setContext(context);
		// Each call starts and saves a new document of Support/Claims titled "Broken screen".
		return Platform.document(Platform.process("Support", "Claims"), "Broken screen");
	}

	/**
	 * Sets the claim, the definition and the parent context, then executes with event 1 and
	 * "onCreate" in the context of the user whose request is current. The return value must be 1,
	 * and the connector comes back so its outputs can be read.
	 */
	private static <C extends BaseServiceConnector> C run(C connector, IWorkflowInstance claim, ServiceDefinition definition, Object parent)
			throws Exception {
		connector.setResource(claim);
		connector.setServiceDefinition(definition);
		connector.setParentContext(parent);
		assertEquals(1, connector.execute(Platform.WORKFLOW.getContextByLogin(Platform.WORKFLOW.getLoggedOnUser().getLogin()), 1, "onCreate", null));
		return connector;
	}

	private static String error(BaseServiceConnector connector, IWorkflowInstance claim, ServiceDefinition definition) throws Exception {
		// Returns null when the connector runs. A wrong return value still fails the test through
		// the assertion, which is not caught here.
		try {
			run(connector, claim, definition, null);
			return null;
		} catch (SDKException e) {
			return e.getMessage();
		}
	}

	private static ResourceController form(IWorkflowInstance claim) {
		// The claim's resource controller, which holds the editable and visible states the
		// connectors set.
		return (ResourceController) Platform.WORKFLOW.getResourceController(claim);
	}

	@Test
	public void customerPrefillLocksTheCustomerUsersOwnCustomer() throws Exception {
		IWorkflowInstance claim = claim("acme.jane");
		run(new CustomerPrefillServiceConnector(), claim, null, null);

		assertEquals(acme.getKey(), ((ExternalElement) claim.getValue("CUSTOMER")).getKey());
		// For a customer user, both CUSTOMER and CONTACT end up read-only.
		assertFalse(form(claim).isEditable("CUSTOMER"));
		assertFalse(form(claim).isEditable("CONTACT"));
	}

	@Test
	public void customerPrefillTakesTheInternalUsersCustomerParameter() throws Exception {
		// An internal user names the customer with URL parameter c. CUSTOMER is then locked, but
		// CONTACT stays editable, unlike for a customer user.
		IWorkflowInstance claim = claim("agent", "c", acme.getKey());
		run(new CustomerPrefillServiceConnector(), claim, null, null);

		assertEquals(acme.getKey(), ((ExternalElement) claim.getValue("CUSTOMER")).getKey());
		assertFalse(form(claim).isEditable("CUSTOMER"));
		assertTrue(form(claim).isEditable("CONTACT"));

		// A key made by replacing acme with nobody points at no customer, so the connector fails
		// with the missing hub object label.
		IWorkflowInstance unknown = claim("agent", "c", acme.getKey().replace("acme", "nobody"));
		assertEquals("LG_HUB_OBJECT_NOT_FOUND_FOR_URI", error(new CustomerPrefillServiceConnector(), unknown, null));

		// Without c, nothing is prefilled and CUSTOMER stays editable.
		IWorkflowInstance blank = claim("agent");
		run(new CustomerPrefillServiceConnector(), blank, null, null);
		assertNull(blank.getValue("CUSTOMER"));
		assertTrue(form(blank).isEditable("CUSTOMER"));
	}

	@Test
	public void inputChannelHiddenAndDefaultedForCustomerUsersOnly() throws Exception {
		ServiceDefinition definition = new ServiceDefinition("inputChannel");
		// The connector's setting: the channel written on claims opened by customer users.
		definition.setValue("inputChannelDefault", "PORTAL");
		IWorkflowInstance byCustomer = claim("beta.joe");
		run(new InputChannelPrefillServiceConnector(), byCustomer, definition, null);
		assertEquals("PORTAL", byCustomer.getValue("INPUT_CHANNEL"));
		assertFalse(form(byCustomer).isVisible("INPUT_CHANNEL"));

		IWorkflowInstance byAgent = claim("agent");
		// A value set beforehand must survive, and for an internal user the field stays visible.
		byAgent.setValue("INPUT_CHANNEL", "PHONE");
		run(new InputChannelPrefillServiceConnector(), byAgent, definition, null);
		assertEquals("PHONE", byAgent.getValue("INPUT_CHANNEL"));
		assertTrue(form(byAgent).isVisible("INPUT_CHANNEL"));
	}

	@Test
	public void inputChannelEditorListsTheChannelsOfTheProcess() throws Exception {
		IWorkflow claims = Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, Platform.process("Support", "Claims")).iterator().next();
		try {
			// Three name=label pairs give three entries in the editor's list.
			System.setProperty("property.INPUT_CHANNEL.list", "PHONE=Phone,MAIL=Mail,PORTAL=Portal");
			InputChannelPrefillServiceConnectorEditor editor = editor(claims);
			assertTrue(editor.onAfterLoad());
			assertEquals(3, editor.getDocument().getAbstractFieldByName("inputChannelDefault").getList().size());

			// An empty list makes onAfterLoad return false and puts a message on the field.
			System.setProperty("property.INPUT_CHANNEL.list", "");
			editor = editor(claims);
			assertFalse(editor.onAfterLoad());
			assertEquals("The INPUT_CHANNEL property has no list", ((ResourceController) editor.getResourceController()).getMessage("inputChannelDefault"));
		} finally {
			// Cleared in finally so the list never reaches other tests.
			System.clearProperty("property.INPUT_CHANNEL.list");
		}
	}

	/** The form of the connector's settings in the process designer. */
	private static InputChannelPrefillServiceConnectorEditor editor(IWorkflow process) {
		// An unsaved settings record with the one field the editor fills, and the process as its
		// parent context.
		GenericResource settings = new GenericResource(null, null);
		GenericDocument document = new GenericDocument(settings);
		document.addField(new CoreField("inputChannelDefault"));
		InputChannelPrefillServiceConnectorEditor editor = new InputChannelPrefillServiceConnectorEditor();
		editor.setResource(settings);
		editor.setDocument(document);
		editor.setParentContext(process);
		return editor;
	}

	@Test
	public void customerInformationsCopiedWithTheCustomerUserAsMainContact() throws Exception {
		IWorkflowInstance claim = claim("agent");
		claim.setValue("CUSTOMER", acme);
		// The CUSTOMER property is the parent context the connector runs under.
		IProperty customer = claim.getDefinition().getProperty("CUSTOMER");
		ServiceOutputs outputs = run(new CustomerInformationsValorizationServiceConnector(), claim, null, customer).getServiceOutputs();
		assertEquals("C-601", outputs.getOutput("customerNumber"));
		// The label is the first and last name of Acme's main contact, so Jo and acme.jane give
		// "Jo acme.jane".
		assertEquals("Jo acme.jane", ((ExternalElement) outputs.getOutput("mainContact")).getLabel());

		// For acme.max, a user of Acme, the main contact is himself, "Max Stone". For beta.joe, a
		// user of another customer, Acme's main contact is kept.
		for (String login : new String[] { "acme.max", "beta.joe" }) {
			claim = claim(login);
			claim.setValue("CUSTOMER", acme);
			outputs = run(new CustomerInformationsValorizationServiceConnector(), claim, null, customer).getServiceOutputs();
			assertEquals(login.startsWith("acme") ? "Max Stone" : "Jo acme.jane", ((ExternalElement) outputs.getOutput("mainContact")).getLabel());
		}
	}

	@Test
	public void contactInformationsCopiedFromTheSelectedContact() throws Exception {
		ISearchModule contacts = SearchHelper.getSearchModule(Platform.SYSADMIN, null, "hub_external_contacts_search");
		contacts.addConstraint("REFERENCE", "acme.jane");
		// The ID value of the first hit is a URI that resolves to the hub contact.
		String jane = (String) contacts.evaluate().get("default").get(0).getMCustomValues().get("ID");
		IWorkflowInstance claim = claim("agent");
		claim.setValue("CONTACT", ((HubContact) ProtocolURIHelper.getResource(jane)).toExternalElement());
		IProperty contact = claim.getDefinition().getProperty("CONTACT");
		ServiceOutputs outputs = run(new ContactInformationsValorizationServiceConnector(), claim, null, contact).getServiceOutputs();
		assertEquals("acme.jane@example.com", outputs.getOutput("email"));
		// The address output is the contact's address record, whose key holds its reference
		// acme-head.
		assertTrue(((ExternalElement) outputs.getOutput("address")).getKey().contains("acme-head"));
		// event type 0: the property is the alternate parent context
		ContactInformationsValorizationServiceConnector onChange = new ContactInformationsValorizationServiceConnector();
		onChange.setResource(claim);
		onChange.setAlternateParentContext(contact);
		// This run uses sysadmin's context and no service definition, and still returns 1.
		assertEquals(1, onChange.execute(Platform.SYSADMIN, 0, "onChange", null));
		assertEquals("acme.jane@example.com", onChange.getServiceOutputs().getOutput("email"));

		// A new claim with no CONTACT produces no outputs at all.
		assertTrue(run(new ContactInformationsValorizationServiceConnector(), claim("agent"), null, contact).getServiceOutputs().getOutputs().isEmpty());
	}

	@Test
	public void customerOrganizationGrantedAccessToTheClaim() throws Exception {
		ServiceDefinition definition = new ServiceDefinition("customerAccess");
		IWorkflowInstance claim = claim("agent");
		// the property chosen in the connector's settings form
		definition.setValue(SelectableCustomerServiceConnectorEditor.CUSTOMER_FIELD_NAME, claim.getDefinition().getProperty("CUSTOMER"));
		claim.setValue("CUSTOMER", acme);
		// A sub-organization of Acme with its own user, so the check shows whether access reaches
		// organizations below the customer.
		IOrganization lyon = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.DIRECTORY.getOrganization(Platform.SYSADMIN, "acme"), "acme-lyon", "Acme Lyon");
		Platform.DIRECTORY.createUser(Platform.SYSADMIN, "acme.kim", "acme.kim", lyon).save(Platform.SYSADMIN);
		// Before the connector runs, all five logins can read the claim.
		assertEquals("sysadmin acme.max acme.kim beta.joe agent", readers(claim));

		run(new CustomerProcessAccessServiceConnector(), claim, definition, null);
		// The claim is saved and then fetched again by its URI before its readers are checked.
		claim.save(Platform.SYSADMIN);
		// Only sysadmin and the users of Acme and its sub-organization remain, so beta.joe and
		// agent lose access.
		assertEquals("sysadmin acme.max acme.kim", readers((IWorkflowInstance) ProtocolURIHelper.getResource(claim.getProtocolURI())));

		// A null customer and an unknown key each fail with their own message label.
		for (ExternalElement customer : new ExternalElement[] { null, new ExternalElement(acme.getKey().replace("acme", "nobody"), "Nobody", "customer") }) {
			claim.setValue("CUSTOMER", customer);
			assertEquals(customer == null ? "LG_CUSTOMER_PROPERTY_EMPTY" : "LG_HUB_OBJECT_NOT_FOUND_FOR_URI", error(new CustomerProcessAccessServiceConnector(), claim, definition));
		}
	}

	/** The users who may read the document (permission 10), as the platform checks it. */
	private static String readers(IWorkflowInstance document) {
		StringBuilder readers = new StringBuilder();
		// The logins are checked in a fixed order and joined with single spaces, so the expected
		// strings compare word for word.
		for (String login : new String[] { "sysadmin", "acme.max", "acme.kim", "beta.joe", "agent" }) {
			if (Platform.WORKFLOW.getSecurityController(document).checkPermission(Platform.DIRECTORY.getUserByLogin(login), 10)) {
				readers.append(readers.length() > 0 ? " " : "").append(login);
			}
		}
		return readers.toString();
	}
}
