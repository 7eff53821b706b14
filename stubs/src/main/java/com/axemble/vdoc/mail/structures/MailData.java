/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.mail.structures;

import javax.mail.internet.MimeMessage;

/**
 * A message waiting in the mail queue.
 */
public class MailData {

	private final MimeMessage message;

	public MailData(MimeMessage message) {
		this.message = message;
	}

	public MimeMessage getMessage() {
		return message;
	}
}
