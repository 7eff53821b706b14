package com.wellavan.workplace.smartpart.directory.sync;

import static org.junit.Assert.assertEquals;

import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * D2: the SmartPart data source reads the workplace_*_view rows of the database that the
 * "SmartPart" connection definition points at.
 */
public class SmartPartDirectorySyncDataSourceTest {

	private static final String URL = "jdbc:h2:mem:smartpart;DB_CLOSE_DELAY=-1";

	@BeforeClass
	public static void createDatabase() throws Exception {
		System.setProperty("connection.SmartPart.url", URL);
		System.setProperty("connection.SmartPart.login", "sa");
		System.setProperty("connection.SmartPart.password", "");
		try (Connection connection = DriverManager.getConnection(URL, "sa", "");
				Statement statement = connection.createStatement()) {
			for (String sql : read("/sql/workplace-views.sql").replaceAll("--[^\n]*", "").split(";")) {
				if (!sql.trim().isEmpty()) {
					statement.execute(sql);
				}
			}
			statement.execute("INSERT INTO workplace_customer_view (reference, label, billing_address, main_contact) VALUES"
					+ " ('acme', 'Acme', 'acme-hq', 'wile'), ('globex', 'Globex', NULL, NULL)");
			statement.execute("INSERT INTO workplace_contact_view (customer, login, email, firstname, lastname, address) VALUES"
					+ " ('acme', 'wile', 'wile@acme.example', 'Wile', 'Coyote', 'acme-hq'), ('acme', 'road', 'road@acme.example', 'Road', 'Runner', NULL)");
			statement.execute("INSERT INTO workplace_address_view (customer_reference, reference, address_1, zip_code, city) VALUES"
					+ " ('acme', 'acme-hq', '1 Desert Road', '85001', 'Phoenix')");
			statement.execute("INSERT INTO workplace_user_view (login, email, firstname, lastname) VALUES"
					+ " ('jdoe', 'jdoe@example.com', 'John', 'Doe'), ('asmith', 'asmith@example.com', 'Alice', 'Smith')");
			statement.execute("INSERT INTO workplace_group_view (name, label) VALUES ('support', 'Support')");
			statement.execute("INSERT INTO workplace_user_group_view (group_name, login) VALUES ('support', 'jdoe'), ('support', 'asmith')");
		}
	}

	@Test
	public void readsTheViewsThroughTheSmartPartConnection() throws Exception {
		try (SmartPartDirectorySyncDataSource dataSource = new SmartPartDirectorySyncDataSource(Collections.<String, String>emptyMap())) {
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
			return scanner.useDelimiter("\\A").next();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
