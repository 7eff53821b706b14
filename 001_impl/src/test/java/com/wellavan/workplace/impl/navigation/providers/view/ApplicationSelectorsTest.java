/*
 * Tests the middle-office selector providers and input components against fixtures that setUp
 * builds once: two categories and three applications, two of them of PROCESS type. Each test opens
 * a request as pam, builds a NavigateContext with a view or form, initialises a provider and
 * compares a sorted string of what it lists. The last test shows a view whose URI arrives as a
 * parameter. It expects the view's create button to be hidden, and a not-allowed message when the
 * view is granted to others or no user is set.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import static org.junit.Assert.*;

import com.axemble.vdoc.sdk.document.fields.SelectorField;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdp.ui.core.document.*;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.xml.XMLView;
import com.axemble.vdp.ui.framework.foundation.*;
import com.axemble.vdp.ui.framework.foundation.screens.Screen;
import com.axemble.vdp.ui.framework.template.*;
import com.axemble.vdp.ui.framework.widgets.*;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.axemble.vdp.view.domain.View;
import com.axemble.vdp.view.domain.WorkflowContainerView;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.navigation.components.*;
import com.wellavan.workplace.impl.navigation.providers.form.MiddleOfficeI18nValuesFormProvider;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.navigation.components.ServiceSelectorInputComponent;

import java.util.*;
import java.util.function.Function;

import org.junit.*;
import org.w3c.dom.*;

/**
 * The selectors and helpers of the middle-office forms: the application form's fields, the
 * application picker by category, the translations form and a view named by a parameter.
 */
public class ApplicationSelectorsTest {

	/**
	 * The "Tools" category holds Orders and Wiki. Its definition's URI is also passed to the
	 * translations form.
	 */
	private static IStorageResource tools;
	private static IUser pam;

	@BeforeClass
	public static void setUp() throws Exception {
		tools = Platform.category("category-sel-tools", "Tools");
		application("app-sel-orders", "Orders", ApplicationType.PROCESS, tools);
		application("app-sel-wiki", "Wiki", ApplicationType.LINK, tools);
		application("app-sel-holidays", "Holidays", ApplicationType.PROCESS, Platform.category("category-sel-people", "People"));
		pam = Platform.user("pam");
	}

	/**
	 * Only PROCESS applications get a workflow container: a "Selectors" process named after the
	 * title. Wiki, a LINK application, gets null and is missing from the process lists asserted
	 * below.
	 */
	private static void application(String reference, String title, ApplicationType type, IStorageResource category) throws Exception {
		IStorageResource application = Platform.application(reference, title, type, category);
		application.setValue("workflowContainer", type == ApplicationType.PROCESS ? Platform.process("Selectors", title) : null);
		application.save(Platform.SYSADMIN);
	}

	/**
	 * Maps each object through String.valueOf, so a null value becomes "null", and collects the
	 * results in a TreeSet. The set sorts them and drops duplicates, so the order of the provider
	 * does not matter. For example, "Orders", "Holidays", "Orders" give "[Holidays, Orders]".
	 */
	private static <T> String sorted(Collection<T> objects, Function<T, Object> value) {
		Collection<String> values = new TreeSet<>();
		objects.forEach(object -> values.add(String.valueOf(value.apply(object))));
		return values.toString();
	}

	@Test
	public void theApplicationFormOffersIconsColoursViewsAndProcesses() throws Exception {
		Platform.request("GET", pam);
		NavigateContext context = new NavigateContext("selector", "icons");
		// The "source" parameter names the icons XML, and the view's "office" category is expected
		// to select four icons from it.
		context.getParameterMap().put("source", "workplace-icons.xml");
		XMLView icons = new XMLView(context, Platform.xml("<view category=\"office\"/>"));
		icons.setListView(new CtlParagraphView(icons));
		IconSelectorProvider iconProvider = new IconSelectorProvider(context, icons);
		iconProvider.init();
		assertEquals("[fa-book, fa-calendar, fa-envelope, fa-folder-open]", sorted(iconProvider.getObjects(), icon -> icon));
		// fetchLine builds an HTML tag whose class joins a size, a colour and the icon name.
		assertEquals("icon_64 color-grey fa-book", ((CtlHtmlTag) iconProvider.fetchLine("fa-book").getValue("icon")).getAttribute("class"));

		CtlAbstractView form = new CtlAbstractView(context);
		Navigator.getNavigator().setCurrentScreen(new Screen(form));
		CtlRadioGroup colours = new CtlRadioGroup();
		colours.addOption(new Option("blue", "Blue"));
		colours.addOption(new Option("green", "Green"));
		colours.setSelectedKey("green");
		ColorPickerInputComponent picker = new ColorPickerInputComponent();
		colours.setInputComponent(picker);
		// The test expects the third rendered entry to be the selected Green option, with value 1,
		// marked as checked and labelled "Green" in its text.
		TemplateWriter green = (TemplateWriter) ((EntryWriter) picker.render()).getEntries().get(2);
		assertEquals("Green 1 checked", green.getEntry("label") + " " + green.getEntry("value") + " " + green.getEntry("checked"));
		assertEquals("Green", Platform.text(green));
		OrderableSelectorInputComponent ordered = new OrderableSelectorInputComponent();
		new SelectorField().setInputComponent(ordered);
		ordered.initializeSelectedItemsView();
		// No item has been selected in the new selector field, and the "up" button is expected to
		// be hidden.
		assertTrue(ordered.getSelectedItemsView().getButtonsContainer().get("up").isHidden());

		IWorkflowContainer orders = Platform.process("Selectors", "Orders");
		Platform.WORKFLOW.getView(Platform.SYSADMIN, orders, "ALL");
		CoreDocument document = new CoreDocument(null);
		document.addField(new CoreField("workflowContainer"));
		document.getFieldByName("workflowContainer").setValue(orders);
		context.getParameterMap().put("CURRENT_DOCUMENT", document);
		// CURRENT_DOCUMENT gives the provider the document whose workflowContainer field holds
		// Orders. The view selector then lists only its "ALL" view.
		assertEquals("[ALL]", sorted(new ProcessViewSelectorProvider(context, form).getObjects(), view -> ((WorkflowContainerView) view).getName()));
		ApplicationProcessViewProvider processes = new ApplicationProcessViewProvider(context, form);
		// The line names come from fetchLine. Both PROCESS applications are listed, though they
		// sit in different categories.
		assertEquals("[Holidays, Orders]", sorted(processes.getObjects(), process -> processes.fetchLine(process).getValue("name")));
	}

	@Test
	public void applicationsArePickedByCategory() throws Exception {
		Platform.request("GET", pam);
		SelectorField field = new SelectorField();
		// The "applicationTypes" parameter limits the selector to PROCESS applications. The test
		// expects the first view of its XML to list both of them, and the next two views to list
		// one each, Holidays and then Orders.
		field.getParameters().put("applicationTypes", "PROCESS");
		ServiceSelectorInputComponent selector = new ServiceSelectorInputComponent();
		field.setInputComponent(selector);
		NodeList views = Platform.xml(selector.getAdditionalParametersNodes()).getElementsByTagName("view");
		assertEquals("[Holidays, Orders] [Holidays] [Orders]", applications(views.item(0)) + " " + applications(views.item(1)) + " " + applications(views.item(2)));

		NavigateContext context = new NavigateContext("selector", "processes");
		ProcessServiceViewProvider processes = new ProcessServiceViewProvider(context, new CtlAbstractView(context));
		processes.init();
		// Listed by their "label" column, the process applications match the two PROCESS fixtures.
		// The categories listed next are both fixture categories.
		assertEquals("[Holidays, Orders]", sorted(processes.getObjects(), application -> processes.fetchLine(application).getValue("label")));
		CategorySelectorViewProvider categories = new CategorySelectorViewProvider(context, new CtlAbstractView(context));
		categories.init();
		assertEquals("[People, Tools]", sorted(categories.getObjects(), category -> categories.fetchLine(category).getValue("label")));
	}

	/** The applications listed by a view of the selector, once its link is opened. */
	private static String applications(Node view) {
		NavigateContext context = new NavigateContext("selector", "application");
		// The XMLView is built from the selector's view element. Each label is a localisation
		// wrapper, read here in English.
		ServiceByCategorySelectorViewProvider provider = new ServiceByCategorySelectorViewProvider(context, new XMLView(context, (Element) view));
		provider.init();
		return sorted(provider.getObjects(), application -> ((IDynamicLocalizationsWrapper) provider.fetchLine(application).getValue("label")).getLabel("en"));
	}

	@Test
	public void theTranslationsFormAndTheParameterizedViewShowWhatTheirParameterNames() throws Exception {
		Platform.request("GET", pam);
		NavigateContext context = new NavigateContext("studio", "translations");
		// The parameter is a pipe-separated list of definition URIs. The middle URI names no
		// definition, and the test expects it to be skipped, leaving the Application and Category
		// definitions.
		context.setParameter("resourceDefinitions", Platform.boot().getApplicationResourceDefinition().getProtocolURI() + "|uri://vdoc/nothing|" + tools.getDefinition().getProtocolURI());
		assertEquals("[Application, Category]", sorted(new MiddleOfficeI18nValuesFormProvider(context, null, null).findResourceDefinitions(), IResourceDefinition::getName));

		IView view = Platform.WORKFLOW.getView(Platform.SYSADMIN, Platform.process("Selectors", "Orders"), "ALL");
		CtlAbstractView shown = show(view);
		// The view is named "XMLViewProvider_" followed by the view's protocol URI.
		assertEquals("XMLViewProvider_" + view.getProtocolURI(), shown.getName());
		assertTrue(shown.getButton("create").isHidden());
		View clerksOnly = (View) Platform.WORKFLOW.getView(Platform.SYSADMIN, Platform.process("Selectors", "Orders"), "CLERKS");
		// The CLERKS view is granted only to a new Clerks organization, which pam was never added
		// to.
		clerksOnly.getGrants().addPermission(Arrays.asList(Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, null, "Clerks", "Clerks")));
		assertEquals("LG_ERROR_NOT_ALLOWED_DISPLAY_VIEW", ((CtlLocalizedText) show(clerksOnly).getNoElementMessage()).getKey());
		// With no user on the request, even the ALL view, which has no added grant, is refused.
		Platform.request("GET", null);
		assertEquals("LG_ERROR_NOT_ALLOWED_DISPLAY_VIEW", ((CtlLocalizedText) show(view).getNoElementMessage()).getKey());
	}

	private static CtlAbstractView show(IView view) {
		NavigateContext context = new NavigateContext("storage", "view");
		// The URI is passed as a String array, the form in which a request parameter arrives.
		context.getParameterMap().put("viewUri", new String[] { view.getProtocolURI() });
		CtlAbstractView shown = new CtlAbstractView(context);
		// The "create" button is added so that the assertion can see whether the provider hides
		// it.
		shown.getButtonsContainer().add(new CtlButton("create", new CtlText("Create")));
		new ParameterizedViewProvider(context, shown).init();
		return shown;
	}
}
