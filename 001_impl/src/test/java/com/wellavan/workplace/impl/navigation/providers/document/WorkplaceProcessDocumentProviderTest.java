/*
 * Tests the process-form provider. open builds a sub-claim document with three top and three
 * bottom buttons, makes it the current screen and calls readyState; the tests then read the title
 * container and the rebuilt top bar. Each open sets the discussion-button factory class as a
 * system property and reloads the cache, and resetFactory clears it after each test. The
 * User-Agent header picks the desktop or mobile layout. Outside the workplace site the platform's
 * bars stay as built.
 */
package com.wellavan.workplace.impl.navigation.providers.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.document.extensions.BaseDocumentExtension;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletRequest;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.activity.domain.Task;
import com.axemble.vdp.activity.domain.TaskInstance;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.foundation.screens.Screen;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlPopupMenuHandler;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.workflow.domain.Workflow;
import com.axemble.vdp.workflow.domain.WorkflowInstance;
import com.wellavan.workplace.impl.Platform;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The process form on the workplace site, on desktop and on mobile.
 */
public class WorkplaceProcessDocumentProviderTest {

	/**
	 * System property naming the discussion-button factory class.
	 */
	private static final String FACTORY = "workplace.discussion.button.behavior.factory";
	/**
	 * Factory used by every test except the unknown-factory one.
	 */
	private static final String DUMMY = "com.wellavan.workplace.impl.navigation.behaviors.DummyTeamDiscussionButtonBehaviorFactory";
	/**
	 * The two user agents pick the desktop and the mobile layout.
	 */
	private static final String DESKTOP = "Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0";
	private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) Mobile/15E148";
	/**
	 * Each open requests as a new user, "user1", "user2" and so on; the counter is static and
	 * keeps growing across tests.
	 */
	private static int users;

	@After
	public void resetFactory() throws Exception {
		// Clears the property and reloads the cache, so the next test does not inherit the
		// factory.
		System.clearProperty(FACTORY);
		Platform.boot().loadCache();
	}

	private static CtlAbstractDocument open(String factory, String userAgent, boolean workplaceSite) throws Exception {
		return open(factory, userAgent, workplaceSite, null, WorkflowInstance.STATUS_IN_PROGRESS);
	}

	/**
	 * Opens a sub-claim (last task "Check") on the task given (null: none), the claim in that status:
	 * save, close, transfer on top; a hidden delete, approve (with a script), reject at the bottom.
	 */
	private static CtlAbstractDocument open(String factory, String userAgent, boolean workplaceSite, TaskInstance task, int status) throws Exception {
		System.setProperty(FACTORY, factory);
		Platform.boot().loadCache();
		Platform.request("GET", Platform.user("user" + (++users)));
		((SimpleHttpServletRequest) InternalExecutionContext.getCurrent().getRequest().getNativeRequest()).addHeader("User-Agent", userAgent);
		if (workplaceSite) {
			Platform.onWorkplaceSite();
		}
		IWorkflowContainer claims = Platform.process("Office", "Claims");
		WorkflowInstance parent = (WorkflowInstance) Platform.document(claims, "Office move");
		// A new claim is made under "Office move" from the process's first workflow and saved
		// before its task and status are set.
		WorkflowInstance claim = new WorkflowInstance((Workflow) Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, claims).iterator().next(), parent);
		claim.save(Platform.SYSADMIN);
		// The last task "Check" gives the first title span unless a task is passed.
		claim.addTaskInstance(new TaskInstance(new Task("Check"), null));
		claim.setStatus(status);
		CoreDocument document = new CoreDocument(claim);
		document.setTaskInstance(task);
		CtlAbstractDocument screen = new CtlAbstractDocument(document);
		for (String name : new String[] { "save", "close", "transfer" }) {
			screen.getTopButtonsContainer().add(new CtlButton(name, new CtlText(name)));
		}
		for (String name : new String[] { "delete", "approve", "reject" }) {
			// Delete is hidden. Each bottom button gets an empty custom renderer and an onclick
			// "javascript:name()".
			CtlButton button = new CtlButton(name, new CtlText(name));
			button.setHidden(name.equals("delete"));
			button.setCustomRenderer(new IRenderer() {
			});
			button.setOnclick("javascript:" + name + "()");
			screen.getBottomButtonsContainer().add(button);
		}
		// The screen is made current before readyState is called.
		Navigator.getNavigator().setCurrentScreen(new Screen(screen));
		new WorkplaceProcessDocumentProvider(null, document, screen).readyState();
		return screen;
	}

	/**
	 * Every widget must be an INamedWidget, or the cast throws.
	 */
	private static List<String> names(List<? extends IWidget> widgets) {
		List<String> names = new ArrayList<>();
		for (IWidget widget : widgets) {
			names.add(((INamedWidget) widget).getName());
		}
		return names;
	}

	/** The top bar: left group (more-actions items), middle group, right group (main action + items). */
	private static String topBar(CtlAbstractDocument screen) {
		Container top = screen.getTopButtonsContainer();
		Container left = (Container) top.get("left-buttons-containers");
		Container middle = (Container) top.get("middle-buttons-containers");
		CtlPopupMenuHandler more = (CtlPopupMenuHandler) left.get("workflow-more-actions-menu");
		CtlPopupMenuHandler actions = (CtlPopupMenuHandler) ((Container) top.get("right-buttons-containers")).get("workflow-actions-menu");
		return names(left.getWidgets()) + " " + names(more.getPopupMenu().getItems()) + " " + (middle == null ? null : names(middle.getWidgets())) + " "
				+ ((INamedWidget) actions.getTitle()).getName() + names(actions.getPopupMenu().getItems());
	}

	private static String title(CtlAbstractDocument screen) {
		StringBuilder title = new StringBuilder();
		// Each title span contributes its first content in brackets.
		for (IWidget span : screen.getDocumentTitleContainer().getWidgets()) {
			title.append('[').append(((CtlHtmlTag) span).getContents().get(0)).append(']');
		}
		return title.toString();
	}

	@Test
	public void desktopFormGetsTitleAndRebuiltTopBar() throws Exception {
		CtlAbstractDocument screen = open(DUMMY, DESKTOP, true);

		assertEquals("[Check][Claims][" + screen.getDocument().getResource().getName() + "][( ]", title(screen));
		// On desktop, transfer goes into the more menu with print and help. Approve becomes the
		// main action, with reject in its menu; the hidden delete is left out. The bottom bar is
		// hidden, and the top-bar script is added.
		String bar = "[BackToParent, goToHighlighted, save, close, workflow-more-actions-menu, toggleFormDensity] [transfer, print, help] [team-discussion] approve";
		assertEquals(bar + "[reject]", topBar(screen));
		Container left = (Container) screen.getTopButtonsContainer().get("left-buttons-containers");
		assertEquals("Go to highlighted | Compact form Airy form The form can be shown compact or airy: this button switches between them. Do not remind me again OK",
				Platform.text(((Widget) left.get("goToHighlighted")).render()) + " | " + Platform.text(((Widget) left.get("toggleFormDensity")).render()));
		assertTrue(screen.getBottomButtonsContainer().isHidden());
		assertTrue(Navigator.getNavigator().getCurrentNavigation().getScriptDependencies().contains("/resources/js/fix-top-button-container.js"));
		// the moved buttons keep their scripts
		assertTrue(Navigator.getNavigator().getRenderOnceScripts().toString().contains(".attr('onclick',\"approve()\");"));
		assertTrue(Navigator.getNavigator().getRenderOnceScripts().toString().contains(".attr('onclick',\"reject()\");"));

		// A field change hides "reject": the extension the provider named rebuilds the bars.
		((CtlButton) screen.getBottomButtonsContainer().get("reject")).setHidden(true);
		// The first extension class in the document's extension map is created by reflection; its
		// change hook rebuilds the bars, and reject drops from the menu.
		String extension = screen.getDocument().getExtensionMap().getExtensionClasses().get(0);
		BaseDocumentExtension changed = (BaseDocumentExtension) Class.forName(extension).getDeclaredConstructor().newInstance();
		changed.setDocument(screen.getDocument());
		changed.onAfterPropertyChanged(null);
		assertEquals(bar + "[]", topBar(screen));
		// the form is made ready again: the bars are rebuilt in place
		screen.getDocument().getProvider().readyState();
		assertEquals("[left-buttons-containers, null, middle-buttons-containers, right-buttons-containers] " + bar + "[]",
				names(screen.getTopButtonsContainer().getWidgets()) + " " + topBar(screen));
	}

	@Test
	public void titleShowsTheTaskOpenedOrTheEndOfTheClaim() throws Exception {
		// The first span is the opened task's name. With no task, status 32 shows "Terminated" and
		// 128 "Aborted".
		assertTrue(title(open(DUMMY, DESKTOP, true, new TaskInstance(new Task("Approve"), null), WorkflowInstance.STATUS_IN_PROGRESS)).startsWith("[Approve][Claims]"));
		assertTrue(title(open(DUMMY, DESKTOP, true, null, 32)).startsWith("[Terminated][Claims]"));
		assertTrue(title(open(DUMMY, DESKTOP, true, null, 128)).startsWith("[Aborted][Claims]"));
	}

	@Test
	public void mobileFormPutsEveryTopActionInTheMenu() throws Exception {
		// On mobile the left group keeps only go-to-highlighted, the more menu and the density
		// toggle; the other top actions move into the menu.
		assertEquals("[goToHighlighted, workflow-more-actions-menu, toggleFormDensity] [BackToParent, goToHighlighted, save, close, transfer, print, help] [team-discussion] approve[reject]",
				topBar(open(DUMMY, IPHONE, true)));
	}

	@Test
	public void unknownDiscussionFactoryOnlyDropsTheMiddleButton() throws Exception {
		// An unloadable factory throws nothing; only the middle group is missing.
		assertEquals("[goToHighlighted, workflow-more-actions-menu, toggleFormDensity] [BackToParent, goToHighlighted, save, close, transfer, print, help] null approve[reject]",
				topBar(open("com.wellavan.workplace.impl.navigation.behaviors.NoSuchFactory", IPHONE, true)));
	}

	@Test
	public void otherSiteKeepsThePlatformBars() throws Exception {
		// Off the workplace site there is no title container, the top bar keeps its three buttons
		// and the bottom bar stays visible.
		CtlAbstractDocument screen = open(DUMMY, DESKTOP, false);
		assertNull(screen.getDocumentTitleContainer());
		assertEquals("[save, close, transfer]", names(screen.getTopButtonsContainer().getWidgets()).toString());
		assertTrue(!screen.getBottomButtonsContainer().isHidden());
	}
}
