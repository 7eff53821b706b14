/*
 * Tests the lost-password flow through the mail queue. It covers the JSON controller that mails a
 * reset link, the form provider that stores a request key, the profile plugin controller that uses
 * the key up, and the module that renders a template into an HTML mail. Sent mail is seen in
 * MailHelper's queue, by comparing its size before and after a call or by reading its last entry.
 * Some steps override "mail.smtp.host" and expect an error, then clear the property in a finally
 * block so later tests can send again.
 */
package com.wellavan.workplace.impl.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import com.axemble.easysite.plugins.mvc.URI;
import com.axemble.easysite.ui.runtime.RenderModel;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.mail.classes.MailHelper;
import com.axemble.vdoc.mail.structures.MailData;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.structs.PluginConfigurationBean;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.core.document.GenericDocument;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.controllers.RequestInitPasswordController;
import com.wellavan.workplace.impl.modules.WorkplaceModule;
import com.wellavan.workplace.impl.navigation.providers.form.PasswordLostFormProvider;

/**
 * The lost password request, the password reset with the mailed key, the templated HTML mail.
 */
public class PasswordLostTest {

	/**
	 * The user "paula", whose login and email address are both used as identifiers below.
	 */
	private static IUser paula;

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.boot();
		paula = Platform.user("paula");
	}

	/**
	 * Returns the newest queued mail. It throws if the queue is empty, so call it only after a
	 * step that queues one.
	 */
	private static MimeMessage lastMail() {
		List<MailData> mails = MailHelper.getQueuedMails();
		return mails.get(mails.size() - 1).getMessage();
	}

	/**
	 * POSTs the identifier to the controller, checks the HTTP status, and returns the "result"
	 * object of the JSON body. The tests read its "error" flag.
	 */
	private static JSONObject request(int status, String identifier) throws Exception {
		SimpleHttpServletResponse response = Platform.serve(new RequestInitPasswordController(), "POST", null, "identifier", identifier);
		assertEquals(status, response.getStatus());
		return new JSONObject(response.getBodyAsString()).getJSONObject("result");
	}

	@Test
	public void requestByEmailMailsTheResetLink() throws Exception {
		int mails = MailHelper.getQueuedMails().size();
		// An email address is accepted as the identifier. The quote after the key in the expected
		// link marks where the href ends, so the test checks the whole key value.
		assertFalse(request(200, "paula@example.com").getBoolean("error"));
		assertEquals(mails + 1, MailHelper.getQueuedMails().size());
		String key = ((User) paula).getPasswordRequestKey();
		assertTrue(((String) lastMail().getContent()).contains("/PasswordInitialized?action=initpassword&key=" + key + "\""));
	}

	@Test
	public void unknownUserNoEmailOrNoMailServerGiveAnErrorAndNoMail() throws Exception {
		// The user is saved with no email address, so a request for "nomail" cannot be mailed.
		IUser noMail = Platform.DIRECTORY.createUser(Platform.SYSADMIN, "nomail", "nomail", Platform.organization());
		noMail.save(Platform.SYSADMIN);
		int mails = MailHelper.getQueuedMails().size();
		assertTrue(request(500, "nobody@example.com").getBoolean("error"));
		assertTrue(request(500, "nomail").getBoolean("error"));
		System.setProperty("mail.smtp.host", "");
		try {
			// The identifier is valid, but with the SMTP host overridden the request still fails
			// with status 500.
			assertTrue(request(500, "paula").getBoolean("error"));
		} finally {
			System.clearProperty("mail.smtp.host");
		}
		// None of the three failures queued a mail.
		assertEquals(mails, MailHelper.getQueuedMails().size());
	}

	@Test
	public void mailedKeySetsAndMailsANewPasswordOnce() throws Exception {
		Platform.request("POST", null);
		GenericDocument document = new GenericDocument(null);
		CoreField identifier = new CoreField("fldLoginOrEmail");
		identifier.setValue("paula");
		document.addField(identifier);
		// The login goes in the form's "fldLoginOrEmail" field. Saving is expected to store a
		// request key on the user and mail it.
		assertTrue(new PasswordLostFormProvider(null, document, null).save());
		String key = ((User) paula).getPasswordRequestKey();
		assertTrue(((String) lastMail().getContent()).contains("key=" + key));

		ISite workplace = Modules.getSiteModule().getSiteByName(Platform.SYSADMIN, Platform.boot().getSiteName());
		// Registers the profile plugin at "profil-utilisateur" on the workplace site. The page
		// response fetched next is the one whose redirect is checked after a successful reset.
		Modules.getSiteModule().createPlugin(Platform.SYSADMIN, "/workplace", new PluginConfigurationBean("sys.profile", "profil-utilisateur", "Profile", "", true, null, null, workplace));
		SimpleHttpServletResponse page = Platform.page("/easysite/workplace/profil-utilisateur", null);
		URI request = new URI("/");
		request.setParameterValue("key", key);
		System.setProperty("mail.smtp.host", "");
		try {
			// The first attempt fails because mail cannot be sent. The same key then succeeds, so
			// a failed mail does not use the key up.
			assertEquals("Error", new ProfilePluginController().initPassword(request, new RenderModel()));
		} finally {
			System.clearProperty("mail.smtp.host");
		}
		assertEquals("PasswordInitialized", new ProfilePluginController().initPassword(request, new RenderModel()));
		assertEquals("http://localhost/vdoc/easysite/workplace/plugin:sys.profile/?action=passwordinitialized&key=" + key, page.getRedirectedUrl());
		// Captures the last word of the paragraph that follows the one ending in "paula".
		// checkPassword then confirms that this word is the new password.
		Matcher password = Pattern.compile("paula</p>\\s*<p>.* (\\S+)</p>").matcher((String) lastMail().getContent());
		assertTrue(password.find());
		assertTrue(((User) paula).checkPassword(password.group(1)));

		// Both the key already used and an unknown key give "Error", so each key resets the
		// password once.
		for (String used : new String[] { key, "bad-key" }) {
			request.setParameterValue("key", used);
			assertEquals("Error", new ProfilePluginController().initPassword(request, new RenderModel()));
		}
	}

	@Test
	public void templatedMailIsHtmlSentInBccWithItsMarkers() throws Exception {
		Map<String, Object> markers = new HashMap<>();
		for (String marker : new String[] { "message", "loginLabel", "login", "passwordLabel", "password", "footerMessage", "mailBaseURL" }) {
			markers.put(marker, "test-" + marker);
		}
		// The non-ASCII password checks that accented characters survive encoding and decoding.
		markers.put("password", "Zoé Müller");
		new WorkplaceModule().sendMimeMessage("to@example.com", "Subject", "InitPassword.ftl", markers);
		MimeMessage mail = lastMail();
		// The recipient is expected only in BCC, as the first BCC address.
		assertEquals("to@example.com", mail.getRecipients(Message.RecipientType.BCC)[0].toString());
		assertEquals("Subject", mail.getSubject());
		// as it arrives: written out, then read back in the charset that its header names
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		mail.writeTo(sent);
		MimeMessage received = new MimeMessage(null, new ByteArrayInputStream(sent.toByteArray()));
		// A message read back from its written bytes is expected to be HTML and to hold the
		// password paragraph unchanged.
		assertTrue(received.getContentType().startsWith("text/html"));
		assertTrue(((String) received.getContent()).contains("<p>test-passwordLabel Zoé Müller</p>"));
	}
}
