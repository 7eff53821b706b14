/*
 * Holds one process-wide OAuth2 bearer token together with the moment it was stored, so callers
 * can tell when the token's declared lifetime has run out.
 */
package com.wellavan.workplace.team.configuration;

import com.nimbusds.oauth2.sdk.token.BearerAccessToken;

import java.util.Calendar;
import java.util.Date;

public class TeamAccessToken {
	/**
	 * Instance of server token
	 */
	private BearerAccessToken accessToken;
	
	/**
	 * Date of token creation
	 */
	private Date creationDate;
	
	private TeamAccessToken() {}
	
	public static TeamAccessToken getInstance() {
		return SingletonHolder.instance;
	}

	public BearerAccessToken getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(BearerAccessToken accessToken) {
		this.accessToken = accessToken;
		this.creationDate =new Date();
	}
	
	/**
	 * Expiry is the stored creation time plus the token's lifetime in seconds; with a lifetime of
	 * 3600 it reports true only once now is strictly later than creation plus one hour.
	 */
	public boolean isExpired() {
		Date now =new Date();
		Calendar cal;
        cal = Calendar.getInstance();
        cal.setTime(creationDate);
        cal.add(Calendar.SECOND, (int) this.accessToken.getLifetime());


        return now.after(cal.getTime());
	}
	
	private static class SingletonHolder {
		private static final TeamAccessToken instance = new TeamAccessToken();
	}
}
