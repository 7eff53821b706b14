/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.core.helpers;

import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Generated passwords and password requests (lost password, account activation). A request key is
 * "&lt;login in Base64&gt;.&lt;random token&gt;"; the user keeps the pending key until the password changes.
 */
public class PasswordHelper {

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final String PASSWORD_CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

	private static final int PASSWORD_LENGTH = 12;

	/** A random password. */
	public static String generatePassword() {
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			password.append(PASSWORD_CHARACTERS.charAt(RANDOM.nextInt(PASSWORD_CHARACTERS.length())));
		}
		return password.toString();
	}

	/** Starts a password request for the user and returns its key. */
	public static String initPasswordRequest(User user) {
		byte[] token = new byte[24];
		RANDOM.nextBytes(token);
		Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
		String key = encoder.encodeToString(user.getLogin().getBytes(StandardCharsets.UTF_8)) + "." + encoder.encodeToString(token);
		user.setPasswordRequestKey(key);
		return key;
	}

	/** The user a request key was made for, or null. */
	public static User getUserFromPasswordRequestParam(String key) {
		if (key == null || key.indexOf('.') <= 0) {
			return null;
		}
		try {
			String login = new String(Base64.getUrlDecoder().decode(key.substring(0, key.indexOf('.'))), StandardCharsets.UTF_8);
			return DirectoryModuleImpl.findUser(login);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** Whether the key is the user's pending request key. */
	public static boolean checkPasswordRequest(User user, String key) {
		return user != null && key != null && key.equals(user.getPasswordRequestKey());
	}
}
