/*
 * Stand-in for the Team server, written from this project's calls: a small in-memory HTTPS replacement.
 */
package team.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * The directory users and the discussions of the Team server, with the members and the banned users of
 * each discussion (kept as user urns). A login names one user that is not deleted; deleted users keep
 * theirs, so a search by login may find several. Users and discussions keep only the properties of the
 * project's TeamUser and Discussion beans, which it reads back with Jackson (unknown properties would fail
 * there).
 */
class TeamStore {

	private static final String[] USER_FIELDS = { "urn", "login", "email", "fullName", "firstName", "lastName", "locale",
			"role", "type", "mobileNumber", "phoneNumber", "adDomain", "picture", "timezone" };
	private static final String[] DISCUSSION_FIELDS = { "id", "title", "description", "icon", "language", "masterEntity" };

	private final Map<String, JSONObject> users = new LinkedHashMap<>();
	private final Map<String, JSONObject> discussions = new LinkedHashMap<>();
	private final Map<String, Set<String>> members = new HashMap<>();
	private final Map<String, Set<String>> banned = new HashMap<>();
	private long lastUser;
	private long lastDiscussion;

	synchronized String addUser(String login, String email) {
		try {
			return createUser(new JSONObject().put("login", login).putOpt("email", email)).getString("urn");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	synchronized JSONObject createUser(JSONObject body) throws JSONException {
		JSONObject user = user(body);
		checkLogin(user, null);
		user.put("urn", "urn:team:user:" + ++lastUser);
		users.put(user.getString("urn"), user);
		return user;
	}

	synchronized JSONObject updateUser(String urn, JSONObject body) throws JSONException {
		if (!users.containsKey(urn)) {
			throw new TeamServer.Failure(404, "not_found", "No user " + urn);
		}
		JSONObject user = user(body);
		checkLogin(user, urn);
		user.put("urn", urn);
		users.put(urn, user);
		return user;
	}

	/** Users whose property field equals value. */
	synchronized JSONArray findUsers(String field, String value) throws JSONException {
		if (!"deleted".equals(field) && !contains(USER_FIELDS, field)) {
			throw new TeamServer.Failure(400, "invalid_request", "Unknown user field " + field);
		}
		JSONArray found = new JSONArray();
		for (JSONObject user : users.values()) {
			if (value.equals(user.optString(field, null))) {
				found.put(user);
			}
		}
		return found;
	}

	/** The creator becomes the first member, and the owner unless the body names one. */
	synchronized JSONObject createDiscussion(JSONObject body, String creatorLogin) throws JSONException {
		JSONObject discussion = discussion(body);
		if (StringUtils.isBlank(discussion.optString("title", null))) {
			throw new TeamServer.Failure(400, "invalid_request", "A discussion needs a title");
		}
		discussion.put("id", String.valueOf(++lastDiscussion));
		JSONObject creator = byLogin(creatorLogin);
		Set<String> memberUrns = new LinkedHashSet<>();
		if (creator != null) {
			memberUrns.add(creator.getString("urn"));
			if (!discussion.has("owner")) {
				discussion.put("owner", user(creator));
			}
		}
		discussions.put(discussion.getString("id"), discussion);
		members.put(discussion.getString("id"), memberUrns);
		banned.put(discussion.getString("id"), new LinkedHashSet<String>());
		return discussion;
	}

	synchronized JSONArray searchDiscussions(String masterEntity) {
		JSONArray found = new JSONArray();
		for (JSONObject discussion : discussions.values()) {
			if (masterEntity.equals(discussion.optString("masterEntity", null))) {
				found.put(discussion);
			}
		}
		return found;
	}

	/** Invites (or bans) the given directory users; gives the members afterwards. */
	synchronized JSONArray changeMembers(String discussionId, JSONArray given, boolean ban) throws JSONException {
		if (!discussions.containsKey(discussionId)) {
			throw new TeamServer.Failure(404, "not_found", "No discussion " + discussionId);
		}
		List<String> urns = new ArrayList<>();
		for (int i = 0; i < given.length(); i++) {
			JSONObject wanted = given.getJSONObject(i);
			JSONObject wantedUser = user(wanted);
			JSONObject user = users.get(wantedUser.optString("urn"));
			if (user == null) {
				user = byLogin(wantedUser.optString("login"));
			}
			if (user == null) {
				throw new TeamServer.Failure(404, "not_found", "No user " + wantedUser.optString("login", wantedUser.optString("urn")));
			}
			urns.add(user.getString("urn"));
		}
		Set<String> in = members.get(discussionId);
		Set<String> out = banned.get(discussionId);
		(ban ? in : out).removeAll(urns);
		(ban ? out : in).addAll(urns);
		JSONArray result = new JSONArray();
		for (String urn : in) {
			result.put(users.get(urn));
		}
		return result;
	}

	synchronized List<JSONObject> users() {
		List<JSONObject> copies = new ArrayList<>();
		for (JSONObject user : users.values()) {
			copies.add(user(user));
		}
		return copies;
	}

	synchronized List<JSONObject> discussions() {
		List<JSONObject> copies = new ArrayList<>();
		for (JSONObject discussion : discussions.values()) {
			copies.add(discussion(discussion));
		}
		return copies;
	}

	synchronized Set<String> members(String discussionId, boolean ofBanned) {
		Set<String> logins = new LinkedHashSet<>();
		Set<String> urns = (ofBanned ? banned : members).get(discussionId);
		if (urns != null) {
			for (String urn : urns) {
				logins.add(users.get(urn).optString("login"));
			}
		}
		return logins;
	}

	private void checkLogin(JSONObject user, String urn) {
		String login = user.optString("login", null);
		if (StringUtils.isBlank(login)) {
			throw new TeamServer.Failure(400, "invalid_request", "A user needs a login");
		}
		JSONObject other = byLogin(login);
		if (other != null && !other.optString("urn").equals(urn) && !user.optBoolean("deleted")) {
			throw new TeamServer.Failure(409, "conflict", "Login already used: " + login);
		}
	}

	private JSONObject byLogin(String login) {
		for (JSONObject user : users.values()) {
			if (user.optString("login").equals(login) && !user.optBoolean("deleted")) {
				return user;
			}
		}
		return null;
	}

	/** Copy of the TeamUser properties of a JSON object. */
	private static JSONObject user(JSONObject from) {
		try {
			JSONObject user = copy(from, USER_FIELDS);
			user.put("deleted", from.optBoolean("deleted", false));
			return user;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Copy of the Discussion properties of a JSON object, owner included. */
	private static JSONObject discussion(JSONObject from) {
		try {
			JSONObject discussion = copy(from, DISCUSSION_FIELDS);
			JSONObject owner = from.optJSONObject("owner");
			if (owner != null) {
				discussion.put("owner", user(owner));
			}
			return discussion;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject copy(JSONObject from, String[] fields) throws JSONException {
		JSONObject to = new JSONObject();
		for (String field : fields) {
			if (from.has(field) && !from.isNull(field)) {
				to.put(field, from.optString(field));
			}
		}
		return to;
	}

	private static boolean contains(String[] values, String value) {
		for (String candidate : values) {
			if (candidate.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
