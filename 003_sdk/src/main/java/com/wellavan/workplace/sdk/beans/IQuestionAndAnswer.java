package com.wellavan.workplace.sdk.beans;

import java.util.List;

/**
 * This interface represents a question/answer brick of the workplace.
 */
public interface IQuestionAndAnswer extends INoLocalizableBean {

	/**
	 * @return the language code
	 */
	String getLanguage();

	/**
	 * @param language
	 *            the language code to set
	 */
	void setLanguage(final String language);

	/**
	 * @return the order
	 */
	int getOrder();

	/**
	 * @param order
	 *            the order to set
	 */
	void setOrder(final int order);

	/**
	 * @return the question
	 */
	String getQuestion();

	/**
	 * @param question
	 *            the question to set
	 */
	void setQuestion(final String question);

	/**
	 * @return the short answer
	 */
	String getShortAnswer();

	/**
	 * @param shortAnswer
	 *            the short answer to set
	 */
	void setShortAnswer(final String shortAnswer);

	/**
	 * @return the detailed answer
	 */
	String getDetailedAnswer();

	/**
	 * @param detailedAnswer
	 *            the detailed answer to set
	 */
	void setDetailedAnswer(final String detailedAnswer);

	/**
	 * @return the associated applications
	 */
	List<IApplication> getAssociatedApplications();

	/**
	 * @param applications
	 *            The associated applications to set
	 */
	void setAssociatedApplications(final List<IApplication> applications);

	/**
	 * @return the associated categories
	 */
	List<ICategory> getAssociatedCategories();

	/**
	 * @param categories
	 *            The associated categories to set
	 */
	void setAssociatedCategories(final List<ICategory> categories);
}
