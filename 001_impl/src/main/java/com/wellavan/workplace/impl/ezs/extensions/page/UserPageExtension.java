package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.commons.list.List;
import com.axemble.commons.list.Option;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdocportal.services.list.ListServiceAccess;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import org.apache.commons.lang.StringUtils;

public class UserPageExtension extends WorkplaceBasePageExtension {

	/** Logger */
	private static final Logger LOG = Logger.getLogger(UserPageExtension.class);

	/**
	 * Return the user function label
	 * 
	 * @param usr
	 * @return
	 */
	public static String getUserFunction(IUser usr) {
		String userFunction = usr.getUserFunction();
		List list = ListServiceAccess.getListDefinition().getList("userFunction");

		java.util.List optionList = list.getValues();
		for (Object optionObject : optionList) {
			Option option = (Option) optionObject;
			if (option.getKey().equals(userFunction)) {
				userFunction = option.getValue();
				break;
			}
		}

		return userFunction;
	}

	/**
	 * @see com.axemble.vdoc.sdk.interfaces.IBasePageExtension#onBeforeLoad()
	 */
	@Override
	public boolean onBeforeLoad() {
		// Recuperer le parametre "l" dans la requete
		String login = getExecutionContext().getRequest().getParameter("l");
		IUser user = null;
		// Si ce login est vide =>
		if (StringUtils.isEmpty(login)) {
			// => Recuperer l'utilisateur connecte
			user = getSiteModule().getLoggedOnUser();
		} else {
			IDirectoryModule dm = Modules.getDirectoryModule();
			try {
				// =>Sinon, recuperer l'utisateur correspondant a ce login
				user = dm.getUserByLogin(login);
				if (user == null) {
					this.redirectTo404NotFound();
					return false;
				}
				// the logged on user must be allowed to see this user
				ISecurityController securityController = dm.getSecurityController(user);
				if (!securityController.checkPermission(getSiteModule().getLoggedOnUser(), 10)) {
					return super.onBeforeLoad();
				}
			} catch (DirectoryModuleException e) {
				LOG.error(e);
				return super.onBeforeLoad();
			} finally {
				Modules.releaseModule(dm);
			}
		}
		putUser(user);

		return super.onBeforeLoad();
	}

	/**
	 * Put the user, its avatar and its function in the marker model
	 * 
	 * @param user
	 */
	private void putUser(IUser user) {
		if (user != null && !user.isAnonymous()) {

			// Recuperation de l'entite User
			getExecutionContext().getMarkerModel().setValue("user", user);
			// Specifier si on peut modifier l'avatar
			getExecutionContext()
					.getMarkerModel()
					.setValue(
							"canModifyAvatar",
							(user.getLogin().equals(getSiteModule().getLoggedOnUser().getLogin())
									&& WorkplaceConfiguration.getInstance().canModifyAvatar()));
			putAvatar(user);

			// Recuperation de la fonction de l'utilisateur
			String functionKey = getUserFunction(user);
			String function = "";
			if (functionKey != null) {
				function = getSiteModule().getStaticString(functionKey);
			}
			getExecutionContext().getMarkerModel().setValue("user.userFunction", function);
		}
	}

	/**
	 * Put the avatar URL of the user in the marker model
	 * 
	 * @param user
	 */
	private void putAvatar(IUser user) {
		String avatar = getExecutionContext().getRequest().getBaseUrl();
		if (user.getAvatar() != null && user.getAvatar().getURI() != null) {
			avatar = avatar.concat(user.getAvatar().getURI());
		} else {
			avatar = avatar.concat(WorkplaceConfiguration.getInstance().getDefaultAvatarUrlWithoutWebapp());
		}
		getExecutionContext().getMarkerModel().setValue("avatar", avatar);

	}
}
