/*
 * Runs the migration tasks in sequence on data shaped like the older layout and checks the result.
 * The first test rewires the process application template so the custom menu sits among the menu
 * links and the FAQ menu is gone, creates two process applications with no main views, then runs
 * the service resource update, the removal of old template blocks, the custom menu move twice, and
 * the FAQ addition. It checks every application resource afterwards: three main views, emptied
 * system blocks, the custom menu in its own wrapper in the left column, and the FAQ menu beside
 * it. The second test creates two plugins and expects only the profile one to go.
 */
package com.wellavan.workplace.impl.migration;

import static org.junit.Assert.*;

import com.axemble.easysite.dao.domain.impl.*;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.structs.PluginConfigurationBean;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.migration.v020400.*;
import com.wellavan.workplace.impl.migration.v030000.DeleteProfilePluginTaskExtension;
import com.wellavan.workplace.impl.migration.v030200.AddFaqElementToAppProcessPagesTaskExtension;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.List;

import org.junit.Test;

/**
 * The migration tasks, run on process applications whose pages were built from the template
 * of before 2.4 (custom menu among the menu links, no FAQ menu), and on the site's plugins.
 */
public class ApplicationPagesMigrationTest {

	private static final ISiteModule SITE = Modules.getSiteModule();

	@Test
	public void migratesTheProcessApplicationsAndTheirPages() throws Exception {
		IBlock template = SITE.getPageContainer(Platform.SYSADMIN, SITE.getSiteByName(Platform.SYSADMIN, "workplace"),
				Platform.boot().getTemplateProcessApplicationPageUri()).getContent(0).getBlock();
		// Kept before the move so the emptied panel can still be removed from its parent
		// afterwards.
		IBlock customPanel = template.findBlockBySystemName("custom-menu", true);
		// Puts menu-custom inside multiservice-links, the placement the move task is expected to
		// undo.
		template.findBlockBySystemName("multiservice-links", true).addBlock(template.findBlockBySystemName("menu-custom", true));
		customPanel.getParentBlock().removeBlock(customPanel);
		// With menu-faq removed, the template lacks the element the FAQ task must add back.
		template.findBlockBySystemName("left-column", true).removeBlock(template.findBlockBySystemName("menu-faq", true));
		IStorageResource category = Platform.category("category-services", "Services");
		for (String reference : new String[] { "app-orders", "app-claims" }) {
			IStorageResource application = Platform.application(reference, reference, ApplicationType.PROCESS, category);
			application.setValue("workflowContainer", Platform.process("Office", reference));
			// Platform.save returns the resource; clearing mainProcessViewToDisplay and saving
			// again leaves the update task to fill in the main views, three of them by the later
			// check.
			Platform.save(application).setValue("mainProcessViewToDisplay", null);
			application.save(Platform.SYSADMIN);
		}

		new UpdateServiceResourceTaskExtension().run(null);
		new RemoveOldBlocksIntoEzsAppProcessTemplateTaskExtension().run(null);
		new MoveCustomMenuIntoAppProcessPagesTaskExtension().run(null);
		// a second run finds no custom menu left among the links
		new MoveCustomMenuIntoAppProcessPagesTaskExtension().run(null);
		new AddFaqElementToAppProcessPagesTaskExtension().run(null);
		// Every application resource of the definition is checked, not only the two created here.
		for (IStorageResource application : Platform.WORKFLOW.getResources(Platform.SYSADMIN, Platform.boot().getApplicationResourceDefinition())) {
			assertEquals(3, ((List<?>) application.getValue("mainProcessViewToDisplay")).size());
			// Each application page is read at content 1 for the migrated block tree.
			IBlock page = Platform.applicationPage((String) application.getValue("sys_Reference")).getContent(1).getBlock();
			assertEquals(0, page.findBlockBySystemName("content-system", true).getContentComponents().size());
			assertEquals(0, page.findBlockBySystemName("system-menu-panel", true).getContentComponents().size());
			assertNull(page.findBlockBySystemName("multiservice-links", true).findBlockBySystemName("menu-custom", true));
			// The parent of menu-custom must be a block of CSS class custom-multiservice-menu
			// sitting directly in left-column, which also holds menu-faq.
			IBlock customMenu = page.findBlockBySystemName("menu-custom", true).getParentBlock();
			assertEquals("custom-multiservice-menu", ((BlockImpl) customMenu.getNativeObject()).getCssClass());
			assertEquals("left-column", ((BlockImpl) customMenu.getParentBlock().getNativeObject()).getSysname());
			assertNotNull(customMenu.getParentBlock().findBlockBySystemName("menu-faq", true));
		}
	}

	@Test
	public void deletesTheProfilePluginOfTheSite() throws Exception {
		ISite workplace = SITE.getSiteByName(Platform.SYSADMIN, Platform.boot().getSiteName());
		// Two plugins: only sys.profile, named profil-utilisateur, must be deleted; the search
		// plugin staying shows the task does not clear all plugins.
		SITE.createPlugin(Platform.SYSADMIN, "/workplace", new PluginConfigurationBean("sys.profile", "profil-utilisateur", "Profile", "", true, null, null, workplace));
		SITE.createPlugin(Platform.SYSADMIN, "/workplace", new PluginConfigurationBean("sys.search", "recherche", "Search", "", true, null, null, workplace));
		new DeleteProfilePluginTaskExtension().run(null);
		assertNull(((NodeImpl) workplace.getNativeObject()).findChild(PluginImpl.class, "profil-utilisateur"));
		assertNotNull(((NodeImpl) workplace.getNativeObject()).findChild(PluginImpl.class, "recherche"));
	}
}
