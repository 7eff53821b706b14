/*
 * Checks the data source against an in-memory H2 database. Before any test, the connection
 * settings are pointed at H2 through system properties, the schema is loaded from a classpath SQL
 * script, and a few rows are inserted into each view. One test reads every kind of element through
 * the data source; the other checks that a result set read to its end is closed together with its
 * statement.
 */
package com.wellavan.workplace.smartpart.directory.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.sql.ResultSetIterable;
import com.wellavan.workplace.sdk.directory.sync.sql.converters.ResultSetGroupBeanConverter;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SmartPart data source reads the workplace_*_view rows of the database that the
 * "SmartPart" connection definition points at.
 */
public class SmartPartDirectorySyncDataSourceTest {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
	 * so the rows inserted in createDatabase are still there for the tests.
	 */
	private static final String URL = "jdbc:h2:mem:smartpart;DB_CLOSE_DELAY=-1";

	/**
	 * Points the "SmartPart" connection at the H2 database {@code url} and creates the shipped schema
	 * in it; the connection returned is open.
	 */
	public static Connection createSchema(String url) throws SQLException {
		// The data source is built with an empty map, so it reaches this database only through
		// these properties.
		System.setProperty("connection.SmartPart.url", url);
		System.setProperty("connection.SmartPart.login", "sa");
		System.setProperty("connection.SmartPart.password", "");
		Connection connection = DriverManager.getConnection(url, "sa", "");
		try (Statement statement = connection.createStatement()) {
			// Line comments are removed before splitting on ';', so a ';' inside a comment does
			// not split a statement. Blank pieces, such as the one after the last ';', are
			// skipped.
			for (String sql : read("/sql/workplace-views.sql").replaceAll("--[^\n]*", "").split(";")) {
				if (!sql.trim().isEmpty()) {
					statement.execute(sql);
				}
			}
		}
		// Returned open; the caller closes it, as createDatabase does with try-with-resources.
		return connection;
	}

	@BeforeClass
	public static void createDatabase() throws Exception {
		try (Connection connection = createSchema(URL)) {
			// The second customer has no billing address and no main contact, and later has no
			// address rows, so findAddresses returns nothing for it.
			insert(connection, "workplace_customer_view (reference, label, billing_address, main_contact)",
					new Object[] { "acme", "Acme", "acme-hq", "wile" }, new Object[] { "globex", "Globex", null, null });
			insert(connection, "workplace_contact_view (customer, login, email, firstname, lastname, address)",
					new Object[] { "acme", "wile", "wile@acme.example", "Wile", "Coyote", "acme-hq" },
					new Object[] { "acme", "road", "road@acme.example", "Road", "Runner", null });
			insert(connection, "workplace_address_view (customer_reference, reference, address_1, zip_code, city)",
					new Object[] { "acme", "acme-hq", "1 Desert Road", "85001", "Phoenix" });
			insert(connection, "workplace_user_view (login, email, firstname, lastname)",
					new Object[] { "jdoe", "jdoe@example.com", "John", "Doe" }, new Object[] { "asmith", "asmith@example.com", "Alice", "Smith" });
			insert(connection, "workplace_group_view (name, label)", new Object[] { "support", "Support" });
			insert(connection, "workplace_user_group_view (group_name, login)", new Object[] { "support", "jdoe" }, new Object[] { "support", "asmith" });
		}
	}

	@Test
	public void readsTheViewsThroughTheSmartPartConnection() throws Exception {
		try (SmartPartDirectorySyncDataSource dataSource = new SmartPartDirectorySyncDataSource(Collections.<String, String>emptyMap())) {
			// The assertions go by position, so they depend on the order in which the views return
			// rows.
			List<CustomerBean> customers = list(dataSource.findCustomers());
			assertEquals(2, customers.size());
			CustomerBean acme = customers.get(0);
			assertEquals("acme", acme.getName());
			assertEquals("Acme", acme.getLabel());
			assertEquals("acme-hq", acme.getBillingAddress());

			List<CustomerUserBean> contacts = list(dataSource.findCustomerUsers(acme));
			assertEquals(2, contacts.size());
			assertEquals("wile", contacts.get(0).getLogin());
			assertEquals("acme-hq", contacts.get(0).getAddressId());

			List<AddressBean> addresses = list(dataSource.findAddresses(acme));
			assertEquals(1, addresses.size());
			assertEquals("Phoenix", addresses.get(0).getCity());
			assertEquals(0, list(dataSource.findAddresses(customers.get(1))).size());

			List<InternalUserBean> users = list(dataSource.findUsers());
			assertEquals(2, users.size());
			assertEquals("jdoe@example.com", users.get(0).getEmail());

			GroupBean support = list(dataSource.findGroups()).get(0);
			assertEquals("Support", support.getLabel());
			assertEquals(2, list(dataSource.findUsersInGroup(support)).size());
		}
	}

	@Test
	public void aResultReadToItsEndIsClosed() throws Exception {
		try (Connection connection = DriverManager.getConnection(URL, "sa", "")) {
			// Not in try-with-resources, so that the test can see whether the iterable closed it.
			PreparedStatement statement = connection.prepareStatement("SELECT * FROM workplace_group_view");
			ResultSet rs = statement.executeQuery();
			assertEquals(1, list(new ResultSetIterable<>(rs, new ResultSetGroupBeanConverter())).size());
			// Reading to the end must close both the result set and its statement.
			assertTrue(rs.isClosed() && statement.isClosed());
		}
	}

	/** Inserts the rows into {@code table (columns)}, their values given as parameters. */
	public static void insert(Connection connection, String table, Object[]... rows) throws SQLException {
		// Builds one "?" per column. For "workplace_group_view (name, label)", the substring from
		// '(' is "(name, label)", and replacing each run of characters other than ',', '(' and ')'
		// gives "(?,?)".
		String marks = table.substring(table.indexOf('(')).replaceAll("[^,()]+", "?");
		try (PreparedStatement statement = connection.prepareStatement("INSERT INTO " + table + " VALUES " + marks)) {
			for (Object[] row : rows) {
				for (int i = 0; i < row.length; i++) {
					// JDBC parameters are numbered from 1.
					statement.setObject(i + 1, row[i]);
				}
				// One statement is reused for every row and runs once per row.
				statement.execute();
			}
		}
	}

	/**
	 * Drains the iterable, which for a ResultSetIterable reads the result to its end.
	 */
	private static <T> List<T> list(Iterable<T> iterable) {
		List<T> list = new ArrayList<>();
		for (T t : iterable) {
			list.add(t);
		}
		return list;
	}

	private static String read(String resource) {
		try (InputStream in = SmartPartDirectorySyncDataSourceTest.class.getResourceAsStream(resource);
				Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
			// The "\A" delimiter makes the whole stream a single token. An empty resource throws
			// NoSuchElementException, which the catch below turns into IllegalStateException.
			return scanner.useDelimiter("\\A").next();
		} catch (Exception e) {
			// A missing resource or a read failure ends the setup with an unchecked exception.
			throw new IllegalStateException(e);
		}
	}
}
