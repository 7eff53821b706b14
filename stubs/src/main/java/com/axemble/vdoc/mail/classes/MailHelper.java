/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.mail.classes;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.mail.structures.MailData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * The mail queue. No SMTP server: the queue keeps each message and prints it on the standard output.
 */
public class MailHelper {

	private static final List<MailData> QUEUE = Collections.synchronizedList(new ArrayList<MailData>());

	/** A mail session built from the mail.* settings (used to build the messages), null when no mail.smtp.host is set. */
	public static Session getMailSessionServer() {
		String host = ConfigurationHelper.getString("mail.smtp.host");
		if (host == null || host.trim().isEmpty()) {
			return null;
		}
		Properties properties = new Properties();
		for (String key : new String[] { "mail.smtp.host", "mail.smtp.port", "mail.smtp.from" }) {
			String value = ConfigurationHelper.getString(key);
			if (value != null) {
				properties.setProperty(key, value);
			}
		}
		return Session.getInstance(properties);
	}

	/** Keeps the message in the queue and prints it. */
	public static void enqueueMail(MailData mailData, String mailServer) {
		QUEUE.add(mailData);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			mailData.getMessage().writeTo(out);
			System.out.println("---- mail queued ----\n" + new String(out.toByteArray(), StandardCharsets.UTF_8) + "\n---- end of mail ----");
		} catch (IOException | MessagingException e) {
			System.out.println("---- mail queued (unprintable: " + e + ") ----");
		}
	}

	/** The messages queued so far, oldest first. */
	public static List<MailData> getQueuedMails() {
		synchronized (QUEUE) {
			return new ArrayList<>(QUEUE);
		}
	}
}
