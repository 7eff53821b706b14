package com.wellavan.workplace.impl.configuration;

import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;

/**
 * This is a mutable holder with no synchronization or loading logic. Every field is null until its
 * setter is called, and instances shared between threads need outside coordination.
 */
public class WorkplaceCache {
	private IOrganization 	defaultOrganization;
	private IProject 		wellavanWorkplaceProject;
	private IResourceDefinition 	addressResourceDefinition	;
	private ICatalog 				middleOfficeCatalog			;
	private ICatalog 				faqCatalog					;
	private IStorageResource 		customerPageConfiguration	;
	private IOrganization 			internalOrganization		;

	private IResourceDefinition 	activityResourceDefinition;
	private IResourceDefinition 	applicationResourceDefinition;
	/**
	 * @return the wellavanWorkplaceProject
	 */
	public IProject getWellavanWorkplaceProject() {
		return wellavanWorkplaceProject;
	}

	/**
	 * @param wellavanWorkplaceProject the wellavanWorkplaceProject to set
	 * @return this cache
	 */
	public WorkplaceCache setWellavanWorkplaceProject(
			IProject wellavanWorkplaceProject) {
		this.wellavanWorkplaceProject = wellavanWorkplaceProject;
		// Returning this lets setters be chained, for example new
		// WorkplaceCache().setWellavanWorkplaceProject(p).setDefaultOrganization(o).
		return this;
	}

	public ICatalog getMiddleOfficeCatalog() {
		return middleOfficeCatalog;
	}

	public WorkplaceCache setMiddleOfficeCatalog(ICatalog middleOfficeCatalog) {
		this.middleOfficeCatalog = middleOfficeCatalog;
		return this;
	}

	public IOrganization getDefaultOrganization() {
		return defaultOrganization;
	}

	public WorkplaceCache setDefaultOrganization(IOrganization defaultOrganization) {
		this.defaultOrganization = defaultOrganization;
		return this;
	}

	/**
	 * @return the customerPageConfiguration
	 */
	public IStorageResource getCustomerPageConfiguration() {
		return customerPageConfiguration;
	}

	/**
	 * @param customerPageConfig the customerPageConfiguration to set
	 * @return this cache
	 */
	public WorkplaceCache setCustomerPageConfiguration(IStorageResource customerPageConfig) {
		this.customerPageConfiguration = customerPageConfig;
		return this;
	}

	/**
	 * @return the addressResourceDefinition
	 */
	public IResourceDefinition getAddressResourceDefinition() {
		return addressResourceDefinition;
	}

	/**
	 * @param addressResourceDefinition the addressResourceDefinition to set
	 * @return this cache
	 */
	public WorkplaceCache setAddressResourceDefinition(
			IResourceDefinition addressResourceDefinition) {
		this.addressResourceDefinition = addressResourceDefinition;
		return this;
	}

	/**
	 * @return the internalOrganization
	 */
	public IOrganization getInternalOrganization() {
		return internalOrganization;
	}

	/**
	 * @param internalOrganization the internalOrganization to set
	 * @return this cache
	 */
	public WorkplaceCache setInternalOrganization(IOrganization internalOrganization) {
		this.internalOrganization = internalOrganization;
		return this;
	}

	/**
	 * @return the activityResourceDefinition
	 */
	public IResourceDefinition getActivityResourceDefinition() {
		return activityResourceDefinition;
	}

	/**
	 * @param activityResourceDefinition the activityResourceDefinition to set
	 */
	public void setActivityResourceDefinition(
			IResourceDefinition activityResourceDefinition) {
		// Unlike most setters here, this one returns void, so a setter chain must end on it.
		this.activityResourceDefinition = activityResourceDefinition;
	}

	/**
	 * @return the applicationResourceDefinition
	 */
	public IResourceDefinition getApplicationResourceDefinition() {
		return applicationResourceDefinition;
	}

	/**
	 * @param applicationResourceDefinition the applicationResourceDefinition to set
	 */
	public void setApplicationResourceDefinition(
			IResourceDefinition applicationResourceDefinition) {
		// This setter also returns void and cannot sit in the middle of a chain.
		this.applicationResourceDefinition = applicationResourceDefinition;
	}

	/**
	 * @return the faqCatalog
	 */
	public ICatalog getFaqCatalog() {
		return faqCatalog;
	}

	/**
	 * @param faqCatalog the faqCatalog to set
	 */
	public void setFaqCatalog(ICatalog faqCatalog) {
		// This setter returns void as well. The FAQ catalog must be set in a separate statement
		// from chained setters.
		this.faqCatalog = faqCatalog;
	}

}
