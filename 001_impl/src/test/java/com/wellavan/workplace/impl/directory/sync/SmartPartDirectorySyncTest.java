/*
 * Fills the views of an H2 in-memory database, created with the shared schema helper, then runs
 * the agent with the SmartPart data source. It changes rows and runs the agent again. All setup
 * and both runs happen once, before the tests. Values only seen between the runs are kept in
 * static fields: the first report, the mail count and one membership. The tests then check those
 * values and the final directory: error reporting for a row without login, the unknown-member
 * warning, the updated label, the replaced group members and the converted titles.
 */
package com.wellavan.workplace.impl.directory.sync;

import static com.wellavan.workplace.impl.Platform.DIRECTORY;
import static com.wellavan.workplace.impl.Platform.SYSADMIN;
import static com.wellavan.workplace.smartpart.directory.sync.SmartPartDirectorySyncDataSourceTest.createSchema;
import static com.wellavan.workplace.smartpart.directory.sync.SmartPartDirectorySyncDataSourceTest.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.agent.base.AgentReport;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.smartpart.directory.sync.SmartPartDirectorySyncDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The agent reads the views of an H2 database with the shipped schema through the
 * "SmartPart" connection, twice, the rows changed in between. What the Dummy data source of
 * DirectorySyncAgentTest does not reach: a row without login, a contact without e-mail, an unknown
 * group member, changed rows, titles.
 */
public class SmartPartDirectorySyncTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps an H2 in-memory database alive after its last connection closes. The
	 * second run, started after the try block has closed this connection, still reads the changed
	 * rows.
	 */
	private static final String URL = "jdbc:h2:mem:spsync;DB_CLOSE_DELAY=-1";

	/**
	 * Snapshots from between the two runs; after the second run the directory no longer shows
	 * them.
	 */
	private static AgentReport first;
	private static int mailsAfterFirstRun;
	private static boolean jdoeWasMember;

	@BeforeClass
	public static void synchroniseTwice() throws Exception {
		Platform.boot();
		try (Connection connection = createSchema(URL); Statement statement = connection.createStatement()) {
			// Three user rows: the second has a null login and is the one that fails. The others
			// carry the titles "MR" and "MLLE".
			insert(connection, "workplace_user_view (login, email, firstname, lastname, title)", new Object[] { "spjdoe", "jdoe@sp.example", "John", "Doe", "MR" },
					new Object[] { null, "nologin@sp.example", "No", "Login", null }, new Object[] { "spasmith", "asmith@sp.example", "Alice", "Smith", "MLLE" });
			// The customer points at its address and main contact by reference ("spacme-hq",
			// "spwile"), and those rows are inserted below.
			insert(connection, "workplace_customer_view (reference, label, billing_address, head_office_address, main_contact, activity_classification_system_code)",
					new Object[] { "spacme", "Acme", "spacme-hq", "spacme-hq", "spwile", "Rockets" });
			// The second contact has no e-mail, title "Dr" and no address.
			insert(connection, "workplace_contact_view (customer, login, email, firstname, lastname, title, address)",
					new Object[] { "spacme", "spwile", "wile@sp.example", "Wile", "Coyote", "MME", "spacme-hq" },
					new Object[] { "spacme", "sproad", null, "Road", "Runner", "Dr", null });
			insert(connection, "workplace_address_view (customer_reference, reference, address_1, zip_code, city)",
					new Object[] { "spacme", "spacme-hq", "1 Desert Road", "85001", "Phoenix" });
			insert(connection, "workplace_group_view (name, label)", new Object[] { "spteam", "Team" });
			// "ghost" is in no user or contact view, so adding it to the group can only produce a
			// warning.
			insert(connection, "workplace_user_group_view (group_name, login)", new Object[] { "spteam", "spjdoe" }, new Object[] { "spteam", "spwile" },
					new Object[] { "spteam", "ghost" });
			first = DirectorySyncAgentTest.run(SmartPartDirectorySyncDataSource.class.getName(), "spCustomers", "spStaff");
			mailsAfterFirstRun = DirectorySyncAgentTest.activationMails().size();
			// Membership of spjdoe is read after the first run, before the rows change.
			jdoeWasMember = DIRECTORY.getUserByLogin("spjdoe").isMemberOf(team(), false);

			// The label change is applied before the second run; the first test checks that run
			// picked it up.
			try (PreparedStatement update = connection.prepareStatement("UPDATE workplace_customer_view SET label = ? WHERE reference = ?")) {
				update.setString(1, "Acme Corporation");
				update.setString(2, "spacme");
				update.execute();
			}
			// Deleting every membership row and inserting two new ones makes the second run's
			// member list disjoint from the first.
			statement.execute("DELETE FROM workplace_user_group_view");
			insert(connection, "workplace_user_group_view (group_name, login)", new Object[] { "spteam", "spasmith" }, new Object[] { "spteam", "sproad" });
		}
		DirectorySyncAgentTest.run(SmartPartDirectorySyncDataSource.class.getName(), "spCustomers", "spStaff");
	}

	@Test
	public void theSecondRunUpdatesTheChangedRows() throws Exception {
		assertEquals("Acme Corporation", DIRECTORY.getOrganization(SYSADMIN, "spacme").getLabel());
	}

	@Test
	public void aFailingRowIsReportedWhileTheOthersGoOn() throws Exception {
		// Three user rows give 2 imported and 1 error. The error line names the bean with login
		// <null>.
		assertTrue(first.getLines().contains("INFO: Successfully imported elements : 2, errors during import : 1"));
		assertTrue(first.toString(), first.getLines().stream().anyMatch(l -> l.startsWith("ERROR: Error occur when updating : InternalUserBean[login=<null>]")));
		// The users after the failing row are still imported.
		assertEquals("asmith@sp.example", DIRECTORY.getUserByLogin("spasmith").getEmail());
		// new users with an e-mail get one mail: not sproad, which has none
		assertEquals(3, mailsAfterFirstRun);
		// The contact without e-mail is still created as a user.
		assertEquals("Road", DIRECTORY.getUserByLogin("sproad").getFirstName());
	}

	@Test
	public void groupMembersAreReplaced() throws Exception {
		// The warning names the group by its label, "Team", not by its name.
		assertTrue(first.getLines().contains("WARNING: Can't add user 'ghost' in group 'Team' : user not found!"));
		assertTrue(jdoeWasMember);
		// After the second run, the first run's members are gone and only the new rows' members
		// remain.
		assertFalse(DIRECTORY.getUserByLogin("spjdoe").isMemberOf(team(), false));
		assertFalse(DIRECTORY.getUserByLogin("spwile").isMemberOf(team(), false));
		assertTrue(DIRECTORY.getUserByLogin("spasmith").isMemberOf(team(), false));
		assertTrue(DIRECTORY.getUserByLogin("sproad").isMemberOf(team(), false));
	}

	@Test
	public void titlesAreConverted() {
		// "MME" comes out as "Mme", while "Dr" is kept as given.
		assertEquals("Mme", DIRECTORY.getUserByLogin("spwile").getTitle());
		assertEquals("Dr", DIRECTORY.getUserByLogin("sproad").getTitle());
	}

	/**
	 * The group is found by its name "spteam" under the staff organisation given to the agent.
	 */
	private static IGroup team() throws Exception {
		return DIRECTORY.getGroup(SYSADMIN, DIRECTORY.getOrganization(SYSADMIN, "spStaff"), "spteam");
	}
}
