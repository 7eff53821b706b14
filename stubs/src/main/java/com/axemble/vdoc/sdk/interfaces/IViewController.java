/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import java.util.Collection;

/**
 * Query over the stored resources (or workflow instances): constraints on field values, order and
 * maximum count, then evaluate.
 */
public interface IViewController {
	void addEqualsConstraint(String fieldName, Object value);

	/** The field value is one of the given values (a collection), or the field (a collection) holds the value. */
	void addInConstraint(String fieldName, Object value);

	void addGreaterConstraint(String fieldName, Object value);

	void setCount(int count);

	void setOrderBy(String fieldName, Class<?> type, boolean ascending);

	void setSecurityApplied(boolean securityApplied);

	/** The stored resources of the definition matching the constraints. */
	<T extends IResource> Collection<T> evaluate(IResourceDefinition resourceDefinition);

	/** The workflow instances of the container matching the constraints. */
	<T extends IResource> Collection<T> evaluate(IWorkflowContainer workflowContainer);
}
