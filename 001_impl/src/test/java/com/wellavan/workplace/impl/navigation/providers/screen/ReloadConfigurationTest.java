/*
 * Boots the workplace configuration, checks the values it loaded, then reloads it in two ways:
 * through the action event of the rendered administration button, and through the after-save hook
 * of the Customer 360 page extension. Each reload shows up in the site name, which the test
 * expects to follow the "workplace.site.name" system property on the same configuration object.
 */
package com.wellavan.workplace.impl.navigation.providers.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlDialogBox;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.resource.definition.extensions.Page360ResourceDefinitionExtension;

/**
 * The workplace configuration is loaded, then reloaded by the administration button and by a
 * save of the Customer 360 record.
 */
public class ReloadConfigurationTest {

	@Test
	public void configurationIsLoadedThenReloaded() throws Exception {
		WorkplaceConfiguration configuration = Platform.boot();
		assertSame(Platform.organization(), configuration.getDefaultOrganization());
		assertEquals("WellavanWorkplace", configuration.getWellavanWorkplaceProject().getName());
		assertEquals("MiddleOffice", configuration.getMiddleOfficeCatalog().getName());
		assertEquals("customer360", configuration.getCustomerPageConfiguration().getValue("sys_Reference"));
		assertEquals("workplace", configuration.getSiteName());
		try {
			System.setProperty("workplace.site.name", "site");
			// The button is rendered under a POST request by the admin user. Firing it is expected
			// to leave an information dialog on the navigator.
			Platform.request("POST", Platform.user("admin"));
			CtlButton button = (CtlButton) new ReloadWorkplaceConfiguration(null).render();
			button.fireEvent(new ActionEvent(button, 0));
			assertEquals("site", configuration.getSiteName());
			assertEquals(CtlDialogBox.Style.INFORMATION, Navigator.getNavigator().getDialogBox().getStyle());

			System.setProperty("workplace.site.name", "saved");
			new Page360ResourceDefinitionExtension().onAfterSave();
			assertEquals("saved", configuration.getSiteName());
		} finally {
			// Clearing the property and reloading sets the site name back to "workplace" for later
			// tests.
			System.clearProperty("workplace.site.name");
			configuration.loadCache();
		}
	}
}
