/*
 * Checks the FAQ feature against one shared fixture: setUp builds a category, a process
 * application and three questions, then indexes them, and every test reads that same data. The
 * questions helper sets the current request user, runs the category controller on a render model
 * and reads the titles left under QAndAs, so ordering, the language filter and the anonymous case
 * all go through one path. The other tests drive the page, form, resource definition, view and
 * security extensions directly, each after Platform.request has set the current user.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import static org.junit.Assert.*;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.easysite.ui.runtime.RenderModel;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.StorageResource;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.view.extensions.ViewItem;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.ezs.extensions.page.FaqPageExtension;
import com.wellavan.workplace.impl.ezs.extensions.page.QuestionPageExtension;
import com.wellavan.workplace.impl.navigation.extensions.view.FAQViewExtension;
import com.wellavan.workplace.impl.process.extension.storage.FAQStorageResourceExtension;
import com.wellavan.workplace.impl.process.resource.definition.extension.FAQResourceDefinitionExtension;
import com.wellavan.workplace.impl.search.extensions.search.security.FaqSecurityExtension;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The FAQ components, question page, forms and module, the FAQ index and the FAQ security, on
 * three indexed questions of one category, two in English and one in French.
 */
public class WellavanFaqTest {

	/**
	 * The category every question is attached to, and the one the category controller is asked
	 * for.
	 */
	private static IStorageResource category;
	/**
	 * The single PROCESS application every question is associated with; whether a user may see a
	 * question depends on this application, as the last test shows.
	 */
	private static IStorageResource application;
	/**
	 * Kept because later tests open, inspect in the index and edit this question; the other two
	 * are only reached through the controller or the index.
	 */
	private static IStorageResource howToOrder;

	@BeforeClass
	public static void setUp() throws Exception {
		category = Platform.category("faq-cat", "FAQ");
		application = Platform.application("faq-app", "Orders", ApplicationType.PROCESS, category);
		application.save(Platform.SYSADMIN);
		// The Order values run against creation order, so a list sorted by Order puts "How to
		// pay?" (1) before "How to order?" (2).
		howToOrder = question("How to order?", "en", 2L);
		question("How to pay?", "en", 1L);
		// The only French question; with Order 0 it would come first in any sort, so its absence
		// from the English lists shows filtering is by language.
		question("Comment commander ?", "fr", 0L);
		// Indexing has to follow all three saves, since the controllers return search Document
		// objects and Platform.search reads the FAQ index rather than the stored resources.
		IndexingHelper.indexAll("workplace_faq");
	}

	/**
	 * Creates a QuestionAndAnswer resource in the FAQ catalog and saves it as sysadmin; category
	 * and application must already be set, since both are linked here.
	 */
	private static IStorageResource question(String title, String language, Long order) throws Exception {
		IStorageResource question = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN,
				Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getFaqCatalog(), "QuestionAndAnswer"), title);
		question.setValue("sys_Title", title);
		question.setValue("Language", language);
		question.setValue("Order", order);
		// The answer text derived from the title is what questionPageModuleAndForms expects back
		// as the answer marker.
		question.setValue("ShortAnswer", "Answer to " + title);
		question.setValue("AssociatedCategories", Arrays.asList(category));
		question.setValue("AssociatedApplications", Arrays.asList(application));
		question.save(Platform.SYSADMIN);
		return question;
	}

	/**
	 * The titles the category's FAQ component shows to a user (null: anonymous).
	 */
	@SuppressWarnings("unchecked")
	private static List<String> questions(String login, String language) throws Exception {
		// A null login means an anonymous request; the language is only set on a real user, so for
		// null it is ignored.
		IUser user = login == null ? null : Platform.user(login);
		if (user != null) {
			user.setLanguage(language);
		}
		Platform.request("GET", user);
		RenderModel model = new RenderModel();
		model.setValue("categories", Arrays.asList(category.getProtocolURI()));
		// With "0" the tests expect every matching question back, whereas "1" in the process
		// service test keeps a single one.
		model.setValue("maxQuestionToShow", "0");
		new WellavanFaqCategoryController().prepareModel(model);
		List<String> titles = new ArrayList<>();
		// When the controller leaves QAndAs unset, the empty titles list itself is iterated, so
		// the result is [] instead of a NullPointerException; the anonymous case relies on this.
		for (Document document : (List<Document>) Optional.ofNullable(model.getValue("QAndAs")).orElse(titles)) {
			titles.add(document.getTitle());
		}
		return titles;
	}

	@Test
	public void questionsOfACategoryByOrder() throws Exception {
		// eve reads English: the French question is dropped and the two English ones come by
		// Order, 1 then 2.
		assertEquals("[How to pay?, How to order?]", questions("eve", "en").toString());
		// the question's document in the FAQ index
		Map<String, Object> indexed = Platform.search("workplace_faq_search", "TITLE", "order").get(0).getMCustomValues();
		// Expected index fields of howToOrder: searchable true, Order kept as the Long 2, hideLink
		// "hidden", the category label "FAQ", and a hyperlink to the question page with the
		// protocol URI in q.
		assertEquals(Arrays.asList(true, 2L, "hidden", "FAQ", "/vdoc/easysite/workplace/question?q=" + howToOrder.getProtocolURI()),
				Arrays.asList(indexed.get("searchable"), indexed.get("Order"), indexed.get("hideLink"), indexed.get("AssociatedCategoriesLabel"), indexed.get("HYPERLINK")));
		// contains rather than equals because the indexed value is a string that may join several
		// protocol URIs with "|", as in the security test.
		assertTrue(indexed.get("AssociatedApplications").toString().contains(application.getProtocolURI()));
	}

	@Test
	public void questionPageModuleAndForms() throws Exception {
		IUser fay = Platform.user("fay");
		// The q parameter carries the protocol URI of the question the page must load.
		Platform.request("GET", fay, "q", howToOrder.getProtocolURI());
		assertTrue(new QuestionPageExtension().onBeforeLoad());
		// The page extension leaves its results as markers on the site execution context of the
		// current request.
		IMarkerModel marker = ((InternalSiteExecutionContext) InternalExecutionContext.getCurrent()).getMarkerModel();
		assertEquals("How to order?", marker.getValue("question"));
		assertEquals("Answer to How to order?", marker.getValue("answer"));
		assertEquals("en", WorkplaceModuleFactory.getQuestionAndAnswerModule().findByProtocolURI(Platform.SYSADMIN, howToOrder.getProtocolURI()).getLanguage());
		// Loading the form through the storage extension is expected to fill the Language list
		// with two choices.
		Platform.form(new FAQStorageResourceExtension(), howToOrder, fay).onAfterLoad();
		assertEquals(2, ((StorageResource) howToOrder).getList("Language").size());

		FAQResourceDefinitionExtension check = new FAQResourceDefinitionExtension();
		check.setResource(howToOrder);
		// onBeforeSave accepts the question while only PROCESS applications are associated, and
		// throws IllegalArgumentException once a DOCUMENT application is added.
		assertTrue(check.onBeforeSave());
		howToOrder.setValue("AssociatedApplications", Arrays.asList(application, Platform.application("faq-files", "Files", ApplicationType.DOCUMENT, category)));
		try {
			check.onBeforeSave();
			fail("a document application was associated");
		} catch (IllegalArgumentException expected) {
			// only PROCESS applications
		} finally {
			// Restores the single PROCESS application whatever happened, so howToOrder reads the
			// same in other tests; the change was only set, never saved.
			howToOrder.setValue("AssociatedApplications", Arrays.asList(application));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void faqPageProcessServiceQuestionsAndAllQuestionsLink() throws Exception {
		Platform.request("GET", Platform.user("ida"));
		assertTrue(new FaqPageExtension().onBeforeLoad());
		assertEquals("Questions and answers", ((InternalSiteExecutionContext) InternalExecutionContext.getCurrent()).getMarkerModel().getValue("app.title"));
		RenderModel model = new RenderModel();
		model.setValue("processServices", Arrays.asList(application.getProtocolURI()));
		// With a limit of 1, only the first question by Order of this application, "How to pay?",
		// is kept.
		model.setValue("maxQuestionToShow", "1");
		new WellavanFaqProcessServiceController().prepareModel(model);
		List<Document> found = (List<Document>) model.getValue("QAndAs");
		assertEquals("1 How to pay?", found.size() + " " + found.get(0).getTitle());

		ISiteModule site = Modules.getSiteModule();
		// The "faq" page container of the Workplace site; its protocol URI is given to the
		// category controller, which is expected to turn it into the page path.
		IPageContainer faq = site.getPageContainer(Platform.SYSADMIN, site.getSiteByName(Platform.SYSADMIN, Platform.boot().getSiteName()), "faq");
		model = new RenderModel();
		model.setValue("allQuestionsPage", faq.getProtocolURI());
		new WellavanFaqCategoryController().prepareModel(model);
		assertEquals("/vdoc/easysite/workplace/faq", model.getValue("allQuestionsPageLink"));
	}

	@Test
	public void languageColumnOfTheQuestionsView() throws Exception {
		Platform.request("GET", Platform.user("jon"));
		FAQViewExtension extension = new FAQViewExtension();
		// Both columns are built with 0; after onPrepareColumns the Language column is expected to
		// be neither sortable nor filterable, while the title column stays sortable.
		List<ViewModelColumn> columns = Arrays.asList(new ViewModelColumn("Language", "Language", 0), new ViewModelColumn("sys_Title", "Title", 0));
		extension.onPrepareColumns(columns);
		ViewModelItem line = new ViewModelItem(howToOrder.getId());
		// The extension writes the display name of the stored language into the line: "en" becomes
		// "English".
		extension.onPrepareItem(new ViewItem(line, howToOrder));
		assertEquals("English", line.getValue("Language"));
		assertEquals("false false true", columns.get(0).isSortable() + " " + columns.get(0).isFilterable() + " " + columns.get(1).isSortable());
	}

	@Test
	public void questionsInTheUsersLanguageOnly() throws Exception {
		// gil reads French, so only the French question remains although the English ones share
		// its category.
		assertEquals("[Comment commander ?]", questions("gil", "fr").toString());
	}

	@Test
	public void noQuestionForWhoMayNotOpenTheApplication() throws Exception {
		assertEquals("[]", questions(null, "en").toString());
		Document document = new Document("question", "en");
		// The value as the index holds it: protocol URIs joined by "|", here the same application
		// twice.
		document.getMCustomValues().put("AssociatedApplications", application.getProtocolURI() + "|" + application.getProtocolURI());
		FaqSecurityExtension security = new FaqSecurityExtension();
		// The anonymous user is refused the question, while hal, a platform user, is allowed
		// because of the application it is associated with.
		security.initialize(DirectoryModuleImpl.anonymous(), null);
		assertFalse(security.isAllowed(document));
		security.initialize(Platform.user("hal"), null);
		assertTrue(security.isAllowed(document));
	}
}
