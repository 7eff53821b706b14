/*
 * Tests how address resources get their Organization value. AddressStorageResourceExtension takes
 * it from the directory edit sheet beneath the address form. AddressDefaultViewExtension filters
 * the address selector by the organization of the current document.
 * UpdateAddressResourcesExtension fills it in for addresses held by customer organizations. The
 * helpers stack screens in the order the tests rely on: an edit sheet pushed first, the address
 * form pushed over it and popped after loading, then the selector in a new navigator. An address
 * opened from a plain view keeps no organization, shows its organization field and gets an
 * unfiltered list.
 */
package com.wellavan.workplace.impl.process.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.directory.ui.providers.sheets.OrganizationEditProvider;
import com.axemble.vdoc.directory.ui.providers.sheets.UserEditProvider;
import com.axemble.vdoc.sdk.impl.ResourceController;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.core.providers.base.AbstractSheetProvider;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.Screen;
import com.axemble.vdp.views.query.Definition;
import com.axemble.vdp.views.query.Field;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.packaging.UpdateAddressResourcesExtension;
import com.wellavan.workplace.impl.process.extension.storage.AddressStorageResourceExtension;
import com.wellavan.workplace.impl.process.extension.view.AddressDefaultViewExtension;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Addresses tied to the organisation whose edit sheet opened them.
 */
public class OrganizationAddressesTest {

	@BeforeClass
	public static void boot() throws Exception {
		Platform.boot();
	}

	private static IStorageResource address(String reference) throws Exception {
		// Each address is created with the given reference as both its name and "sys_Reference",
		// and "Lyon" as its city.
		IStorageResource address = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN, Platform.boot().getAddressResourceDefinition(), reference);
		address.setValue("sys_Reference", reference);
		address.setValue("City", "Lyon");
		return address;
	}

	/** The administrator's edit sheet of the directory, shown before the address form or selector. */
	private static void editSheet(AbstractSheetProvider provider, String administrator) throws Exception {
		// The request runs as the given administrator, and the sheet becomes the screen that the
		// next address form is opened over.
		Platform.request("GET", Platform.user(administrator));
		Navigator.getNavigator().pushScreen(new Screen(provider.getSheet()));
	}

	/** Opens the form of an address over the current screen; the user then saves and closes it. */
	private static ResourceController openAddressForm(IStorageResource address) {
		// The address form gets its own screen above the current one while onAfterLoad runs.
		// Popping it brings back the sheet or view that was beneath it.
		Navigator.getNavigator().pushScreen(new Screen(new CtlAbstractSheet()));
		AddressStorageResourceExtension extension = new AddressStorageResourceExtension();
		extension.setDocument(new CoreDocument(address));
		extension.onAfterLoad();
		Navigator.getNavigator().popScreen();
		// The returned controller is the one whose field visibility the tests read after loading.
		return (ResourceController) Platform.WORKFLOW.getResourceController(address);
	}

	@Test
	public void addressOfANewOrganizationIsTiedToItAndTheListFiltered() throws Exception {
		// Acme is created but not saved. The assertion below shows that loading an address form
		// from its sheet makes it persistent.
		Organization acme = (Organization) Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "acme", "Acme");
		OrganizationEditProvider sheet = new OrganizationEditProvider(null, null, new CtlAbstractSheet());
		sheet.setOrganization(acme);
		editSheet(sheet, "admin1");

		IStorageResource head = address("acme-head");
		ResourceController form = openAddressForm(head);
		assertTrue(acme.isPersistent());
		assertEquals(acme, head.getValue("Organization"));
		// The address is tied to the organization, and its organization field is hidden.
		assertFalse(form.isVisible("organizationField"));

		Definition list = selectAddresses(new CoreDocument(head));
		// The first filter field of the prepared definition is expected to restrict Organization
		// to Acme's id.
		Field filter = (Field) list.getFilters().getFieldgroup().getFieldgroupOrField().get(0);
		assertEquals("Organization equals " + acme.getId(), filter.getName() + " " + filter.getOperator() + " " + filter.getValue());
	}

	@Test
	public void addressOfAUserGetsTheUserOrganization() throws Exception {
		UserEditProvider sheet = new UserEditProvider(null, null, new CtlAbstractSheet());
		sheet.setUser((User) Platform.user("jo"));
		editSheet(sheet, "admin2");

		IStorageResource home = address("jo-home");
		assertFalse(openAddressForm(home).isVisible("organizationField"));
		// Opened from a user's sheet, the address gets that user's organization, which is also the
		// value of the selector filter.
		assertEquals(Platform.organization(), home.getValue("Organization"));
		Field filter = (Field) selectAddresses(new CoreDocument(home)).getFilters().getFieldgroup().getFieldgroupOrField().get(0);
		assertEquals(Platform.organization().getId().toString(), filter.getValue());
	}

	@Test
	public void addressOpenedFromTheMenuKeepsItsOrganizationFieldAndFullList() throws Exception {
		Platform.request("GET", Platform.user("ann"));
		// A plain addresses view is the screen under the form, with no edit sheet.
		Navigator.getNavigator().pushScreen(new Screen(new CtlAbstractView(new NavigateContext("addresses", "view"))));
		IStorageResource office = address("office");
		assertTrue(openAddressForm(office).isVisible("organizationField"));
		assertNull(office.getValue("Organization"));
		// With no current document the definition gets no filter fields, so the whole list is
		// shown.
		assertTrue(selectAddresses(null).getFilters().getFieldgroup().getFieldgroupOrField().isEmpty());
	}

	/** Opens the address selector over the current screen, as the platform does from an address field. */
	private static Definition selectAddresses(CoreDocument currentDocument) {
		// Makes current a new navigator built from the previous one. It is not restored
		// afterwards, so later steps run under it.
		Navigator.setNavigator(new Navigator(Navigator.getNavigator()));
		NavigateContext context = new NavigateContext("selector", "view");
		context.setParameter("CURRENT_DOCUMENT", currentDocument);
		AddressDefaultViewExtension extension = new AddressDefaultViewExtension();
		extension.setView(new CtlAbstractView(context));
		extension.init();
		// The definition starts empty, and onPrepareView adds any filters to it.
		Definition definition = new Definition();
		extension.onPrepareView(definition);
		return definition;
	}

	@Test
	public void updateTaskTiesEachCustomerAddressToItsCustomer() throws Exception {
		IOrganization beta = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "beta", "Beta");
		// Beta is marked with the customers type. The supplier below gets "suppliers", so its
		// address is expected to stay untouched.
		beta.setCustomType(OrganizationType.CUSTOMERS.getKey());
		IStorageResource billing = address("beta-billing");
		IStorageResource site = address("beta-site");
		beta.getExtendedAttributes().setValue("BillingAddress", billing);
		beta.getExtendedAttributes().setValue("OtherSitesAddress", Arrays.asList(site));
		beta.save(Platform.SYSADMIN);
		IOrganization supplier = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "supplier", "Supplier");
		supplier.setCustomType("suppliers");
		IStorageResource depot = address("depot");
		supplier.getExtendedAttributes().setValue("HeadOfficeAddress", depot);
		supplier.save(Platform.SYSADMIN);

		// Runs with an empty parameter map. It is expected to tie the single billing address and
		// every address in the other-sites list to Beta.
		new UpdateAddressResourcesExtension().run(Collections.<String, String> emptyMap());

		assertEquals(beta, billing.getValue("Organization"));
		assertEquals(beta, site.getValue("Organization"));
		assertNull(depot.getValue("Organization"));
	}
}
