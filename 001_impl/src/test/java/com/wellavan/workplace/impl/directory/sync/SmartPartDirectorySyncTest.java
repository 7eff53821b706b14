package com.wellavan.workplace.impl.directory.sync;

import static com.wellavan.workplace.impl.Platform.DIRECTORY;
import static com.wellavan.workplace.impl.Platform.SYSADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.agent.base.AgentReport;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.smartpart.directory.sync.SmartPartDirectorySyncDataSource;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * D1 fed by D2: the agent reads the views of an H2 database with the shipped schema through the
 * "SmartPart" connection, twice, the rows changed in between.
 */
public class SmartPartDirectorySyncTest {

	private static final String URL = "jdbc:h2:mem:spsync;DB_CLOSE_DELAY=-1";

	private static AgentReport first;
	private static AgentReport second;
	private static int usersAfterFirstRun;
	private static int mailsAfterFirstRun;
	private static boolean jdoeWasMember;

	@BeforeClass
	public static void synchroniseTwice() throws Exception {
		Platform.boot();
		System.setProperty("connection.SmartPart.url", URL);
		System.setProperty("connection.SmartPart.login", "sa");
		System.setProperty("connection.SmartPart.password", "");
		execute(new Scanner(SmartPartDirectorySyncTest.class.getResourceAsStream("/sql/workplace-views.sql"), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().replaceAll("--[^\n]*", ""),
				"INSERT INTO workplace_user_view (login, email, firstname, lastname, title) VALUES ('spjdoe', 'jdoe@sp.example', 'John', 'Doe', 'MR'),"
						+ " (NULL, 'nologin@sp.example', 'No', 'Login', NULL), ('spasmith', 'asmith@sp.example', 'Alice', 'Smith', 'MLLE')",
				"INSERT INTO workplace_customer_view (reference, label, billing_address, head_office_address, main_contact, activity_classification_system_code)"
						+ " VALUES ('spacme', 'Acme', 'spacme-hq', 'spacme-hq', 'spwile', 'Rockets')",
				"INSERT INTO workplace_contact_view (customer, login, email, firstname, lastname, title, address) VALUES"
						+ " ('spacme', 'spwile', 'wile@sp.example', 'Wile', 'Coyote', 'MME', 'spacme-hq'), ('spacme', 'sproad', NULL, 'Road', 'Runner', 'Dr', NULL)",
				"INSERT INTO workplace_address_view (customer_reference, reference, address_1, zip_code, city) VALUES ('spacme', 'spacme-hq', '1 Desert Road', '85001', 'Phoenix')",
				"INSERT INTO workplace_group_view (name, label) VALUES ('spteam', 'Team')",
				"INSERT INTO workplace_user_group_view (group_name, login) VALUES ('spteam', 'spjdoe'), ('spteam', 'spwile'), ('spteam', 'ghost')");
		first = DirectorySyncAgentTest.run(SmartPartDirectorySyncDataSource.class.getName(), "spCustomers", "spStaff");
		usersAfterFirstRun = DirectoryModuleImpl.users().size();
		mailsAfterFirstRun = DirectorySyncAgentTest.activationMails().size();
		jdoeWasMember = DIRECTORY.getUserByLogin("spjdoe").isMemberOf(team(), false);

		execute("UPDATE workplace_customer_view SET label = 'Acme Corporation' WHERE reference = 'spacme'", "DELETE FROM workplace_user_group_view",
				"INSERT INTO workplace_user_group_view (group_name, login) VALUES ('spteam', 'spasmith'), ('spteam', 'sproad')");
		second = DirectorySyncAgentTest.run(SmartPartDirectorySyncDataSource.class.getName(), "spCustomers", "spStaff");
	}

	@Test
	public void synchronisesTheRowsAndUpdatesThemOnTheSecondRun() throws Exception {
		assertEquals("spStaff", DIRECTORY.getUserByLogin("spjdoe").getOrganization().getName());
		IOrganization acme = DIRECTORY.getOrganization(SYSADMIN, "spacme");
		assertEquals("spCustomers", acme.getParent().getName());
		assertEquals("Acme Corporation", acme.getLabel());
		IStorageResource hq = (IStorageResource) acme.getExtendedAttributes().getValue("HeadOfficeAddress");
		assertEquals("Phoenix", hq.getValue("City"));
		assertEquals(DIRECTORY.getUserByLogin("spwile"), acme.getExtendedAttributes().getValue("MainContactOfTheCustomer"));
		assertEquals(hq, DIRECTORY.getUserByLogin("spwile").getExtendedAttributes().getValue("address"));
		assertEquals(usersAfterFirstRun, DirectoryModuleImpl.users().size());
		// the customer with its activity, address and 2 contacts
		assertTrue(second.getLines().contains("INFO: Successfully imported elements : 5, errors during import : 0"));
	}

	@Test
	public void aFailingRowIsReportedWhileTheOthersGoOn() throws Exception {
		assertTrue(first.getLines().contains("INFO: Successfully imported elements : 2, errors during import : 1"));
		assertTrue(first.toString(), first.getLines().stream().anyMatch(l -> l.startsWith("ERROR: Error occur when updating : InternalUserBean[login=<null>]")));
		assertEquals("asmith@sp.example", DIRECTORY.getUserByLogin("spasmith").getEmail());
		// new users with an e-mail get one mail: not sproad, which has none, and none on the second run
		assertTrue(DirectorySyncAgentTest.activationMails().containsAll(Arrays.asList("jdoe@sp.example", "asmith@sp.example", "wile@sp.example")));
		assertEquals(3, mailsAfterFirstRun);
		assertEquals(3, DirectorySyncAgentTest.activationMails().size());
		assertEquals("Road", DIRECTORY.getUserByLogin("sproad").getFirstName());
	}

	@Test
	public void groupMembersAreReplaced() throws Exception {
		assertTrue(first.getLines().contains("WARNING: Can't add user 'ghost' in group 'Team' : user not found!"));
		assertTrue(jdoeWasMember);
		assertFalse(DIRECTORY.getUserByLogin("spjdoe").isMemberOf(team(), false));
		assertFalse(DIRECTORY.getUserByLogin("spwile").isMemberOf(team(), false));
		assertTrue(DIRECTORY.getUserByLogin("spasmith").isMemberOf(team(), false));
		assertTrue(DIRECTORY.getUserByLogin("sproad").isMemberOf(team(), false));
	}

	@Test
	public void titlesAreConverted() {
		assertEquals("Mr", DIRECTORY.getUserByLogin("spjdoe").getTitle());
		assertEquals("Mlle", DIRECTORY.getUserByLogin("spasmith").getTitle());
		assertEquals("Mme", DIRECTORY.getUserByLogin("spwile").getTitle());
		assertEquals("Dr", DIRECTORY.getUserByLogin("sproad").getTitle());
	}

	private static IGroup team() throws Exception {
		return DIRECTORY.getGroup(SYSADMIN, DIRECTORY.getOrganization(SYSADMIN, "spStaff"), "spteam");
	}

	private static void execute(String... sqls) throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement statement = connection.createStatement()) {
			for (String sql : String.join(";", sqls).split(";")) {
				if (!sql.trim().isEmpty()) {
					statement.execute(sql);
				}
			}
		}
	}
}
