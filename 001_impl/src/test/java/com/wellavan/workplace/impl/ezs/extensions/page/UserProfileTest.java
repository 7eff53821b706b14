/*
 * Checks the profile screens through their UI components: the save button label of the profile
 * form, the avatar drop-down with its upload and remove entries, the end of the upload wizard, and
 * the markers of the user page. The avatar test pushes a screen on the navigator first, because
 * the upload button's navigation is read back from that page, and checks reload scripts queued on
 * the navigator.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.axemble.commons.list.Option;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdocportal.services.list.ListServiceAccess;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.Screen;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.navigation.providers.form.WorkplaceUserProfileFormProvider;
import com.wellavan.workplace.impl.navigation.providers.screen.ShowUploadAvatarWizardLightBox;
import com.wellavan.workplace.impl.navigation.providers.wizard.UploadAvatarWizardProvider;

/**
 * The profile form, the avatar menu and wizard, and the user page.
 */
public class UserProfileTest {

	@Test
	public void profileFormSavesWithTheWorkplaceLabel() throws Exception {
		Platform.request("POST", Platform.user("form"));
		CtlAbstractForm form = new CtlAbstractForm();
		// readyState builds the form buttons; the saveandclose button is expected to carry the
		// Workplace label key.
		new WorkplaceUserProfileFormProvider(null, null, form).readyState();
		CtlButton save = (CtlButton) form.getButtonsContainer().get("saveandclose");
		assertEquals("LG_WORKPLACE_SAVE_MODIFICATIONS", ((CtlLocalizedText) save.getLabel()).getKey());
	}

	private static List<?> avatarMenu() throws Exception {
		// The light box renders a div whose second content is the tag holding the menu entries.
		CtlDiv dropdown = (CtlDiv) new ShowUploadAvatarWizardLightBox(null).render();
		return ((CtlHtmlTag) dropdown.getContents().get(1)).getContents();
	}

	@Test
	public void avatarMenuOpensTheWizardOrRemovesTheAvatar() throws Exception {
		Platform.boot();
		IUser ava = Platform.user("ava");
		Platform.request("POST", ava);
		CtlAbstractForm page = new CtlAbstractForm();
		Navigator.getNavigator().pushScreen(new Screen(page));
		List<?> menu = avatarMenu();
		// With no avatar the menu holds the upload button alone; once an avatar is saved, the
		// remove button follows at index 1.
		assertEquals(1, menu.size());
		CtlButton upload = (CtlButton) menu.get(0);
		upload.fireEvent(new ActionEvent(upload, 0));
		NavigateContext opened = (NavigateContext) page.getNavigateContext();
		// Clicking upload is expected to navigate the page to the workplaceUploadAvatar screen,
		// method modify, in a light box.
		assertEquals("workplaceUploadAvatar/modify/lightbox", opened.getScreen() + "/" + opened.getMethod() + "/" + opened.getPartName());

		// A one-byte attachment gives ava an avatar, so the menu rendered next has a remove entry.
		ava.setAvatar(Platform.attachment("ava.png", new byte[] { 1 }));
		ava.save(Platform.SYSADMIN);
		CtlButton remove = (CtlButton) avatarMenu().get(1);
		remove.fireEvent(new ActionEvent(remove, 0));
		// Remove opens a dialog box; only its ok button clears the avatar, checked on a fresh
		// lookup by login, and queues a page reload.
		CtlButton ok = (CtlButton) Navigator.getNavigator().getDialogBox().getButtonsContainer().get("ok");
		ok.fireEvent(new ActionEvent(ok, 0));
		assertNull(Platform.DIRECTORY.getUserByLogin("ava").getAvatar());
		assertTrue(Navigator.getNavigator().getRenderScriptsAfterLoad().contains("location.reload();"));

		// terminate returns true and queues a window reload script on the navigator.
		assertTrue(new UploadAvatarWizardProvider(null, null, null).terminate());
		assertTrue(Navigator.getNavigator().getRenderScriptsAfterLoad().contains("window.location.reload();"));
	}

	@Test
	public void userPageShowsTheUserAndHisFunction() throws Exception {
		Platform.boot();
		// Registers option "dev" in the userFunction list with a label key that resolves to "Save
		// the changes", so the page is expected to show dora's function by that label rather than
		// by its code.
		ListServiceAccess.getListDefinition().getList("userFunction").addValue(new Option("dev", "LG_WORKPLACE_SAVE_MODIFICATIONS"));
		IUser dora = Platform.user("dora");
		dora.setUserFunction("dev");
		dora.save(Platform.SYSADMIN);
		// visitor asks for dora's page through l; the page must set dora herself as the user
		// marker.
		Platform.request("GET", Platform.user("visitor"), "l", "dora");
		Platform.onWorkplaceSite();
		assertTrue(new UserPageExtension().onBeforeLoad());
		IMarkerModel model = Modules.getSiteModule().getExecutionContext().getMarkerModel();
		assertSame(dora, model.getValue("user"));
		assertEquals("Save the changes", model.getValue("user.userFunction"));
	}
}
