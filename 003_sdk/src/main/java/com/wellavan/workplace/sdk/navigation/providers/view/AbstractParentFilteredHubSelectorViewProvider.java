package com.wellavan.workplace.sdk.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;
import com.wellavan.workplace.sdk.navigation.components.AbstractParentFilteredInputComponent;

import java.util.Collections;
import java.util.List;

/**
 * Provides a generic selector view provider for {@link IHubElement}.<br>
 * The provider is based on the selected Hub element as parent of the new Hub element.<br>
 * The parent field name is specified by {@link #parentSelectorFieldName}. The concrete class needs to provide the name
 * of the uri constraint used to filter the search results over the parent.
 * 
 *
 */
public abstract class AbstractParentFilteredHubSelectorViewProvider<T extends IHubElement>
		extends AbstractHubSelectorViewProvider<T> {

	private static final String FIELD_LABEL = "label";

	/**
	 * Field on the workflow current document holding the parent.
	 */
	protected String parentSelectorFieldName;

	public AbstractParentFilteredHubSelectorViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
		// The edited field must be passed as CURRENT_FIELD, and its default component must be an
		// AbstractParentFilteredInputComponent. Otherwise construction fails with a
		// NullPointerException or ClassCastException.
		CoreField field = (CoreField) context.getParameterObject("CURRENT_FIELD");
		AbstractParentFilteredInputComponent selectorInputComponent = (AbstractParentFilteredInputComponent) field
				.getDefaultComponent();
		this.parentSelectorFieldName = selectorInputComponent.getParentFieldName();
	}

	@Override
	protected List<Document> getDocuments(String filter) {
		ExternalElement parent = getSelectedParent();
		// Without a selected parent, no search runs and the view stays empty.
		if (parent == null) {
			return Collections.emptyList();
		} else {
			return super.getDocuments(filter);
		}
	}

	@Override
	protected void addConstraint(ISearchModule iSearchModule) {
		ExternalElement parent = getSelectedParent();
		// getDocuments only reaches this method once a parent is selected, so the parent is not
		// null on that path.
		iSearchModule.addConstraint(getUriConstraintName(), parent.getKey());
	}

	@Override
	protected void fetchLine(ViewModelItem viewModelItem, T hubElement) {
		viewModelItem.setValue(FIELD_LABEL, hubElement.getDisplayLabel());
	}

	/**
	 * Returns the name of the uri constraint
	 * 
	 * @return
	 */
	public abstract String getUriConstraintName();

	/**
	 * Returns the currently selected parent.
	 * 
	 * @return
	 */
	protected ExternalElement getSelectedParent() {
		ExternalElement result = null;
		IResource resource = null;
		try {
			resource = getCurrentResource();
			if (resource == null) {
				LOGGER.error("Unable to find parent resource.");
				throw new SDKException("Unable to find parent resource.");
			}

			// Null is returned when no field name is set or the resource definition has no such
			// property. A missing resource throws instead.
			if (this.parentSelectorFieldName != null
					&& resource.getDefinition().getProperty(this.parentSelectorFieldName) != null) {
				result = (ExternalElement) resource.getValue(this.parentSelectorFieldName);
			}

			return result;
		} catch (WorkflowModuleException e) {
			LOGGER.error(e);
			// Workflow errors are logged and then rethrown wrapped in an SDKException.
			throw new SDKException(e);
		}
	}

	/**
	 * Returns the resource related to the current document.
	 * 
	 * @return
	 * @throws WorkflowModuleException
	 */
	protected IResource getCurrentResource() throws WorkflowModuleException {
		CoreDocument coreDocument = (CoreDocument) getContext()
				.getParameterObject("CURRENT_DOCUMENT");
		// A document without a workflow instance is a resource. Otherwise, the workflow instance
		// holds the parent field.
		if (coreDocument.getWorkflowInstance() == null) {
			// the field is displayed for a resource
			return getWorkflowModule().getResource(coreDocument);
		} else {
			return getWorkflowModule().getWorkflowInstance(coreDocument);
		}
	}
}
