/*
 * Feeds a search index with the workflow instances of the process containers listed in the
 * workplace configuration. It maps each instance to tag values. A full run collects every
 * instance. An incremental run uses the index controller's last run date when the controller
 * supports it, and falls back to a full run otherwise. Custom tags are the workflow label, the
 * translated document state, the earliest max end date of started tasks, the customer key and the
 * creator login; any other tag goes to the parent. Workflow errors are logged and rethrown as
 * CollectSourceDataException.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.comparators.IElementComparator;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.core.controllers.interfaces.more.IIncrementalSupport;
import com.axemble.axvdocsearch.exceptions.CollectSourceDataException;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseVDPJProcessResourceIndexExtension;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ITaskInstance;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.lists.domain.List;
import com.axemble.vdp.resource.domain.Property;
import com.axemble.vdp.workflow.domain.ProcessWorkflowInstance;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TreeSet;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.turbine.Turbine;

public class CustomerTicketIndexExtension extends BaseVDPJProcessResourceIndexExtension {
	
	/**
	 * Used both as the custom tag name and as the workflow field read for that tag.
	 */
	public static final String CUSTOMER													= "CUSTOMER";
	/**
	 * Names both the resource property whose list holds the state labels and the field holding the
	 * state code.
	 */
	private static final String FIELD_DOCUMENT_STATE = "DocumentState";
	
	private static final Logger LOG = Logger.getLogger(CustomerTicketIndexExtension.class);
	
	@Override
	public Collection<Object> getAllObjectsToIndex(Locale locale) {
		Collection<Object> cObject = new ArrayList<>();
		Collection<IWorkflowContainer> workflowContainers = WorkplaceConfiguration.getInstance().getCustomer360ProcessList();
		try {
			for (IWorkflowContainer workflowContainer : workflowContainers) {
				// A new view controller is made for each container, and its results are added to
				// the combined collection.
				IViewController viewController = iWorkflowModule.getViewController(this.context, IWorkflowInstance.class);
				Collection<IWorkflowInstance> cWorkflowInstance = viewController.evaluate(workflowContainer);
				// A null evaluation result adds nothing for that container.
				if (cWorkflowInstance != null) {
					cObject.addAll(cWorkflowInstance);
				}
			}
		} catch (WorkflowModuleException e) {
			LOG.error(e);
			throw new CollectSourceDataException(e);
		}
		return cObject;
	}

	@Override
	public Collection<Object> getLastObjectsToIndex(Locale locale) {
		// The TreeSet keeps elements that IElementComparator ranks equal only once, so an instance
		// returned by both incremental queries is stored a single time.
		Collection<Object> cObject = new TreeSet<>(new IElementComparator());
		try {
			IIndexController iIndexController = this.index.getIndexController();
			if (iIndexController instanceof IIncrementalSupport) {
				// The last run date is asked for per locale and per index; null means the index
				// has never been built.
				Date lastIndexationDate = ((IIncrementalSupport) iIndexController).getLastRunIndexation(locale, this.index);
				if (lastIndexationDate == null) {
					log.error("First indexation : we can't run an incremental indexation; full indexation is run instead.");
					cObject.addAll(getAllObjectsToIndex(locale));
				} else {
					// Only instances created or modified after the last run are collected.
					cObject.addAll(getLastObjectToIndex(lastIndexationDate));
				}
			} else {
				log.error("Your index controller isn't managing incremental indexation; full indexation is run instead.");
				cObject.addAll(getAllObjectsToIndex(locale));
			}
		} catch (WorkflowModuleException e) {
			LOG.error(e);
			throw new CollectSourceDataException(e);
		}
		return cObject;
	}
	
	
	/**
	 * Runs two queries per configured container: one for instances created after the date and one
	 * for instances modified after it. The combined list can hold the same instance twice.
	 */
	private Collection<Object> getLastObjectToIndex(final Date lastIndexationDate) throws WorkflowModuleException {
		Collection<Object> cObject = new ArrayList<>();
		for (IWorkflowContainer workflowContainer : WorkplaceConfiguration.getInstance().getCustomer360ProcessList()) {
			IViewController viewController = this.iWorkflowModule.getViewController(this.context, IWorkflowInstance.class);
			viewController.setSecurityApplied(false);
			// The date is converted to a Timestamp with the same millisecond value for the
			// creation-date constraint.
			viewController.addGreaterConstraint("sys_CreationDate", new Timestamp(lastIndexationDate.getTime()));
			Collection<IWorkflowInstance> cWorkflowInstance = viewController.evaluate(workflowContainer);
			if (cWorkflowInstance != null) {
				cObject.addAll(cWorkflowInstance);
			}

			// A fresh controller is used so that the creation-date constraint above does not also
			// apply to the modification-date query.
			viewController = iWorkflowModule.getViewController(this.context, IWorkflowInstance.class);
			viewController.addGreaterConstraint("sys_ModificationDate", new Timestamp(lastIndexationDate.getTime()));
			Collection<IWorkflowInstance> cWorkflowInstance2 = viewController.evaluate(workflowContainer);
			if (cWorkflowInstance2 != null) {
				cObject.addAll(cWorkflowInstance2);
			}
		}
		return cObject;
	}

	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		// sourceObject must be an IWorkflowInstance, or the cast throws.
		IWorkflowInstance workflowInstance = (IWorkflowInstance) sourceObject;
		Collection<Object> objectsToIndex = new ArrayList<>();
		if ("workflowLabel".equals(customTag.getName())) {
			// Indexes the label of the container that owns the instance's workflow.
			objectsToIndex.add(workflowInstance.getWorkflow().getWorkflowContainer().getLabel());
		} else if ("DocumentState".equals(customTag.getName())) {
			appendDocumentState(locale, workflowInstance, objectsToIndex);
		} else if ("dateEnd".equals(customTag.getName())) {
		    appendDateEnd(workflowInstance, objectsToIndex);
		} else if (CUSTOMER.equals(customTag.getName())) {
			// A null customer value indexes nothing; otherwise it is cast to ExternalElement and
			// its key is indexed.
			if(workflowInstance.getValue(CUSTOMER) != null){
				objectsToIndex.add(((ExternalElement) workflowInstance.getValue(CUSTOMER)).getKey());
			}
		} else if ("creator".equals(customTag.getName())) {
			// Assumes sys_Creator holds a non-null IUser.
			objectsToIndex.add(((IUser) workflowInstance.getValue("sys_Creator")).getLogin());
		} else {
			objectsToIndex.addAll(super.getCustomTagValue(locale, sourceObject, customTag));
		}
		return objectsToIndex;
	}
	
	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		// The link is the webapp context path followed by the instance URI.
		return Turbine.getContextPath() + ((IWorkflowInstance) sourceObject).getURI();
	}

	/**
	 * Indexes the earliest max end date among the started tasks.
	 * @param workflowInstance The workflow instance
	 * @param objectsToIndex The objects to index 
	 */
	private void appendDateEnd(IWorkflowInstance workflowInstance, Collection<Object> objectsToIndex) {
		// Holds the smallest max end date seen so far; it stays null until the first task is read.
		Date minMaxEndDate = null;
		try {
		    Collection<ITaskInstance> iTaskInstances = iWorkflowModule.getStartedTaskInstances(getContext(), workflowInstance);
		    // emptyIfNull turns a null task collection into an empty loop, so nothing is indexed.
		    for (ITaskInstance iTaskInstance : CollectionUtils.emptyIfNull(iTaskInstances)) {
		    	Date currentDate = iTaskInstance.getMaxEndedDate();
		    	// With started tasks whose max end dates are T1 and an earlier T2, the loop keeps
		    	// T2.
		    	if(minMaxEndDate == null || currentDate.before(minMaxEndDate)) {
				    minMaxEndDate = currentDate;
		    	}
			}
		} catch (WorkflowModuleException e) {
			LOG.error(e);
			throw new CollectSourceDataException(e);
		}
		
		// An instance with no started tasks gets no value for this tag.
		if(minMaxEndDate != null) {
			objectsToIndex.add(minMaxEndDate);
		}
	}

	private void appendDocumentState(Locale locale, IWorkflowInstance workflowInstance, Collection<Object> objectsToIndex) {
		// Casts to ProcessWorkflowInstance to reach the resource definition holding the
		// DocumentState property.
		ProcessWorkflowInstance processWorkflowInstance = (ProcessWorkflowInstance) workflowInstance;
		Property property = processWorkflowInstance.getResource().getDefinition().getProperty(FIELD_DOCUMENT_STATE);
		// A missing property or a property without a list indexes nothing.
		if(property != null) {
			List list = property.getList();
			if(list != null) {
				// Translates the stored state code to its list label in the locale's language.
				objectsToIndex.add(list.getValueLabel((String)workflowInstance.getValue(FIELD_DOCUMENT_STATE), locale.getLanguage()));
			}
		}
	}
}
