/*
 * Checks the connection editor form once it is loaded as the platform loads it. The load helper
 * wires the resource, document, sheet and configuration into the editor before onAfterLoad. The
 * tests then read the defaults written to the connection, toggle the NTLM field to check the
 * connection values and settings entries that follow, and check that a stored URL survives
 * loading.
 */
package com.wellavan.workplace.smartpart.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.core.document.GenericDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.widgets.CtlSection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;

/**
 * The SmartPart connection form, loaded as the platform does with the connection type's settings.
 */
public class SmartPartConnectionEditorTest {

	/**
	 * The URL the editor writes by default, to which the NTLM case appends
	 * ";integratedSecurity=true".
	 */
	private static final String URL = "jdbc:sqlserver://localhost:1433;databaseName=SmartPart";

	/** Opens the form of the connection with its field useNtlm, as the platform does. */
	private CtlAbstractSheet load(GenericResource connection, CoreField useNtlm) throws Exception {
		// The NTLM field is added to the document before the editor sees it, so the editor finds
		// it at load.
		GenericDocument document = new GenericDocument(connection);
		document.addField(useNtlm);
		CtlAbstractSheet sheet = new CtlAbstractSheet();
		SmartPartConnectionEditor editor = new SmartPartConnectionEditor();
		editor.setResource(connection);
		editor.setDocument(document);
		editor.setSheet(sheet);
		// The connection type's settings are parsed from a classpath resource and passed as the
		// root element, as the platform passes them.
		editor.setCustomConfiguration(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/connections/smartpart-connection.xml")).getDocumentElement());
		// onAfterLoad must return true, or the form is not shown.
		assertTrue(editor.onAfterLoad());
		return sheet;
	}

	@Test
	public void defaultsThenNtlmOnAndOff() throws Exception {
		// An empty login is replaced by the default "sa", while a password that is already set is
		// kept.
		GenericResource connection = new GenericResource(null, null);
		connection.setValue("login", "");
		connection.setValue("password", "secret");
		CoreField useNtlm = new CoreField(SmartPartConnectionEditor.FIELD_USE_NTLM);
		CtlAbstractSheet sheet = load(connection, useNtlm);
		CtlSection settings = sheet.getPage("properties").getSubSectionByName(SmartPartConnectionEditor.SECTION_SETTINGS);
		assertEquals(1433, connection.getValue("port"));
		assertEquals("sa", connection.getValue("login"));
		assertEquals("secret", connection.getValue("password"));
		assertEquals("com.microsoft.sqlserver.jdbc.SQLServerDriver", connection.getValue("driver"));
		assertEquals(URL, connection.getValue("url"));
		assertFalse(settings.getEntryByName("login").isHidden());
		assertTrue(settings.getEntryByName("login").isMandatory());

		// Changing the field after load takes effect at once: login and password are cleared, the
		// URL gets the integrated-security suffix, and login is hidden and no longer mandatory.
		useNtlm.setValue(Boolean.TRUE);
		assertNull(connection.getValue("login"));
		assertNull(connection.getValue("password"));
		assertEquals(URL + ";integratedSecurity=true", connection.getValue("url"));
		assertTrue(settings.getEntryByName("login").isHidden());
		assertFalse(settings.getEntryByName("login").isMandatory());
		assertTrue(settings.getEntryByName("password").isHidden());

		// Turning the field off removes the suffix and shows the password again.
		useNtlm.setValue(Boolean.FALSE);
		assertEquals(URL, connection.getValue("url"));
		assertFalse(settings.getEntryByName("password").isHidden());
	}

	@Test
	public void aStoredUrlIsKeptAtLoad() throws Exception {
		// Even with NTLM on at load, a stored URL is left as is, though the login is still
		// cleared.
		String stored = "jdbc:sqlserver://db.example.com:1433;databaseName=SmartPartProd";
		GenericResource connection = new GenericResource(null, null);
		connection.setValue("url", stored);
		CoreField useNtlm = new CoreField(SmartPartConnectionEditor.FIELD_USE_NTLM);
		useNtlm.setValue(Boolean.TRUE);
		load(connection, useNtlm);
		assertEquals(stored, connection.getValue("url"));
		assertNull(connection.getValue("login"));
	}
}
