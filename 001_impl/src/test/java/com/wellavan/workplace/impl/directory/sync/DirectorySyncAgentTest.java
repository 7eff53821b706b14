/*
 * Runs the directory synchronisation agent the way the platform does, from an XML configuration
 * naming a data source class and the parent organisations. The run helpers create the parent
 * organisations, build the configuration and return the agent's report. The tests then search the
 * report lines, the queued activation mails and the directory content. The dummy data source is
 * run twice: the second run must leave the directory the same size and queue no new mail. A second
 * test shows that an unknown data source class, or a groups parent that does not exist, stops the
 * agent with an exception.
 */
package com.wellavan.workplace.impl.directory.sync;

import static com.wellavan.workplace.impl.Platform.DIRECTORY;
import static com.wellavan.workplace.impl.Platform.SYSADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.axemble.vdoc.mail.classes.MailHelper;
import com.axemble.vdoc.mail.structures.MailData;
import com.axemble.vdoc.sdk.agent.base.AgentReport;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;
import com.wellavan.workplace.impl.Platform;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The directory synchronisation agent run as the platform runs it, with its XML configuration.
 */
public class DirectorySyncAgentTest {

	@BeforeClass
	public static void boot() throws Exception {
		Platform.boot();
	}

	/** Runs the agent: customers under {@code customers}, users and groups under {@code staff}, mails on. */
	static AgentReport run(String dataSourceClass, String customers, String staff) throws Exception {
		// Passes the staff organisation as the groups parent as well, so users and groups land
		// under the same organisation.
		return run(dataSourceClass, customers, staff, staff);
	}

	/**
	 * Only the customers and staff organisations are created when missing. The groups parent is
	 * not created, so a groups name differing from both is left without an organisation.
	 */
	private static AgentReport run(String dataSourceClass, String customers, String staff, String groups) throws Exception {
		for (String name : new String[] { customers, staff }) {
			// Organisations left from an earlier run are reused, so running twice does not try to
			// create them again.
			if (DIRECTORY.getOrganization(SYSADMIN, name) == null) {
				DIRECTORY.createOrganization(SYSADMIN, null, name, name);
			}
		}
		DirectorySyncAgent agent = new DirectorySyncAgent();
		agent.setConfiguration(Platform.xml("<configuration><data-source class='" + dataSourceClass + "'><parameters>"
				+ "<parameter name='p' value='v'/></parameters></data-source>"
				+ "<customers parent-uri='uril://vdoc/organization/" + customers + "' send-activation-mail='true'/>"
				+ "<internal users-parent-uri='uril://vdoc/organization/" + staff + "' groups-parent-uri='uril://vdoc/organization/"
				+ groups + "' send-activation-mail='true'/></configuration>"));
		// The report returned here is the one whose lines the tests match, such as "INFO:
		// Successfully imported elements : …".
		return agent.run();
	}

	/** The recipients of the activation mails queued so far. */
	static List<String> activationMails() throws Exception {
		// Only mails with the subject "Activate your account" count. For each one, the first TO
		// recipient is taken as a string.
		List<String> recipients = new ArrayList<>();
		for (MailData mail : MailHelper.getQueuedMails()) {
			if ("Activate your account".equals(mail.getMessage().getSubject())) {
				recipients.add(mail.getMessage().getRecipients(Message.RecipientType.TO)[0].toString());
			}
		}
		return recipients;
	}

	static int directorySize() {
		// The sum of users, organisations and groups. If it is equal before and after the second
		// run, the rerun created no new entries.
		return DirectoryModuleImpl.users().size() + DirectoryModuleImpl.organizations().size() + DirectoryModuleImpl.groups().size();
	}

	@Test
	public void synchronisesTheDummyDataSourceTwice() throws Exception {
		AgentReport report = run(DummyDirectoryDataSource.class.getName(), "dsCustomers", "dsStaff");
		int size = directorySize();
		// Four activation mails after the first run.
		assertEquals(4, activationMails().size());
		assertTrue(activationMails().contains("nick.fury@shield.example"));
		// The report holds one import line per batch; the counts 1, 6 and 2 each appear with zero
		// errors.
		assertTrue(report.getLines().contains("INFO: Successfully imported elements : 1, errors during import : 0"));
		// the customer with its activity, address and 3 contacts; then the 2 groups
		assertTrue(report.getLines().contains("INFO: Successfully imported elements : 6, errors during import : 0"));
		assertTrue(report.getLines().contains("INFO: Successfully imported elements : 2, errors during import : 0"));

		// The second run over the same data must change nothing: same directory size, still four
		// mails, and no ERROR or WARNING lines.
		report = run(DummyDirectoryDataSource.class.getName(), "dsCustomers", "dsStaff");
		assertEquals(size, directorySize());
		assertEquals(4, activationMails().size());
		// report.toString() is the failure message, so a failing run shows the whole report.
		assertTrue(report.toString(), report.getLines().stream().noneMatch(l -> l.startsWith("ERROR") || l.startsWith("WARNING")));

		IUser fury = DIRECTORY.getUserByLogin("nick.fury");
		assertEquals("dsStaff", fury.getOrganization().getName());
		IOrganization avengers = DIRECTORY.getOrganization(SYSADMIN, "avengers");
		// The customer organisation is created under the customers parent, with its label taken
		// from the data source.
		assertEquals("dsCustomers", avengers.getParent().getName());
		assertEquals("Avengers", avengers.getLabel());
		IUser captain = DIRECTORY.getUserByLogin("captain.america");
		assertEquals(avengers, captain.getOrganization());
		// Extended attributes link the customer organisation to its main contact user, its
		// addresses and its activity.
		assertEquals(captain, avengers.getExtendedAttributes().getValue("MainContactOfTheCustomer"));
		IStorageResource tower = (IStorageResource) avengers.getExtendedAttributes().getValue("HeadOfficeAddress");
		assertEquals("New York", tower.getValue("City"));
		// A single address resource serves as head office, billing address and the contact's
		// address, so the assertions compare it by equality.
		assertEquals(tower, avengers.getExtendedAttributes().getValue("BillingAddress"));
		assertEquals(tower, captain.getExtendedAttributes().getValue("address"));
		assertEquals("Save the world", ((IStorageResource) avengers.getExtendedAttributes().getValue("ActivityClassificationSystemCode")).getValue("Name"));
		// Groups are looked up under the staff user's organisation, which is also the groups
		// parent in this configuration.
		IGroup leaders = DIRECTORY.getGroup(SYSADMIN, fury.getOrganization(), "leaders");
		IGroup unbreakable = DIRECTORY.getGroup(SYSADMIN, fury.getOrganization(), "unbreakable");
		assertTrue(captain.isMemberOf(leaders, false) && fury.isMemberOf(leaders, false));
		assertTrue(DIRECTORY.getUserByLogin("luke.cage").isMemberOf(unbreakable, false) && !fury.isMemberOf(unbreakable, false));
	}

	@Test
	public void aMissingDataSourceClassOrGroupsParentStopsTheAgent() throws Exception {
		// An unloadable data source class fails with IllegalArgumentException, with the class name
		// in the message.
		try {
			run("com.example.NoSuchDataSource", "dsCustomers", "dsStaff");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Can't found data-source class com.example.NoSuchDataSource", e.getMessage());
		}
		try {
			// "dsNoGroups" is never created by run, so the agent throws NullPointerException, with
			// the missing URI in the message.
			run(DummyDirectoryDataSource.class.getName(), "dsCustomers", "dsStaff", "dsNoGroups");
			fail();
		} catch (NullPointerException e) {
			assertEquals("Can't found groups parent organization with uri : uril://vdoc/organization/dsNoGroups", e.getMessage());
		}
	}
}
