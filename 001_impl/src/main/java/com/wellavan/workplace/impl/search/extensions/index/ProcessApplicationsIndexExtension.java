package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.comparators.IElementComparator;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.core.controllers.interfaces.more.IIncrementalSupport;
import com.axemble.axvdocsearch.exceptions.CollectSourceDataException;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseVDPJProcessResourceIndexExtension;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * Extension class to index Applications of type process management
 */
public class ProcessApplicationsIndexExtension extends BaseVDPJProcessResourceIndexExtension {

	/**
	 * Protocol URIs, as returned by getProtocolURI(true), of workflow containers left out of
	 * collection. When the parameter is not set this stays empty, so no container is skipped.
	 */
	protected Collection<String> workflowContainersExceptions = new ArrayList<String>();
	protected Collection<String> filterCustomtagContent = new ArrayList<String>();

	@Override
	public void initialize(final Map<String, Object> parameters, final Index index) {
		super.initialize(parameters, index);
		String exceptionsString = (String) parameters.get("WORKFLOWCONTAINERS_EXCEPTIONS");
		if (!StringUtils.isEmpty(exceptionsString)) {
			// Entries are split on ';' and not trimmed, so "a; b" keeps " b" with its leading
			// space. Trailing separators add nothing: "a;b;" gives [a, b]. The list is fixed-size.
			workflowContainersExceptions = Arrays.asList(exceptionsString.split("\\;"));
		}
		String filterCustomtagContentString = (String) parameters.get("FILTERCUSTOMTAG_DEFAULT_CONTENT");
		if (!StringUtils.isEmpty(filterCustomtagContentString)) {
			// The order of these tag names is the order their values are joined in the
			// FILTERCUSTOMTAG value.
			filterCustomtagContent = Arrays.asList(filterCustomtagContentString.split("\\;"));
		}

	}

	/**
	 * Returns all the objects appearing in the index
	 * 
	 * @param locale Locale of the search
	 * @return All the objects to index
	 */
	@Override
	public Collection<Object> getAllObjectsToIndex(final Locale locale) {
		Collection<Object> cObject = new ArrayList<Object>();
		IContext sysadminContext = iWorkflowModule.getSysadminContext();
		try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule();) {
			// Look up all data for all Applications of management process type
			Collection<IApplication> applications = applicationModule.findByType(sysadminContext,
					ApplicationType.PROCESS);
			/**
			 * Iterating over every apps
			 */
			if (applications != null) {
				for (IApplication application : applications) {
					// The casts assume every PROCESS application resolves to a storage resource
					// built as a ProcessApplicationEntity. Any other type fails with
					// ClassCastException.
					IStorageResource resourceApplication = (IStorageResource) iWorkflowModule
							.getElementByProtocolURI(application.getId());
					ProcessApplicationEntity entity = (ProcessApplicationEntity) ApplicationEntityFactory
							.getInstance(resourceApplication);
					/**
					 * Getting all documents for the current app
					 */
					cObject.addAll(getAllDocumentsForApplication(sysadminContext, entity));
				}
			}
		} catch (ModuleException e) {
			log.error(e);
			// The method declares no checked exception, so module failures are rethrown wrapped.
			throw new SDKException(e);
		}
		return cObject;
	}

	/**
	 * Returns objects that must be added to the existing index, on incremental
	 * indexation. If your extension supports incremental indexation, do implements
	 * this method
	 * 
	 * @param locale Locale of the search
	 * @return All the objects to index
	 */
	@Override
	public Collection<Object> getLastObjectsToIndex(final Locale locale) {
		// The comparator set removes duplicates by comparator, not by equals. Results from several
		// applications and queries therefore appear once.
		Set<Object> cObject = new TreeSet<Object>(new IElementComparator());
		IContext sysadminContext = iWorkflowModule.getSysadminContext();
		try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule();) {
			IIndexController controller = index.getIndexController();
			if (controller instanceof IIncrementalSupport) {
				Date lastDate = ((IIncrementalSupport) controller).getLastRunIndexation(locale, index);
				// No recorded previous run means there is no lower date bound, so every document
				// is collected. That full pass opens its own application module while this one is
				// still open.
				if (lastDate == null) { // full re-indexation is run, if no last date
					log.error(
							"First indexation : we can't run an incremental indexation; full indexation is run instead.");
					return this.getAllObjectsToIndex(locale);
				}
				// Look up all data for all Applications of management process type
				Collection<IApplication> applications = applicationModule.findByType(sysadminContext,
						ApplicationType.PROCESS);
				/**
				 * Getting last created and modified data for all apps
				 */
				cObject.addAll(getLastDocumentsToIndex(sysadminContext, lastDate, applications));
			} else {
				// If the indexer doesn't support incremental indexation, we try to run full
				// re-indexation
				log.error(
						"Your index controller isn't managing incremental indexation; full indexation is run instead.");
				return this.getAllObjectsToIndex(locale);
			}
		} catch (ModuleException e) {
			log.error(e);
			throw new CollectSourceDataException(e);
		}
		return cObject;
	}

	/**
	 * Gets All the objects from the data source corresponding to the workflow
	 * container defined in the application entity.
	 * 
	 * @param sysadminContext    {@link IContext}
	 * @param entity             {@link ProcessApplicationEntity}
	 * @return the collection of all {@link IWorkflowInstance}
	 * @throws {@link WorkflowModuleException}
	 */
	private Collection<IWorkflowInstance> getAllDocumentsForApplication(IContext sysadminContext,
			ProcessApplicationEntity entity) throws WorkflowModuleException {
		Collection<IWorkflowInstance> cObject = new ArrayList<IWorkflowInstance>();
		// Applications with no workflow container, or whose container URI is listed in the
		// exceptions, add nothing. The result is then an empty list, never null.
		if (entity.getWorkflowContainer() != null && !workflowContainersExceptions.contains(entity.getWorkflowContainer().getProtocolURI(true))) {
			IViewController viewController = iWorkflowModule.getViewController(sysadminContext,
					IWorkflowInstance.class);

			Collection<IWorkflowInstance> cWorkflowInstance = viewController
					.evaluate(entity.getWorkflowContainer());

			if (cWorkflowInstance != null) {
				cObject.addAll(cWorkflowInstance);
			}
		}
		return cObject;
	}

	/**
	 * Gets the last objects (updated or created) from the data source corresponding
	 * to the workflow container defined in the application.
	 * 
	 * @param sysadminContext    {@link IContext}
	 * @param lastIndexationDate {@link Date} of last indexation
	 * @param applications       {@link Collection} of {@link IApplication}
	 * @return The collection of all {@link IWorkflowInstance}
	 * @throws {@link ModuleException}
	 */
	private Set<IWorkflowInstance> getLastDocumentsToIndex(IContext sysadminContext, Date lastIndexationDate,
			Collection<IApplication> applications) throws ModuleException {
		// Documents found by both the creation-date and modification-date queries are kept once.
		Set<IWorkflowInstance> cObject = new TreeSet<IWorkflowInstance>(new IElementComparator());
		if (applications != null) {
			for (IApplication application : applications) {
				IStorageResource resourceApplication = (IStorageResource) iWorkflowModule
						.getElementByProtocolURI(application.getId());
				ProcessApplicationEntity entity = (ProcessApplicationEntity) ApplicationEntityFactory
						.getInstance(resourceApplication);
				Collection<IWorkflowInstance> cWorkflowInstance;
				if (entity.getWorkflowContainer() != null && !workflowContainersExceptions.contains(entity.getWorkflowContainer().getProtocolURI(true))) {
					IViewController viewController = iWorkflowModule.getViewController(sysadminContext,
							IWorkflowInstance.class);
					// This query is run without access filtering, so documents are collected
					// whatever the sysadmin context may see.
					viewController.setSecurityApplied(false);
					// The date is converted to a Timestamp through its millisecond value, for use
					// as the lower bound on creation date.
					viewController.addGreaterConstraint("sys_CreationDate",
							new Timestamp(lastIndexationDate.getTime()));
					cWorkflowInstance = viewController
							.evaluate(entity.getWorkflowContainer());
					safeAddAll(cObject, cWorkflowInstance);
					// A fresh view controller is fetched so the creation-date constraint does not
					// also restrict the modification-date query.
					viewController = iWorkflowModule.getViewController(sysadminContext, IWorkflowInstance.class);
					viewController.addGreaterConstraint("sys_ModificationDate",
							new Timestamp(lastIndexationDate.getTime()));
					cWorkflowInstance = viewController
							.evaluate(entity.getWorkflowContainer());
					safeAddAll(cObject, cWorkflowInstance);
				}
			}
		}
		return cObject;
	}

	/**
	 * A view evaluation may return null; that is treated as no results.
	 */
	private void safeAddAll(Set<IWorkflowInstance> cObject, Collection<IWorkflowInstance> cWorkflowInstance) {
		if (cWorkflowInstance != null) {
			cObject.addAll(cWorkflowInstance);
		}
	}

	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		// The configured tags' values are joined, each preceded by a space, and empty ones are
		// skipped. For example, REFERENCE "R-1" and TITLE "Offer" give " R-1 Offer". The result
		// always holds one string, which is "" when nothing matches.
		if ("FILTERCUSTOMTAG".equals(customTag.getName())) {
			Collection<Object> cObject = new ArrayList<Object>();
			StringBuilder concatString = new StringBuilder();
			for (String filterCustomtag : filterCustomtagContent) {
				String tagValue = extractString(locale, sourceObject, filterCustomtag);
				if (!StringUtils.isEmpty(tagValue)) {
					concatString.append(' ').append(tagValue);
				}
			}
			cObject.add(concatString.toString());
			return cObject;
		} else if ("WORKFLOWCONTAINERLABEL".equals(customTag.getName())) {
			Collection<Object> cObject = new ArrayList<Object>();
			// This assumes the indexed object is a workflow instance.
			cObject.add(((IWorkflowInstance) sourceObject).getWorkflow().getWorkflowContainer().getLabel());
			return cObject;
		} else if ("CREATIONDATETimestamp".equals(customTag.getName())) {
			Collection<Object> cObject = new ArrayList<Object>();
			Date creationDate = getCreationDateTagValue(locale, sourceObject);
			if (creationDate != null) {
				// The value is stored as epoch milliseconds in decimal. For example, a date 1000
				// ms after the epoch gives "1000". With no creation date the tag gets no value.
				String timestamp = String.valueOf(creationDate.getTime());
				cObject.add(timestamp);
			}
			return cObject;
		}else if("creator".equals(customTag.getName())) {
			Collection<Object> cObject = new ArrayList<Object>();
			// Only the login is indexed. ProcessesSearchExtension resolves it back to a user for
			// display.
			if(((IWorkflowInstance) sourceObject).getValue("sys_Creator")!=null) {
				cObject.add(((IUser)((IWorkflowInstance) sourceObject).getValue("sys_Creator")).getLogin());
			}
			return cObject;
		}else {
			return super.getCustomTagValue(locale, sourceObject, customTag);
		}
	}

	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		String uri = ((IWorkflowInstance) sourceObject).getURI();
		// Only one leading slash is removed: "/a/b" becomes "a/b", and "//a" becomes "/a".
		if (uri.startsWith("/")) {
			uri = uri.substring(1);
		}
		return uri;
	}

	/**
	 * REFERENCE and TITLE come from the base tag getters. Any other name goes through
	 * getCustomTagValue with the index's tag definition, and only its first value is used, cast to
	 * String. Null is returned when there is no value.
	 */
	private String extractString(Locale locale, Object sourceObject, String customTagName) {
		switch (customTagName) {
		case "REFERENCE":
			return getReferenceTagValue(locale, sourceObject);
		case "TITLE":
			return getTitleTagValue(locale, sourceObject);
		default:
			Collection<Object> objects = getCustomTagValue(locale, sourceObject,
					index.getCustomTag(customTagName));
			if (objects != null && !objects.isEmpty()) {
				return (String) objects.iterator().next();
			}
			break;
		}
		return null;
	}
}
