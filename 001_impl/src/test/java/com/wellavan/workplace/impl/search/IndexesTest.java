/*
 * Checks what the index extensions write into the search indexes, and that the index triggers add
 * and remove their documents. Each test builds platform objects through the Platform helpers. It
 * then fills an index, either by a full indexation with IndexingHelper.indexAll or by calling a
 * trigger's onAfterSave or onAfterDelete directly. Finally it runs the matching search through
 * Platform.search and asserts on the custom values of the hits, all on one platform booted once
 * for the class.
 */
package com.wellavan.workplace.impl.search;

import static org.junit.Assert.*;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.triggers.base.BaseObjectTrigger;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.triggers.*;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the index extensions put in their indexes (the tickets index in HubTest, the FAQ index in
 * WellavanFaqTest), and the index triggers keeping them current, run as the platform runs them.
 */
public class IndexesTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once before all tests of the class. Tests call Platform.boot() again only to reach
		// its middle office catalog.
		Platform.boot();
	}

	/**
	 * Wraps the XML in a configuration root, sets it on the trigger and returns that same trigger,
	 * so a test can build, configure and call it in one expression;
	 * "<index>workplace_news</index>" becomes
	 * "<configuration><index>workplace_news</index></configuration>".
	 */
	private static <T extends BaseObjectTrigger<?>> T configured(T trigger, String xml) throws Exception {
		trigger.setConfiguration(Platform.xml("<configuration>" + xml + "</configuration>"));
		return trigger;
	}

	/**
	 * Fails the test unless exactly one document is found, so a missing or duplicated entry is
	 * reported here rather than on get(0), and returns that document's custom values keyed by tag.
	 */
	private static Map<String, Object> one(String searchName, String tag, String value) {
		List<Document> documents = Platform.search(searchName, tag, value);
		assertEquals(1, documents.size());
		return documents.get(0).getMCustomValues();
	}

	@Test
	public void collaborators() throws Exception {
		// a full indexation takes the users of the organisation and of its sub-organisations
		IUser ivy = Platform.user("ivy");
		// Ivy moves into a new Buyers organisation under the test organisation, so she is found
		// only if the full indexation walks sub-organisations.
		ivy.setOrganization(Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "buyers", "Buyers"));
		ivy.setPhoneNumber("0102030405");
		ivy.setUserFunction("buyer");
		ivy.save(Platform.SYSADMIN);
		// A root organisation, as its parent is null, so its user out lies outside the indexed
		// organisation and must not be found.
		IOrganization other = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, null, "other", "Other");
		Platform.DIRECTORY.createUser(Platform.SYSADMIN, "out", "out", other).save(Platform.SYSADMIN);
		IndexingHelper.indexAll("workplace_collaborators");
		assertEquals(0, Platform.search("workplace_collaborators_search", "REFERENCE", "out").size());
		Map<String, Object> document = one("workplace_collaborators_search", "quickSearch", "ivy");
		// The quick search text repeats ivy four times and ends with the function under the prefix
		// directory.user.function.
		assertEquals("ivy ivy ivy ivy directory.user.function.buyer", document.get("quickSearch"));
		assertEquals("", document.get("hidePhone"));
		// The phone number was set, so hidePhone is empty; no mobile number was set, so
		// hideMobilePhone holds the CSS style that hides it.
		assertEquals("display:none", document.get("hideMobilePhone"));
		assertEquals("/vdoc/easysite-resources/skins/default/img/default-avatar.svg", document.get("PHOTO"));
		assertEquals("/vdoc/easysite/workplace/user?l=ivy", document.get("HYPERLINK"));
	}

	@Test
	public void documentsOfProcessApplications() throws Exception {
		IWorkflowContainer orders = Platform.process("Sales", "Order");
		// A PROCESS application bound to the Order process through workflowContainer, which is
		// what lets the process applications indexation reach the order.
		IStorageResource application = Platform.application("orders", "Orders", ApplicationType.PROCESS, Platform.category("category-sales", "Sales"));
		application.setValue("workflowContainer", orders);
		application.save(Platform.SYSADMIN);
		IWorkflowInstance order = Platform.document(orders, "Order of chairs");
		order.setValue("sys_Reference", "ORD-0001");
		order.save(Platform.SYSADMIN);
		IndexingHelper.indexAll("workplace_process_applications");
		Map<String, Object> document = one("workplace_processes_search", "FILTERCUSTOMTAG", "ORD-0001 chairs");
		// The filter tag starts with a space, then holds the reference, then the title.
		assertEquals(" ORD-0001 Order of chairs", document.get("FILTERCUSTOMTAG"));
		assertEquals(orders.getLabel(), document.get("WORKFLOWCONTAINERLABEL"));
		assertEquals("sysadmin", document.get("creator"));
		assertEquals(order.getURI().substring(1), document.get("HYPERLINK"));
	}

	@Test
	public void news() throws Exception {
		IWorkflowInstance news = Platform.document(Platform.process("Communication", "News"), "New offices");
		news.setValue("Resume", "We move");
		// The content is HTML stored as UTF-8 bytes; the quick search text must hold it with the
		// tags removed.
		news.setValue("Contenu", "<p>Opening in <b>Lyon</b></p>".getBytes("UTF-8"));
		configured(new IndexWorkflowInstanceTrigger(), "<index>workplace_news</index>").onAfterSave(news);
		Map<String, Object> document = one("workplace_news_search", "quickSearch", "offices lyon");
		assertEquals("New offices We move Opening in Lyon", document.get("quickSearch").toString().replaceAll("\\s+", " ").trim());
		// With no end of publication set, the indexed end date lies more than fifty years ahead.
		// The L suffix keeps the product in long, since 50 × 365 × 86 400 000 = 1 576 800 000 000
		// ms would overflow an int.
		assertTrue(((Date) document.get("DateFinPublication")).after(new Date(System.currentTimeMillis() + 50L * 365 * 86400000L)));
		assertEquals("/vdoc/easysite/workplace/news?n=" + news.getProtocolURI(), document.get("HYPERLINK"));
		// a full indexation takes the documents of the News processes only
		IWorkflowInstance closed = Platform.document(Platform.process("Archive", "News"), "Offices closed");
		// An Archive Events document that the News-only indexation must skip; one() below fails if
		// the query closed finds it too.
		Platform.document(Platform.process("Archive", "Events"), "Party closed");
		IndexingHelper.indexAll("workplace_news");
		assertEquals(closed.getValue("sys_CreationDate"), one("workplace_news_search", "quickSearch", "closed").get("CREATIONDATE"));
	}

	@Test
	public void fileCentreFiles() throws Exception {
		ILibraryModule libraries = Modules.getLibraryModule();
		IFile file = libraries.createFile(Platform.SYSADMIN, libraries.getLibrary("library"), Platform.attachment("report.PDF", new byte[] { 1 }));
		IndexingHelper.indexAll("workplace_file_center");
		Map<String, Object> document = one("workplace_file_center_search", "TITLE", "report");
		// The icon path uses the extension in lower case, pdf.png for report.PDF, while the link
		// below keeps the name as given.
		assertEquals("/vdoc/images/icons/filetypes/large/pdf.png", document.get("EXTENSION"));
		assertEquals(String.valueOf(file.getModifiedDate().getTime()), document.get("MODIFICATIONDATETIMESTAMP"));
		assertEquals("/vdoc/attachments/report.PDF", document.get("HYPERLINK"));
		// a new file was last modified when it was created
		assertEquals(file.getModifiedDate(), document.get("CREATIONDATE"));
	}

	@Test
	public void triggersIndexThenRemove() throws Exception {
		IndexStorageResourceTrigger customers = configured(new IndexStorageResourceTrigger(), "<index>workplace_customers</index>");
		IStorageResource record = Platform.hubCustomer("shop", "Shop", "C-101", "shop.cat").getExtendedAttributes();
		customers.onAfterSave(record);
		// A Supplier record with the same customer number goes through the same trigger. The
		// search below still finds one document, so only customer records enter the customers
		// index.
		IStorageResource other = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN,
				Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getMiddleOfficeCatalog(), "Supplier"), "supplier");
		other.setValue("CustomerNumber", "C-101");
		customers.onAfterSave(other);
		assertEquals(1, Platform.search("workplace_customers_search", "quickSearch", "C-101").size());
		IndexUserTrigger collaborators = configured(new IndexUserTrigger(), "<index>workplace_collaborators</index>");
		IUser bob = Platform.user("bob");
		collaborators.onAfterSave(bob);
		// an index of the members of a group: the other users of the organisation are left out
		IGroup team = Platform.DIRECTORY.createGroup(Platform.SYSADMIN, Platform.organization(), "team", "Team");
		team.addMember(bob);
		team.save(Platform.SYSADMIN);
		IndexUserTrigger members = configured(new IndexUserTrigger(), "<index>team</index>");
		members.onAfterSave(bob);
		members.onAfterSave(Platform.user("dan"));
		Index teamIndex = XMLHelper.loadIndex("team");
		// Reading the team index directly in English shows one document, bob's, so saving dan, who
		// is not a member, added nothing.
		assertEquals(1, teamIndex.getIndexController().getDocuments(teamIndex, "en").size());
		IndexExternalContactTrigger contacts = configured(new IndexExternalContactTrigger(), "<index>hub_external_contacts</index>");
		IUser cat = Platform.DIRECTORY.getUserByLogin("shop.cat");
		contacts.onAfterSave(cat);
		assertEquals(1, Platform.search("workplace_collaborators_search", "quickSearch", "bob").size());
		assertEquals(1, Platform.search("hub_external_contacts_search", "REFERENCE", "shop.cat").size());
		// the head office address of a saved customer is re-indexed with it
		configured(new BaseLinkStorageResourceIndexTrigger(), "<definitionName>external.customers.company</definitionName><linkedResources>"
				+ "<linkedResource><field>HeadOfficeAddress</field><index>workplace_hub_address</index></linkedResource></linkedResources>").onAfterSave(record);
		// The link trigger, configured with the customer definition and its HeadOfficeAddress
		// field mapped to workplace_hub_address, has just run on the customer record, so the
		// address is now found by reference.
		assertEquals(1, Platform.search("workplace_hub_address_search", "REFERENCE", "shop-head").size());

		// Each record is deleted on the platform first and only then passed to its trigger's
		// onAfterDelete; the three searches below must then find nothing.
		record.delete(Platform.SYSADMIN);
		customers.onAfterDelete(record);
		bob.delete(Platform.SYSADMIN);
		collaborators.onAfterDelete(bob);
		cat.delete(Platform.SYSADMIN);
		contacts.onAfterDelete(cat);
		assertEquals(0, Platform.search("workplace_customers_search", "quickSearch", "C-101").size());
		assertEquals(0, Platform.search("workplace_collaborators_search", "quickSearch", "bob").size());
		assertEquals(0, Platform.search("hub_external_contacts_search", "REFERENCE", "shop.cat").size());
	}
}
