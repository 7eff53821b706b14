/*
 * Tests the middle-office forms for applications and categories. A helper creates a resource, runs
 * the form extension's load hook and one change hook per property, and saves only when both the
 * form's and the definition extension's onBeforeSave agree. The tests read the generated reference
 * and title, and the field flags and messages on the resource controller. They also check refusals
 * thrown as SDKPropertySaveException with the property name. The last test drives the application
 * view extension through column and item preparation: icon, type label, edit link, filter values,
 * and a check box that saves at once.
 */
package com.wellavan.workplace.impl.navigation.extensions.storage;

import static org.junit.Assert.*;

import com.axemble.vdoc.sdk.document.extensions.BaseStorageResourceExtension;
import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.impl.*;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdoc.sdk.view.extensions.ViewItem;
import com.axemble.vdoc.sdk.workflow.extensions.BaseResourceDefinitionExtension;
import com.axemble.vdp.localization.domain.DynamicLocalizationsWrapper;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.*;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.widgets.*;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.navigation.extensions.view.ApplicationViewExtension;
import com.wellavan.workplace.impl.navigation.providers.view.CategorySelectorViewProvider;
import com.wellavan.workplace.impl.resource.definition.extensions.*;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.*;

import org.junit.Test;

/**
 * The middle office: the forms of an application and of a category with the checks of
 * their resource definitions, and the list of the applications.
 */
public class MiddleOfficeFormsTest {

	/** A new resource filled in its form by the user, saved when the form's and the definition's checks let it. */
	private static IStorageResource save(BaseStorageResourceExtension form, BaseResourceDefinitionExtension definition, String type, IUser user, Object... values) throws Exception {
		// The reference is null so the form can derive one from the title.
		IStorageResource resource = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN,
				Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getMiddleOfficeCatalog(), type), null);
		Platform.form(form, resource, user).onAfterLoad();
		// Values come in name/value pairs, and an odd trailing value is ignored. For example, six
		// values give pairs at 0, 2 and 4.
		for (int i = 0; i + 1 < values.length; i += 2) {
			resource.setValue((String) values[i], values[i + 1]);
			// Each change fires the hook in argument order, so later properties such as the title
			// see earlier ones such as the type.
			form.onPropertyChanged(resource.getDefinition().getProperty((String) values[i]));
		}
		definition.setResource(resource);
		// The definition check runs only if the form accepts. If either returns false the resource
		// is returned unsaved, so tests can read the controller messages. A thrown refusal
		// propagates to assertRefused.
		if (form.onBeforeSave() && definition.onBeforeSave()) {
			resource.save(Platform.SYSADMIN);
		}
		return resource;
	}

	private static IStorageResource application(String title, String process, IUser user) throws Exception {
		return save(new ApplicationStorageResourceExtension(), new ApplicationDocumentExtension(), "Application", user,
				"type", ApplicationType.PROCESS.getKey(), "workflowContainer", Platform.process("Office", process), "ApplicationTitle", Platform.label(title));
	}

	private static IStorageResource category(String reference, DynamicLocalizationsWrapper title) throws Exception {
		// Categories are filled as the system administrator's user.
		return save(new CategoryStorageResourceExtension(), new CategoryDocumentExtension(), "Category", Platform.SYSADMIN.getUser(), "sys_Reference", reference, "CategoryTitle", title);
	}

	private static ResourceController controller(IStorageResource resource) {
		return (ResourceController) Platform.WORKFLOW.getResourceController(resource);
	}

	/**
	 * Passes only when the call throws SDKPropertySaveException naming property. A normal return
	 * reaches fail, whose AssertionError is not caught here.
	 */
	private static void assertRefused(String property, Callable save) throws Exception {
		try {
			save.call();
			fail("saved");
		} catch (SDKPropertySaveException e) {
			assertEquals(property, e.getPropertyName());
		}
	}

	/**
	 * A local interface is needed because the lambdas and method references must be able to throw
	 * checked exceptions.
	 */
	private interface Callable {
		Object call() throws Exception;
	}

	@Test
	public void theFormsNameNewApplicationsAndCategoriesFromTheirTitle() throws Exception {
		// fay joins the "WP_ADMIN_MIDDLE_OFFICE_DEVELOPER" group, and her form shows
		// tmp_showDevelopment true; gus, not a member, gets false.
		IGroup developers = Platform.DIRECTORY.createGroup(Platform.SYSADMIN,
				Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, null, "Internal", "Internal"), "WP_ADMIN_MIDDLE_OFFICE_DEVELOPER", "Developers");
		IUser fay = Platform.user("fay");
		developers.addMember(fay);
		developers.save(Platform.SYSADMIN);
		IStorageResource orders = application("Orders", "Orders", fay);
		// The reference is "application-", the lowercased title, then a counter: "Orders" gives
		// application-orders-0, and the second "Orders" on the Returns process gives -1.
		assertEquals("application-orders-0 Orders true", orders.getValue("sys_Reference") + " " + orders.getValue("sys_Title") + " " + orders.getValue("tmp_showDevelopment"));
		// A process application offers 4 types, requires workflowContainer but not link, and lists
		// 3 main process views.
		assertEquals(4, ((StorageResource) orders).getList("type").size());
		assertTrue(controller(orders).isMandatory("workflowContainer") && !controller(orders).isMandatory("link"));
		assertEquals(3, ((List<?>) orders.getValue("mainProcessViewToDisplay")).size());
		IStorageResource returns = application("Orders", "Returns", Platform.user("gus"));
		assertEquals("application-orders-1 false", returns.getValue("sys_Reference") + " " + returns.getValue("tmp_showDevelopment"));

		// Categories follow the same pattern, with the space turned into an underscore: "Human
		// resources" gives category-human_resources-0, then -1.
		IStorageResource staff = category(null, Platform.label("Human resources"));
		assertEquals("category-human_resources-0 Human resources", staff.getValue("sys_Reference") + " " + staff.getValue("sys_Title"));
		assertEquals("category-human_resources-1", category(null, Platform.label("Human resources")).getValue("sys_Reference"));
	}

	@Test
	public void theFormsRefuseABlankTitleAReferenceOrAProcessInUseAndLockTheStoredType() throws Exception {
		IUser ian = Platform.user("ian");
		IStorageResource claims = application("Claims", "Claims", ian);
		// Reopening a stored application locks its type.
		Platform.form(new ApplicationStorageResourceExtension(), claims, ian).onAfterLoad();
		assertFalse(controller(claims).isEditable("type"));
		// A second application on the Claims process is refused on workflowContainer, also when
		// the type arrives boxed as a Long.
		assertRefused("workflowContainer", () -> application("Claims again", "Claims", ian));
		assertRefused("workflowContainer", () -> save(new ApplicationStorageResourceExtension(), new ApplicationDocumentExtension(), "Application", ian,
				"type", new Long(ApplicationType.PROCESS.getKey()), "workflowContainer", Platform.process("Office", "Claims"), "ApplicationTitle", Platform.label("Claims")));
		// A title of only a space throws nothing: the form sets the message and the helper skips
		// the save.
		assertEquals("This value is required.", controller(application(" ", "Untitled", ian)).getMessage("ApplicationTitle"));
		// The definition extension alone refuses a stored application whose reference,
		// application-claims-0, is already used, and one whose title is blank.
		ApplicationDocumentExtension definition = new ApplicationDocumentExtension();
		definition.setResource(Platform.application("application-claims-0", "Claims", ApplicationType.LINK, Platform.category("category-services", "Services")));
		assertRefused("sys_Reference", definition::onBeforeSave);
		definition.setResource(Platform.application("app-blank", " ", ApplicationType.LINK, Platform.category("category-links", "Links")));
		assertRefused("ApplicationTitle", definition::onBeforeSave);

		// A title given only in French yields the required message, and the category is never
		// stored.
		DynamicLocalizationsWrapper french = new DynamicLocalizationsWrapper();
		french.setLabel("fr", "Achats");
		IStorageResource purchases = category(null, french);
		assertEquals("This value is required.", controller(purchases).getMessage("CategoryTitle"));
		assertNull(Platform.WORKFLOW.getElementByProtocolURI(purchases.getProtocolURI()));
		category("category-travel", Platform.label("Travel"));
		// Reusing the explicit reference "category-travel" is refused even with another title.
		assertRefused("sys_Reference", () -> category("category-travel", Platform.label("Trips")));
		// the category picker lists the stored categories, each with its title
		CategorySelectorViewProvider categories = new CategorySelectorViewProvider(new NavigateContext("selector", "categories"), null);
		// The picker lists stored categories, each line's "label" taken from its title; the
		// failure message shows all the labels.
		categories.init();
		List<Object> labels = new ArrayList<>();
		categories.getObjects().forEach(category -> labels.add(categories.fetchLine(category).getValue("label")));
		assertTrue(labels.toString(), labels.contains("Travel"));
	}

	@Test
	public void theApplicationListHasIconsTypesLinksFiltersAndCheckBoxesThatSave() throws Exception {
		IStorageResource tools = Platform.category("category-tools", "Tools");
		IStorageResource wiki = Platform.application("app-wiki", "Wiki", ApplicationType.LINK, tools);
		wiki.setValue("tileColor", "blue");
		wiki.setValue("icon", "fa-book");
		wiki.save(Platform.SYSADMIN);
		IStorageResource orders = Platform.application("app-orders", "Orders", ApplicationType.PROCESS, tools);
		orders.save(Platform.SYSADMIN);
		// The view is built for a GET as jo on the workplace site, with the navigator's container
		// type set before init.
		Platform.request("GET", Platform.user("jo"));
		Platform.onWorkplaceSite();
		Navigator.getNavigator().setContainerType(2);
		ApplicationViewExtension extension = new ApplicationViewExtension();
		extension.setView(new CtlAbstractView(null));
		extension.init();
		List<ViewModelColumn> columns = new ArrayList<>();
		for (String name : new String[] { "type", "highlighted", "categories.CategoryTitle" }) {
			columns.add(new ViewModelColumn(name, name, 0));
		}
		// After preparation the first column is the icon column, "highlighted" offers 4 filter
		// values and the category column 2.
		extension.onPrepareColumns(columns);
		assertEquals(ApplicationViewExtension.TMP_ICON + " 4 2", columns.get(0).getName() + " " + columns.get(1).getFilterValues().size() + " " + columns.get(2).getFilterValues().size());

		ViewModelItem wikiLine = new ViewModelItem(wiki.getId());
		extension.onPrepareItem(new ViewItem(wikiLine, wiki));
		ViewModelItem ordersLine = new ViewModelItem(orders.getId());
		extension.onPrepareItem(new ViewItem(ordersLine, orders));
		// The icon class is "icon_32", then "color-" with tileColor, then the icon name.
		assertEquals("icon_32 color-blue fa-book", ((CtlHtmlTag) wikiLine.getValue(ApplicationViewExtension.TMP_ICON)).getAttribute("class"));
		assertEquals("Link Process", wikiLine.getValue("type") + " " + ordersLine.getValue("type"));
		// A process application's title links to its edit-document page, ending in its id.
		assertEquals("http://localhost/vdoc/easysite/workplace/plugin:sys.storage/edit-document/" + orders.getId(), ((CtlHyperLink) ordersLine.getValue("ApplicationTitle")).getUrl());
		((CtlCheckBox) ((CtlHtmlTag) wikiLine.getValue("highlighted")).getContents().get(0)).setChecked(true);
		// Ticking the check box saves at once: the resource reread from the store has highlighted
		// true.
		assertEquals(true, ((IStorageResource) Platform.WORKFLOW.getElementByProtocolURI(wiki.getProtocolURI())).getValue("highlighted"));
	}
}
