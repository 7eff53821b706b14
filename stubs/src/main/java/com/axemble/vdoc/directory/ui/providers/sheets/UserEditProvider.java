/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.ui.providers.sheets;

import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.core.providers.base.AbstractSheetProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * The sheet editing a user of the directory.
 */
public class UserEditProvider extends AbstractSheetProvider {

	private User user;

	public UserEditProvider(INavigateContext context, AbstractDocument document, CtlAbstractSheet sheet) {
		super(context, document, sheet);
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Saves the user as the logged-on user.
	 */
	@Override
	public boolean save() {
		return user != null && user.save(getLoggedOnContext());
	}
}
