/*
 * Tests how the resource provider moves buttons. open builds a category page with cancel on top
 * and save, a hidden delete and close at the bottom, makes it current and calls readyState. On a
 * portal request the visible bottom buttons join the top bar in order. The bottom bar is then
 * emptied and hidden, and the top-bar script is added. On a request to "/navigation/flow" both
 * bars stay as built.
 */
package com.wellavan.workplace.impl.navigation.providers.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletRequest;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractResource;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.Screen;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.wellavan.workplace.impl.Platform;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The buttons of a storage resource page.
 */
public class WorkplaceResourceProviderTest {

	/** Opens a category with "cancel" in the top bar and save, a hidden delete and close in the bottom bar. */
	private static CtlAbstractResource open(IStorageResource resource) {
		CoreDocument document = new CoreDocument(resource);
		CtlAbstractResource screen = new CtlAbstractResource(document);
		screen.getTopButtonsContainer().add(new CtlButton("cancel", new CtlText("Cancel")));
		CtlButton delete = new CtlButton("delete", new CtlText("Delete"));
		delete.setHidden(true);
		for (CtlButton button : new CtlButton[] { new CtlButton("save", new CtlText("Save")), delete, new CtlButton("close", new CtlText("Close")) }) {
			screen.getBottomButtonsContainer().add(button);
		}
		Navigator.getNavigator().setCurrentScreen(new Screen(screen));
		new WorkplaceResourceProvider(null, document, screen).readyState();
		return screen;
	}

	/**
	 * Every widget must be an INamedWidget, or the cast throws.
	 */
	private static List<String> names(List<IWidget> widgets) {
		List<String> names = new ArrayList<>();
		for (IWidget widget : widgets) {
			names.add(((INamedWidget) widget).getName());
		}
		return names;
	}

	@Test
	public void portalPageShowsTheVisibleBottomButtonsOnTop() throws Exception {
		// The request uses the default path, so the page is treated as a portal page.
		Platform.request("GET", Platform.user("editor"));
		CtlAbstractResource screen = open(Platform.category("tools", "Tools"));

		// The hidden delete is skipped and the order is kept: save, then close after cancel.
		assertEquals("[cancel, save, close]", names(screen.getTopButtonsContainer().getWidgets()).toString());
		assertTrue(screen.getBottomButtonsContainer().getWidgets().isEmpty());
		assertTrue(screen.getBottomButtonsContainer().isHidden());
		assertTrue(screen.getScriptDependencies().contains("/resources/js/fix-top-button-container.js"));
	}

	@Test
	public void middleOfficePageKeepsItsBottomBar() throws Exception {
		// The context is set directly to the "/navigation/flow" path, with no user.
		InternalExecutionContext.setCurrent(new InternalExecutionContext(new SimpleHttpServletRequest("GET", "/navigation/flow"), new SimpleHttpServletResponse()));
		CtlAbstractResource screen = open(Platform.category("travel", "Travel"));

		assertEquals("[cancel]", names(screen.getTopButtonsContainer().getWidgets()).toString());
		// Here even the hidden delete stays in the bottom bar.
		assertEquals("[save, delete, close]", names(screen.getBottomButtonsContainer().getWidgets()).toString());
		assertFalse(screen.getBottomButtonsContainer().isHidden());
	}
}
