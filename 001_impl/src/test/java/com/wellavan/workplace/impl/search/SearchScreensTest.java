/*
 * Drives the search screens against two customers indexed once in setUp, Globex Corporation and
 * Globex Initech, so a query on globex finds both and one on initech finds only the second. setUp
 * also gives the Sales organisation a branding that lists three searches and puts wes in it, which
 * sets what the global search offers him. Screen tests open a request for a user with
 * Platform.request and build the providers on a NavigateContext. They attach the sheet and view to
 * the group, prepare the data and make each part ready in the platform's order. They then read
 * results from the view, the render model, the template writer or the JSON body.
 */
package com.wellavan.workplace.impl.search;

import static org.junit.Assert.*;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.SearchElement;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.axvdocsearch.ui.core.providers.views.AbstractSearchViewProvider;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.runtime.RenderModel;
import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.core.document.GenericDocument;
import com.axemble.vdp.ui.core.document.fields.ComboBoxField;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.composites.base.*;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.Screen;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.*;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.vdoc.sdk.commons.ui.widget.CtlLocalizedHtmlText;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.ezs.components.controllers.QuickSearchComponentController;
import com.wellavan.workplace.impl.ezs.components.editors.SearchEditorExtension;
import com.wellavan.workplace.impl.ezs.extensions.page.GlobalSearchPageExtension;
import com.wellavan.workplace.impl.navigation.components.FacetOption;
import com.wellavan.workplace.impl.navigation.components.GlobalSearchComponent;
import com.wellavan.workplace.impl.navigation.providers.screen.GlobalSearchNavigation;
import com.wellavan.workplace.impl.search.controllers.SearchController;
import com.wellavan.workplace.impl.search.extensions.editor.AutoExecuteSearchEditorExtension;
import com.wellavan.workplace.impl.search.extensions.search.ProcessesSearchExtension;
import com.wellavan.workplace.impl.search.extensions.search.controls.CtlAuthor;
import com.wellavan.workplace.impl.search.providers.group.AutoExecuteSearchGroupProvider;
import com.wellavan.workplace.impl.search.providers.group.GlobalSearchGroupProvider;
import com.wellavan.workplace.impl.search.providers.selector.GlobalSearchSelectorProvider;
import com.wellavan.workplace.impl.search.providers.sheet.*;

import java.util.*;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The search screens on two indexed customers: the quick search (REST, component and editor), the
 * global faceted search, the search extensions and the auto-execute.
 */
public class SearchScreensTest {

	/**
	 * Member of the branded Sales organisation, set in setUp and used by the global search tests.
	 */
	private static IUser wes;

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.hubCustomer("globex", "Globex Corporation", "C-101", "globex.ann");
		Platform.hubCustomer("initech", "Globex Initech", "C-102", "initech.bo");
		// The full indexation runs after both customers exist, so the customers index holds the
		// two.
		IndexingHelper.indexAll("workplace_customers");
		IStorageResource branding = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN,
				Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getMiddleOfficeCatalog(), "Branding"), "branding");
		branding.setValue("sys_Title", "branding");
		// The customers, collaborators and news searches are offered; hub_external_contacts_search
		// is not, which the selector check relies on.
		branding.setValue("AvailableSearches", Arrays.asList("workplace_customers_search", "workplace_collaborators_search", "workplace_news_search"));
		branding.save(Platform.SYSADMIN);
		IOrganization sales = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "sales", "Sales");
		// The branding hangs on the organisation's extended attributes, so wes reaches it through
		// his organisation.
		sales.getExtendedAttributes().setValue("Branding", branding);
		sales.save(Platform.SYSADMIN);
		wes = Platform.user("wes");
		wes.setOrganization(sales);
		wes.save(Platform.SYSADMIN);
	}

	/**
	 * Sends a GET to the search controller on the customers search and its quickSearch field, then
	 * parses the body as JSON; a null user makes the call anonymous.
	 */
	private static JSONObject quickSearch(IUser user, String query) throws Exception {
		return new JSONObject(Platform.serve(new SearchController(), "GET", user, "query", query, "searchField", "quickSearch",
				"searchName", "workplace_customers_search", "templateName", "default").getBodyAsString());
	}

	@Test
	public void quickSearchGivesResultsWithLinks() throws Exception {
		// Only Globex Initech holds both words, and the upper-case INITECH still matches, so every
		// word is required and case does not count: one hit.
		JSONObject json = quickSearch(Platform.user("max"), "INITECH Globex");
		JSONArray data = json.getJSONArray("data");
		assertEquals(1, data.length());
		assertEquals("Globex Initech", data.getJSONObject(0).getString("TITLE"));
		// The link opens the customer in the 360 client by its name, initech.
		assertTrue(data.getJSONObject(0).getJSONObject("link").getString("href").contains("/vue-client-360?c=uri://customer?long=initech"));
		// The body carries the rendering template along with the data.
		assertTrue(json.getString("template").contains("{{TITLE}}"));
	}

	@Test
	public void anonymousQuickSearchIsAnError() throws Exception {
		// Without a user, the controller answers with a JSON of type error instead of results.
		assertEquals("error", quickSearch(null, "globex").getString("type"));
	}

	@Test
	public void quickSearchComponentAndItsEditor() throws Exception {
		// The controller reads the native servlet request of the current execution context, which
		// needs this open request.
		Platform.request("GET", Platform.user("ned"));
		ElementImpl element = new ElementImpl("quickSearch");
		// Element properties are strings, and minLength "3" comes back as the number 3 in the
		// configuration JSON.
		for (String[] property : new String[][] { { "searchName", "workplace_customers_search" }, { "searchField", "quickSearch" }, { "minLength", "3" },
				{ "templateName", "default" }, { "customLink", "/faq" } }) {
			element.setPropertyValue(property[0], property[1]);
		}
		QuickSearchComponentController controller = new QuickSearchComponentController();
		controller.setElementInstance(element);
		RenderModel model = new RenderModel();
		model.setValue("searchName", "workplace_customers_search");
		controller.prepareModel(ContextHandler.getRequestInstance((HttpServletRequest) InternalExecutionContext.getCurrent().getRequest().getNativeRequest()), model);
		JSONObject configuration = new JSONObject((String) model.getValue("configuration"));
		assertEquals(3, configuration.getInt("minLength"));
		assertTrue(configuration.getString("template").contains("{{TITLE}}"));
		assertEquals("Customers", model.getValue("title"));
		assertEquals("/faq", model.getValue("customLink"));

		// An editor form with three combo boxes, of which only searchName has a selection;
		// onAfterLoad fills the lists.
		CoreDocument document = new CoreDocument(new GenericResource(null, null));
		for (String name : new String[] { "searchName", "searchField", "templateName" }) {
			CoreField field = new CoreField(name);
			field.setDefaultWidget(new ComboBoxField());
			document.addField(field);
		}
		((ComboBoxField) document.getDefaultWidget("searchName")).setSelectedKey("workplace_customers_search");
		SearchEditorExtension editor = new SearchEditorExtension();
		editor.setDocument(document);
		editor.onAfterLoad();
		// The search list holds other searches too, the FAQ one among them, not only the selected
		// one.
		assertTrue(keys(document, "searchName").contains("workplace_faq_search"));
		assertTrue(keys(document, "searchField").containsAll(Arrays.asList("quickSearch", "contents")));
		// The selected search offers the default template only.
		assertEquals("[default]", keys(document, "templateName").toString());
	}

	/**
	 * Collects the option keys of a combo box field in list order.
	 */
	private static List<Object> keys(CoreDocument document, String field) {
		List<Object> keys = new ArrayList<>();
		for (IOptionList.IOption option : ((ComboBoxField) document.getDefaultWidget(field)).getList()) {
			keys.add(option.getKey());
		}
		return keys;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void globalSearchOverTheBrandingsSearches() throws Exception {
		// the search page as the platform builds it: group, form and result view
		Platform.request("GET", wes);
		// query holds the lower-case text and originalQuery the text as typed; the rendered
		// component later shows the original, Globex.
		NavigateContext context = new NavigateContext("globalSearch", "search");
		context.setParameter("query", "globex");
		context.setParameter("originalQuery", "Globex");
		GlobalSearchGroupProvider group = new GlobalSearchGroupProvider(context, new CtlAbstractGroup());
		GenericDocument document = new GenericDocument(null);
		GlobalSearchSheetProvider sheet = new GlobalSearchSheetProvider(context, document, new CtlAbstractSheet());
		sheet.setResource(new GenericResource(document, null));
		// The search button is added by name before the sheet is ready, and the test fires it
		// later under that name.
		sheet.getSheet().getButtonsContainer().add(new CtlButton("search", new CtlText("Search")));
		AbstractSearchViewProvider view = new AbstractSearchViewProvider(context, new CtlAbstractView(context)) {
		};
		group.setIncludedSheet(sheet);
		group.setIncludedView(view);
		sheet.prepareData();
		sheet.readyState();
		// The filters section gets the entries contents and extra, and the form gets an extra
		// field. These stand for a former search's form, which changing the facet must clear.
		CtlSection section = new CtlSection("filters");
		section.getEntryByName("contents");
		section.getEntryByName("extra");
		document.addField(new CoreField("extra"));
		sheet.setCurrentSection(section);
		// Once the view is initialised and the group made ready, the view holds the results of the
		// first search.
		view.init();
		group.readyState();

		CtlRadioGroup facets = sheet.getRadioGroup();
		List<String> counts = new ArrayList<>();
		for (Option option : facets.getOptions()) {
			counts.add(option.getText() + "=" + ((FacetOption) option).getCount());
		}
		// Each facet shows its search label and hit count: both customers hold Globex, and the
		// other two indexes give none.
		assertEquals("[Collaborators=0, Customers=2, News=0]", counts.toString());
		assertEquals("Collaborators Customers News", Platform.text(facets.getInputComponent().render()));
		// The selected key is the Search object itself, not its name.
		assertEquals("workplace_customers_search", ((Search) facets.getSelectedKey()).getName());
		assertEquals(2, view.getObjects().size());
		// The view information shows the hit count as its first parameter, as a string.
		assertEquals("2", ((CtlLocalizedHtmlText) view.getView().getInformation()).getParameters()[0]);

		// the user refines the query and clicks on search, then picks another facet
		document.getAbstractFieldByName("contents").setValue("initech");
		((CtlButton) sheet.getSheet().getButtonsContainer().get("search")).fireEvent(new ActionEvent(this, 0));
		// Firing the search button re-runs the search on the refined contents initech, leaving one
		// hit.
		assertEquals("Globex Initech", ((List<Document>) view.getObjects()).get(0).getTitle());
		assertEquals("1", ((CtlLocalizedHtmlText) view.getView().getInformation()).getParameters()[0]);
		// Picking the first facet, Collaborators, switches the group's search.
		facets.setSelectedKey(facets.getOptions().get(0).getKey());
		assertEquals("workplace_collaborators_search", group.getSearch().getName());
		// the fields of the former search left the form with their entries
		assertTrue(section.getEntries().isEmpty());
		assertNull(document.getAbstractFieldByName("extra"));

		// customRender puts the sheet's entries in the writer, where they are read back by name.
		TemplateWriter writer = new TemplateWriter(null);
		sheet.customRender("sheet", writer);
		assertEquals("Globex", ((GlobalSearchComponent) writer.getEntry("globalSearch")).getLabel());
		// The selector offers the customers search but not the external contacts one, which the
		// branding leaves out.
		Collection<String> globalSearches = new GlobalSearchSelectorProvider(context, new CtlAbstractView(context)).getObjects();
		assertTrue(globalSearches.contains("workplace_customers_search") && !globalSearches.contains("hub_external_contacts_search"));
	}

	@Test
	public void globalSearchPageAndHeaderInput() throws Exception {
		Platform.request("GET", wes);
		// The page extension accepts the load for wes.
		assertTrue(new GlobalSearchPageExtension().onAfterLoad(null));
		NavigateContext context = new NavigateContext("globalSearch", "header");
		// The placeholder holds ${contextPath}, which is replaced by the context path /vdoc when
		// rendered.
		context.setParameter("placeHolder", "Search ${contextPath}");
		// A current screen is set on the navigator before the header renders.
		Navigator.getNavigator().setCurrentScreen(new Screen(new CtlAbstractView(context)));
		TemplateWriter writer = (TemplateWriter) new GlobalSearchNavigation(context).render();
		assertEquals("Search /vdoc", ((GlobalSearchComponent) writer.getEntry("globalSearchInput")).getPlaceHolder());
		// The rendered text of the header input is the word Search.
		assertEquals("Search", Platform.text(writer));
	}

	@Test
	public void processesSearchBehaviour() throws Exception {
		IUser uma = Platform.user("uma");
		Platform.request("GET", uma);
		// The query typed earlier is taken from the session.
		InternalExecutionContext.getCurrent().getRequest().getSession().setAttribute("query", "le devis du client");
		GenericResource form = new GenericResource(null, null);
		CoreField channels = new CoreField("channels");
		channels.setDefaultWidget(new ComboBoxField());
		new GenericDocument(form).addField(channels);
		Search processes = XMLHelper.loadSearch("workplace_processes_search");
		// The channels field is checked for emptiness; it has no value, so the extension asks for
		// the emptyTemplate form.
		processes.getmParameters().put("FIELDLIST_TO_CHECK_FOR_EMPTY_TEMPLATE", "channels");
		ProcessesSearchExtension extension = new ProcessesSearchExtension();
		extension.initialize(new HashMap<String, Object>(), uma, processes, form, Platform.WORKFLOW.getResourceController(form));
		assertEquals("emptyTemplate", extension.getCustomFormTemplate());
		// After loading, the form's contents hold the session query, which prepareFilters turns
		// into wildcard terms. "le devis du client" gives "*devis* *client* ", with le and du
		// dropped and each kept word followed by a space.
		extension.onAfterLoad();
		Map<String, SearchElement> filters = new HashMap<>();
		filters.put("contents", new SearchElement("contents", Arrays.<Object> asList(form.getValue("contents"))));
		assertEquals("*devis* *client* ", extension.prepareFilters(filters).get("contents").getValue().get(0));

		Document document = new Document("result", "en");
		document.getMCustomValues().put("creator", "uma");
		ViewModelItem line = new ViewModelItem("result");
		// The creator login uma resolves to her account, shown as a CtlAuthor.
		extension.customizeViewModelItem(line, document);
		assertEquals(uma, ((CtlAuthor) line.getValue("sys_Creator")).getUser());
		// a creator whose account is gone: no author
		document.getMCustomValues().put("creator", "gone");
		line = new ViewModelItem("result");
		extension.customizeViewModelItem(line, document);
		// With the login unknown no author is set, while the view-more entry is still added.
		assertNull(line.getValue("sys_Creator"));
		assertNotNull(line.getValue("LG_WP_VIEW_MORE"));
		// An empty result shows the localized LG_NO_RESULT text.
		assertEquals("LG_NO_RESULT", ((CtlLocalizedText) extension.getEmptyViewWidget()).getKey());
	}

	@Test
	public void autoExecuteSearchScreens() throws Exception {
		Platform.request("GET", Platform.user("val"));
		CoreDocument document = new CoreDocument(new GenericResource(null, null));
		CoreField searchName = new CoreField("searchName");
		searchName.setDefaultWidget(new ComboBoxField());
		document.addField(searchName);
		AutoExecuteSearchEditorExtension editor = new AutoExecuteSearchEditorExtension();
		editor.setDocument(document);
		// The editor fills the searchName list with search names as keys and their labels as
		// texts.
		editor.onAfterLoad();
		List<String> labels = new ArrayList<>();
		for (Option option : ((ComboBoxField) searchName.getDefaultWidget()).getOptions()) {
			labels.add(option.getKey() + "=" + option.getText());
		}
		assertTrue(labels.contains("workplace_customers_search=Customers"));
		// the screen of the search picked in the editor, as the platform builds it, with the query
		// typed before; once ready, the platform runs its search
		InternalExecutionContext.getCurrent().getRequest().getSession().setAttribute("query", "initech");
		NavigateContext context = new NavigateContext("search", "auto");
		context.setParameter("searchName", "workplace_customers_search");
		GenericDocument form = new GenericDocument(null);
		AutoExecuteSearchSheetProvider sheet = new AutoExecuteSearchSheetProvider(context, form, null);
		sheet.setResource(new GenericResource(form, null));
		AutoExecuteSearchGroupProvider group = new AutoExecuteSearchGroupProvider(context, new CtlAbstractGroup());
		AbstractSearchViewProvider view = new AbstractSearchViewProvider(context, new CtlAbstractView(context)) {
		};
		group.setIncludedSheet(sheet);
		group.setIncludedView(view);
		// The platform's order: prepare the sheet, make the sheet and group ready, then run the
		// search.
		sheet.prepareData();
		sheet.readyState();
		group.readyState();
		group.executeSearch();
		// The form's contents take the session query, and the search finds only Globex Initech.
		assertEquals("initech", form.getAbstractFieldByName("contents").getValue());
		assertEquals("[Globex Initech]", Arrays.toString(view.getObjects().stream().map(Document::getTitle).toArray()));
		TemplateWriter writer = new TemplateWriter(null);
		sheet.customRender("sheet", writer);
		// The rendered sheet carries the labels of the more and fewer options toggles.
		assertEquals("More options|Fewer options", writer.getEntry("seeMoreOptions") + "|" + writer.getEntry("seeFewerOptions"));
	}
}
