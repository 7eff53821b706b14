/*
 * Maps FAQ question-and-answer records stored under the QuestionAndAnswer resource definition to
 * entities, and points the bean module base at the FAQ catalog set in the Workplace configuration.
 */
package com.wellavan.workplace.impl.modules;

import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.QuestionAndAnswerEntity;
import com.wellavan.workplace.sdk.beans.IQuestionAndAnswer;
import com.wellavan.workplace.sdk.defaults.modules.AbstractBeanModule;
import com.wellavan.workplace.sdk.modules.IQuestionAndAnswerModule;

public class QuestionAndAnswerModule extends AbstractBeanModule<IQuestionAndAnswer, IStorageResource> implements IQuestionAndAnswerModule {

	public static final String RESOURCE_DEFINITION_NAME = "QuestionAndAnswer";
	
	public static final String QUESTION_AND_ANSWER_REFERENCE_PREFIX = "questionAndAnswer";
	
	/**
	 * Each storage resource becomes a QuestionAndAnswerEntity wrapping it.
	 */
	@Override
	protected IQuestionAndAnswer toEntity(final IStorageResource resource) {
		return new QuestionAndAnswerEntity(resource);
	}

	protected String getResourceDefinitionName() {
		return RESOURCE_DEFINITION_NAME;
	}

	/**
	 * The catalog is read from configuration on every call rather than kept in the module.
	 */
	protected ICatalog getCatalog() {
		return WorkplaceConfiguration.getInstance().getFaqCatalog();
	}

	public String getReferencePrefix() {
		return QUESTION_AND_ANSWER_REFERENCE_PREFIX;
	}
}
