/*
 * Question-and-answer entry backed by a storage resource, with plain fields for text, language and
 * order plus links to categories and applications. Links are stored as raw storage resources:
 * every read wraps each one in a new entity object, and every write unwraps the given entities
 * back to their resources. The question uses the same field as the inherited title, so setQuestion
 * and setTitle overwrite each other.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.beans.IQuestionAndAnswer;

import java.util.ArrayList;
import java.util.List;

public class QuestionAndAnswerEntity extends NoLocalizableEntity<IStorageResource> implements IQuestionAndAnswer {

	public static final String SYSNAME_ASSOCIATED_CATEGORIES = "AssociatedCategories";
	public static final String SYSNAME_LANGUAGE = "Language";
	public static final String SYSNAME_ORDER = "Order";
	/**
	 * Same field the inherited title accessors read, which makes the question the comparison value
	 * too.
	 */
	public static final String SYSNAME_QUESTION = "sys_Title";
	public static final String SYSNAME_SHORT_ANSWER = "ShortAnswer";
	public static final String SYSNAME_DETAILED_ANSWER = "DetailedAnswer";
	public static final String SYSNAME_ASSOCIATED_APPLICATIONS = "AssociatedApplications";

	public QuestionAndAnswerEntity(IStorageResource resource) {
		super(resource);
	}

	@Override
	public String getLanguage() {
		return (String) getResource().getValue(SYSNAME_LANGUAGE);
	}

	public void setLanguage(String language) {
		getResource().setValue(SYSNAME_LANGUAGE, language);
	}

	@Override
	public int getOrder() {
		// The stored Integer is unboxed, so an unset order throws NullPointerException rather than
		// giving zero.
		return (Integer) getResource().getValue(SYSNAME_ORDER);
	}

	public void setOrder(int order) {
		getResource().setValue(SYSNAME_ORDER, order);
	}

	@Override
	public String getQuestion() {
		return (String) getResource().getValue(SYSNAME_QUESTION);
	}

	public void setQuestion(String question) {
		getResource().setValue(SYSNAME_QUESTION, question);
	}

	@Override
	public String getShortAnswer() {
		return (String) getResource().getValue(SYSNAME_SHORT_ANSWER);
	}

	public void setShortAnswer(String shortAnswer) {
		getResource().setValue(SYSNAME_SHORT_ANSWER, shortAnswer);
	}

	@Override
	public String getDetailedAnswer() {
		return (String) getResource().getValue(SYSNAME_DETAILED_ANSWER);
	}

	public void setDetailedAnswer(String detailedAnswer) {
		getResource().setValue(SYSNAME_DETAILED_ANSWER, detailedAnswer);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ICategory> getAssociatedCategories() {
		// A new list of new CategoryEntity wrappers is built on each call, so changing the
		// returned list does not change the stored links; a null stored value makes the loop
		// throw.
		List<IStorageResource> categoryResources = (List<IStorageResource>) getResource().getValue(
				SYSNAME_ASSOCIATED_CATEGORIES);
		List<ICategory> categoryEntities = new ArrayList<ICategory>();
		for (IStorageResource categoryResource : categoryResources) {
			categoryEntities.add(new CategoryEntity(categoryResource));
		}
		return categoryEntities;
	}

	public void setAssociatedCategories(List<ICategory> categories) {
		List<IStorageResource> categoryResources = new ArrayList<IStorageResource>();
		for (ICategory category : categories) {
			// Only CategoryEntity instances expose a resource to store; any other ICategory is
			// dropped without notice, so the stored list can be shorter than the input.
			if (category instanceof CategoryEntity) {
				CategoryEntity categoryEntity = (CategoryEntity) category;
				categoryResources.add(categoryEntity.getResource());
			}
		}
		// The new list replaces the stored links as a whole rather than adding to them.
		getResource().setValue(SYSNAME_ASSOCIATED_CATEGORIES, categoryResources);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<IApplication> getAssociatedApplications() {
		List<IStorageResource> applicationResources = (List<IStorageResource>) getResource().getValue(
				SYSNAME_ASSOCIATED_APPLICATIONS);
		List<IApplication> applicationEntities = new ArrayList<IApplication>();
		for (IStorageResource applicationResource : applicationResources) {
			// The factory builds an IApplication for each stored resource, again as fresh objects
			// per call.
			applicationEntities.add(ApplicationEntityFactory.getInstance(applicationResource));
		}
		return applicationEntities;
	}

	public void setAssociatedApplications(List<IApplication> applications) {
		List<IStorageResource> applicationResources = new ArrayList<IStorageResource>();
		for (IApplication application : applications) {
			// As with categories, applications that are not ApplicationEntity instances are
			// skipped.
			if (application instanceof ApplicationEntity) {
				ApplicationEntity applicationEntity = (ApplicationEntity) application;
				applicationResources.add(applicationEntity.getResource());
			}
		}
		getResource().setValue(SYSNAME_ASSOCIATED_APPLICATIONS, applicationResources);
	}
}
