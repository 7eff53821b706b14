/*
 * Copies a platform user's profile into a Team directory user, then creates or updates that entry
 * through the given TeamAPIClient. synchronize first builds the Team user with
 * produceTeamUserFrom, which reads the workplace module, the Team configuration and the portal
 * configuration. It then looks the login up in the directory to choose between create and update.
 * TeamConnexionRuntimeException is logged and swallowed, while OAuth2Exception and
 * Http401UnauthorizedException reach the caller.
 */
package com.wellavan.workplace.team.synchronizer;

import com.axemble.easysite.exceptions.Http401UnauthorizedException;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.team.beans.ITeamUser;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.sdk.team.exception.TeamConnexionRuntimeException;
import com.wellavan.workplace.team.beans.TeamUser;
import com.wellavan.workplace.team.client.TeamAPIClient;
import com.wellavan.workplace.team.configuration.TeamConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Synchronizes an user in Team directory.
 * 
 *
 */
public class TeamUserSynchronizer implements ITeamUserSynchronizer {
	
	private static final Logger LOG = Logger.getLogger(TeamUserSynchronizer.class);
	
	private static final Map<String, String> DEFAULT_COUNTRY_LOCALES = new HashMap<String, String>();
	static {
		DEFAULT_COUNTRY_LOCALES.put("fr", "fr-FR");
		DEFAULT_COUNTRY_LOCALES.put("en", "en-US");
		DEFAULT_COUNTRY_LOCALES.put("de", "de-DE");
	}
	
	private static ITeamUser produceTeamUserFrom(IUser user) {
		
		/* Obtain what we need */
		IWorkplaceModule workplace = WorkplaceModuleFactory.getWorkplaceModule();
		TeamConfiguration configuration = TeamConfiguration.getInstance();
		ITeamUser teamUser = new TeamUser();
		
		/* Set required information */
		teamUser.setLogin(user.getLogin()); 
		// A user in an INTERNAL organization type gets the role "collaborator", and any other user
		// gets "guest".
		teamUser.setRole(workplace.isInOrganizationType(user, OrganizationType.INTERNAL) 
				? "collaborator" : "guest");
		
		/* Set optional information */
		teamUser.setEmail(user.getEmail());
		teamUser.setFirstName(user.getFirstName());
		teamUser.setLastName(user.getLastName());
		teamUser.setFullName(user.getFullName());
		teamUser.setMobileNumber(user.getMobilePhoneNumber());
		teamUser.setPhoneNumber(user.getPhoneNumber());
		
		/* Set technical information */
		teamUser.setType(configuration.getSynchronizationUserType());
		teamUser.setAdDomain(configuration.getSynchronizationUserAdDomain());
		// A disabled user is still sent, flagged as deleted, rather than skipped.
		teamUser.setDeleted(!user.isEnable());
		
		/* Compute locale or use default locale */
		String language = user.getLanguage();
		// A blank language is replaced by the portal's default translation language, which is then
		// used for the lookup below.
		if (StringUtils.isBlank(language)) {
			/* Grab language by default */
			language = Modules.getPortalModule().getConfiguration()
					.getStringProperty("services.TranslationService.translation.default_language");
		}
		// The lookup is exact and case-sensitive: "fr" gives "fr-FR", but "FR" or "es" has no
		// entry, so the locale is set to null.
		teamUser.setLocale(DEFAULT_COUNTRY_LOCALES.get(language));
		
		/* Compute timezone or use default timezone */
		String timezone = ((User) user).getTimeZone();
		// A blank timezone falls back to the configured default timezone.
		if (StringUtils.isBlank(timezone)) {
			timezone = configuration.getSynchronizationUserDefaultTimezone();
		} 
		teamUser.setTimezone(timezone);
		
		/* Optional picture */
		String wellavanProcessAppUrl = configuration.
				getSynchronizationUserWellavanProcessAppUrl();
		// The picture is set only when an app URL is configured and the user has an avatar;
		// otherwise it stays unset.
		if (StringUtils.isNotBlank(wellavanProcessAppUrl) && user.getAvatar() != null) {
			// Putting the MD5 hex of the avatar bytes in the URL means the link differs whenever
			// the image content differs.
			String hash = DigestUtils.md5Hex(user.getAvatar().getContent());
			teamUser.setPicture(wellavanProcessAppUrl + 
					"/navigation/user/avatar?login=" + user.getLogin() +
					"&hash=" + hash);
		}
		
		return teamUser;
	}

	@Override
	public void synchronize(TeamAPIClient team, IUser userToSynchronize) throws OAuth2Exception, Http401UnauthorizedException {
		try {
			
			/* Obtain team user version */
			ITeamUser teamUser = produceTeamUserFrom(userToSynchronize);
			
			/* Get existing user to know if we should create or update */
			ITeamUser existingUser = team.getUser(userToSynchronize.getLogin());
			// A null lookup means Team does not know the login, so a new entry is created.
			if (existingUser == null) {
				team.createUser(teamUser);
			} else {
				// The existing URN is copied so that the update targets the existing entry; every
				// other field comes from the freshly built user.
				teamUser.setUrn(existingUser.getUrn());
				team.updateUser(teamUser);
			}
	
		} catch (TeamConnexionRuntimeException e) {
			// The caller sees no failure from this exception, while the declared OAuth2 and 401
			// exceptions still propagate.
			LOG.error("Unable to synchronize user to Team directory", e);
		}
	}
	
}
