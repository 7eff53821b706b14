/*
 * Wraps an HTTPS JSON service for discussions and a user directory, authorizing every call with a
 * bearer token. Each public method resolves a relative endpoint path against the base URI and
 * passes it to the private request helper. That helper writes any body as JSON and checks the
 * status code. It returns the Location header for an expected 201, the response body for an
 * expected 200, and null otherwise. A 401 becomes Http401UnauthorizedException, and I/O failures
 * become OAuth2Exception; setAccessToken swaps the token used by later requests.
 */
package com.wellavan.workplace.team.client;

import com.axemble.easysite.exceptions.Http401UnauthorizedException;
import com.axemble.vdp.utils.Logger;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.sdk.team.beans.ITeamUser;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.sdk.team.exception.TeamConnexionRuntimeException;
import com.wellavan.workplace.team.beans.Discussion;
import com.wellavan.workplace.team.beans.TeamUser;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TeamAPIClient {
	
	private static final Logger LOG = Logger.getLogger(TeamAPIClient.class);
	private static final String TEAM_CONNEXION_ERROR = "LG_TEAM_CONNECTION_ERROR";
	private static final String ENCODE_UTF8 = "UTF-8";

	private final ObjectMapper mapper = new ObjectMapper();
	private BearerAccessToken accessToken;
	private URI apiUrl;
	private static final String TEAM_API_ENDPOINT = "api/wellavan/discussions/";
	private static final String DIRECTORY_API_ENDPOINT = "api/wellavan/directory/";
	/**
	 * Discussion icon names; createDiscussion picks one at random when the discussion has none.
	 */
	private static final String[] colors = { "red", "orange", "yellow", "olive", "green", "teal", "blue", "violet", "purple", "pink", "brown", "grey" };
	
	public TeamAPIClient(final String apiUrl, final BearerAccessToken accessToken) {
		super();
		if (StringUtils.isBlank(apiUrl)) {
			throw new TeamConnexionRuntimeException("Configuration error : API URL not set");
		}
		if (StringUtils.isBlank(apiUrl)) {
			throw new TeamConnexionRuntimeException("Error : Access Token is not set");
		}
		try {
			this.apiUrl = new URI(apiUrl);
		} catch (URISyntaxException e) {
			LOG.error(e);
			throw new TeamConnexionRuntimeException("Configuration error : API URI not set or incorrect");
		}
		this.accessToken = accessToken;
	}
	
	public void setAccessToken(final BearerAccessToken accessToken) {
		Validate.notNull(accessToken, "Configuration error : Access Token is not set");
		this.accessToken = accessToken;
	}
	
	public IDiscussion createDiscussion(final IDiscussion discussion) throws OAuth2Exception, Http401UnauthorizedException {
		try {
		
			// Random Icon
			if (StringUtils.isBlank(discussion.getIcon())) {
				Random rand = new Random();
		
			    // nextInt(12) yields 0 to 11, so the index always falls inside the array.
			    int rnd = rand.nextInt(colors.length);
				discussion.setIcon(colors[rnd]);
			}

			final URL url = apiUrl.resolve(TEAM_API_ENDPOINT).toURL();
			
			final String discussionUrl = this.request(url, "POST", 201, discussion);
			if (StringUtils.isNotBlank(discussionUrl)) {
				// The id is the text after the last slash of the Location header, e.g.
				// ".../discussions/abc123" gives "abc123"; with no slash, lastIndexOf is -1 and
				// the whole value is kept.
				discussion.setId(discussionUrl.substring(discussionUrl.lastIndexOf('/') + 1));
				return discussion;
			}
	
		} catch (IOException e) {
			LOG.error(e);
			throw new OAuth2Exception(e, TEAM_CONNEXION_ERROR);
		}
		
		// Reached when the service answers with a status other than 201 or sends no Location
		// header.
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public List<IDiscussion> searchDiscussions(final String masterEntity) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			
			// URLEncoder turns spaces into '+' and escapes reserved characters, e.g. "Order 42"
			// becomes "Order+42".
			final URL url = apiUrl.resolve(TEAM_API_ENDPOINT + "search?domain=masterEntity&q=" + URLEncoder.encode(masterEntity , ENCODE_UTF8)).toURL();

			final String result = this.request(url, "GET", 200, null);
			if (StringUtils.isNotBlank(result)) {
				// The response must be a JSON array; an empty array gives an empty list.
				final List<Discussion> discussions = Arrays.asList(mapper.readValue(result, Discussion[].class));
				final List<IDiscussion> iDiscussions = new ArrayList<>();
				if (discussions != null) {
					iDiscussions.addAll(discussions);
				}
				return iDiscussions;
			}
		} catch (IllegalArgumentException iae) {
			LOG.error(iae);
			throw new TeamConnexionRuntimeException(iae);
		} catch (IOException e) {
			LOG.error(e);
			throw new OAuth2Exception(e, TEAM_CONNEXION_ERROR);
		} 
		// Returned when the status is not 200 or the body is blank.
		return Collections.emptyList();
	}
	
	@SuppressWarnings("unchecked")
	public ITeamUser getUser(final String userLogin) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			final URL url = apiUrl.resolve(DIRECTORY_API_ENDPOINT + "users" + "?q=" + URLEncoder.encode(userLogin , ENCODE_UTF8) + "&field=login").toURL();

			final String result = this.request(url, "GET", 200, null);
			if (StringUtils.isNotBlank(result)) {
				// The login filter may return several matches; only exactly one is accepted, and
				// zero matches fall through to return null.
				final List<TeamUser> users = Arrays.asList(mapper.readValue(result, TeamUser[].class));
				if (!users.isEmpty()) {
					if (users.size() > 1) {
						throw new TeamConnexionRuntimeException("Too many user found with login: " + userLogin);
					}
					return users.get(0);
				}
			}
		} catch (IllegalArgumentException iae) {
			LOG.error(iae);
			throw new TeamConnexionRuntimeException(iae);
		} catch (IOException e) {
			LOG.error(e);
			throw new OAuth2Exception(e, TEAM_CONNEXION_ERROR);
		} 
		return null;
	}
	
	public void createUser(final ITeamUser user) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			final URL url = apiUrl.resolve(DIRECTORY_API_ENDPOINT + "users").toURL();

			// The 201 Location header is not used here; an unexpected status just returns null and
			// is ignored.
			this.request(url, "POST", 201, user);
		} catch (MalformedURLException e) {
			throw new TeamConnexionRuntimeException("Unable to create user into Team directory", e);
		}
	}
	
	public void updateUser(final ITeamUser user) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			final URL url = apiUrl.resolve(DIRECTORY_API_ENDPOINT + "users/" + user.getUrn()).toURL();

			// The user's URN is appended to the path as is, and a 200 is expected.
			this.request(url, "PUT", 200, user);
		} catch (MalformedURLException e) {
			throw new TeamConnexionRuntimeException("Unable to update user into Team directory", e);
		}
	}

	public void inviteMember(final ITeamUser user, final IDiscussion discussion) throws OAuth2Exception, Http401UnauthorizedException {
		Validate.notNull(user);
		Validate.notNull(discussion);
		this.callTeamDiscussionApi(discussion.getId(), "/members/invite", user);
	}
	
	public void banMember(final ITeamUser user, final IDiscussion discussion) throws OAuth2Exception, Http401UnauthorizedException {
		Validate.notNull(user);
		Validate.notNull(discussion);
		this.callTeamDiscussionApi(discussion.getId(), "/members/ban", user);
	}
	
	/**
	 * Sends the user wrapped in a one-element JSON array to discussions/<id><action>, e.g.
	 * discussions/abc123/members/invite.
	 */
	private void callTeamDiscussionApi(final String discussionId, final String actionEndUrl, final ITeamUser user) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			final List<ITeamUser> members = new ArrayList<>();
			members.add(user);
			
			final URL url = apiUrl.resolve(TEAM_API_ENDPOINT + discussionId + actionEndUrl).toURL();

			this.request(url, "PUT", 200, members);
		} catch (IllegalArgumentException iae) {
			LOG.error(iae);
			throw new TeamConnexionRuntimeException(iae);
		} catch (IOException e) {
			LOG.error(e);
			throw new OAuth2Exception(e, TEAM_CONNEXION_ERROR);
		} 
	}

	/**
	 * Performs one HTTP exchange and maps the outcome to a string, null or an exception; validCode
	 * should be 200 or 201, since any other value always ends in null.
	 */
	private String request(final URL url, final String method, final int validCode, final Object body) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			
			// The cast requires an https URL; a plain http base URI fails here with
			// ClassCastException.
			final HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
			con.setRequestProperty("Authorization", accessToken.toAuthorizationHeader());
			con.setRequestProperty("Content-type", "application/json");
			con.setRequestMethod(method);
			
			if (body != null) {
				// The body must be written before getResponseCode is called, because reading the
				// response ends the request.
				con.setDoOutput(true);
				
				try(OutputStreamWriter outputStreamWriter = new OutputStreamWriter(con.getOutputStream(), ENCODE_UTF8)) {
					mapper.writeValue(outputStreamWriter, body);
				}
			}
			if (con.getResponseCode() == validCode && validCode == 201) {
				return con.getHeaderField("Location");
			} else if (con.getResponseCode() == validCode && validCode == 200) {
				try(InputStream inputStream = con.getInputStream()){
					return IOUtils.toString(inputStream);
				}
			}
			// Checked only after the success branches, so a 401 is raised whichever code was
			// expected.
			if (con.getResponseCode() == 401) {
				throw new Http401UnauthorizedException();
			}
			// getErrorStream may be null, and try-with-resources skips closing a null resource.
			try(InputStream inputStream = con.getErrorStream()) {
				// another success code than validCode has no error stream
				if (inputStream != null) {
					LOG.error(IOUtils.toString(inputStream));
				}
			}
			// Any status other than the expected one and 401 yields null after logging.
			return null;
	
		} catch (IOException e) {
			LOG.error(e);
			throw new OAuth2Exception(e, TEAM_CONNEXION_ERROR);
		}
	}
}
