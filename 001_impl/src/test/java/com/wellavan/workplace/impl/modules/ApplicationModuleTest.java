/*
 * Checks the query methods of the application and category modules as seen by one user, dave, over
 * three applications: Wiki, a highlighted LINK in Tools; Tickets, a highlighted but disabled
 * PROCESS in Tools; and Files, a DOCUMENT in People tied to a library. Results are compared as
 * bracketed lists of comparison values in the order the modules return them.
 */
package com.wellavan.workplace.impl.modules;

import static com.wellavan.workplace.sdk.beans.types.ApplicationType.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.*;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.sdk.beans.*;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.*;

import org.junit.Test;

/**
 * The application and category queries of the modules.
 */
public class ApplicationModuleTest {

	/**
	 * Gathers getComparisonValue of each bean in iteration order, e.g. "[Files, Tickets, Wiki]".
	 */
	private static String titles(Collection<? extends IBean> beans) {
		List<String> titles = new ArrayList<>();
		beans.forEach(bean -> titles.add(bean.getComparisonValue()));
		return titles.toString();
	}

	@Test
	public void findsTheMatchingApplicationsAndCategories() throws Exception {
		IContext dave = Platform.WORKFLOW.getContextByLogin(Platform.user("dave").getLogin());
		IStorageResource tools = Platform.category("category-tools", "Tools");
		ILibrary library = Modules.getLibraryModule().getLibrary("library");
		IStorageResource wiki = Platform.application("app-wiki", "Wiki", LINK, tools);
		wiki.setValue("highlighted", true);
		wiki.save(Platform.SYSADMIN);
		IStorageResource tickets = Platform.application("app-tickets", "Tickets", PROCESS, tools);
		tickets.setValue("highlighted", true);
		tickets.setValue("enabled", false);
		tickets.save(Platform.SYSADMIN);
		IStorageResource files = Platform.application("app-files", "Files", DOCUMENT, Platform.category("category-people", "People"));
		files.setValue("library", library);
		files.save(Platform.SYSADMIN);

		// Both modules are closed by the try-with-resources once the checks end.
		try (ApplicationModule module = (ApplicationModule) WorkplaceModuleFactory.getApplicationModule();
				ICategoryModule categories = WorkplaceModuleFactory.getCategoryModule()) {
			// Tickets is highlighted but disabled, so only Wiki is expected here and from
			// findByCategory for Tools, while findAll, findByReference and findByType still return
			// Tickets.
			assertEquals("[Wiki]", titles(module.findHighlighted(dave)));
			assertEquals("[Files, Tickets, Wiki]", titles(module.findAll(dave)));
			ICategory toolsCategory = categories.findByProtocolURI(dave, tools.getProtocolURI());
			assertEquals("[Wiki]", titles(module.findByCategory(dave, toolsCategory)));
			assertEquals("[]", titles(module.findByCategoryAndTypes(dave, toolsCategory, asList(DOCUMENT))));
			assertEquals("Tickets", module.findByReference(dave, "app-tickets").getComparisonValue());
			assertNull(module.findByReference(dave, "app-none"));
			assertEquals("[Tickets]", titles(module.findByType(dave, PROCESS)));
			assertEquals("[Files, Wiki]", titles(module.findByTypes(dave, asList(LINK, DOCUMENT))));
			assertEquals("[Files]", titles(module.findByLibrary(dave, library)));
			assertEquals("Wiki", module.findByProtocolURI(dave, wiki.getProtocolURI()).getComparisonValue());
			assertEquals("[People, Tools]", titles(categories.getCategories(dave)));
			// A process with no application behind it is expected to yield three default main
			// views.
			assertEquals(3, module.getDefaultMainViews(Platform.process("Office", "Requests")).size());
			// a reference that another application uses is not unique
			assertTrue(module.checkUnicity(wiki));
			assertFalse(module.checkUnicity(Platform.application("app-wiki", "Wiki again", LINK, tools)));
		}
	}
}
