/*
 * Checks that the application indicator controller answers with a JSON indicator computed by the
 * strategy classes an application lists in its extension classes. The nested strategy picks the
 * process view that gets counted. The helper stores a process application with a given container
 * and extension list, then serves it a GET request. Each assertion checks the response body and
 * its Cache-Control header in one string.
 */
package com.wellavan.workplace.impl.controllers;

import static org.junit.Assert.assertEquals;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.sdk.beans.IProcessApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.extension.impl.AbstractProcessViewIndicatorStrategy;

import org.junit.Test;

/**
 * An application's indicator, computed by the strategies named in its extension classes.
 */
public class ApplicationIndicatorControllerTest {

	/** Counts the documents of the process's view "ALL". */
	public static class AllDocuments extends AbstractProcessViewIndicatorStrategy {
		/**
		 * Looks up the view named "ALL" in the application's own container, so only that process's
		 * documents reach the count.
		 */
		@Override
		protected IView getView(IContext context, IProcessApplication application, IWorkflowModule module, IWorkflowContainer container) throws ModuleException {
			return module.getView(context, container, "ALL");
		}
	}

	/**
	 * The reference is used as both reference and title, and also names the category and the user,
	 * so each call works on its own category and user. Both values are set before the save so the
	 * controller reads them from the stored application. The application's protocol URI is passed
	 * as the "applicationUri" parameter.
	 */
	private static SimpleHttpServletResponse indicator(String reference, IWorkflowContainer process, String extensions) throws Exception {
		IStorageResource application = Platform.application(reference, reference, ApplicationType.PROCESS, Platform.category("category-" + reference, "Services"));
		application.setValue("workflowContainer", process);
		application.setValue("extensionClasses", extensions);
		application.save(Platform.SYSADMIN);
		return Platform.serve(new ApplicationIndicatorController(), "GET", Platform.user("user-" + reference), "applicationUri", application.getProtocolURI());
	}

	@Test
	public void strategiesComputeTheIndicator() throws Exception {
		IWorkflowContainer purchases = Platform.process("Office", "Purchases");
		Platform.document(purchases, "Laptop");
		Platform.document(purchases, "Chair");
		Platform.document(Platform.process("Office", "Holidays"), "August");
		// The extension list is comma-and-space separated and mixes a base extension with the
		// nested strategy. The count comes out as 2: the two Purchases documents are in the "ALL"
		// view, while the August document belongs to another process.
		SimpleHttpServletResponse response = indicator("app-purchases", purchases, "com.wellavan.workplace.sdk.extension.base.BaseIndicatorExtension, " + AllDocuments.class.getName());
		// When a strategy produced the count, the response carries no Cache-Control header, so the
		// concatenation ends in "null".
		assertEquals("{\"type\":\"COUNTER\",\"count\":2} null", response.getBodyAsString() + " " + response.getHeader("Cache-Control"));
		// a class that cannot be loaded is left out: no strategy, no count, cached for a day
		response = indicator("app-plain", null, "com.example.Missing");
		// No container and no loadable class give type NONE with a null count, cached for 86400 s
		// (24 × 3600, one day).
		assertEquals("{\"type\":\"NONE\",\"count\":null} max-age=86400", response.getBodyAsString() + " " + response.getHeader("Cache-Control"));
	}
}
