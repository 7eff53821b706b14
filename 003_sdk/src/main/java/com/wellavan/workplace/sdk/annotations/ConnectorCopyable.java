package com.wellavan.workplace.sdk.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to marked attribute of connector classes to be copied (or not) to the output of a direct modification or a document creation/modification by workflow. For a content element, String or fixedList value are accepted. Dynamic fixedList, Match, Bool are not managed for the moment.
 */
@Target(value = { ElementType.FIELD })
@Documented
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ConnectorCopyable {

	/**
	 * Value to set in output (this attribute is empty if attribute label is to be kept)
	 * 
	 * @return the output name
	 */
	String outputName() default "";

	/**
	 * True if the attribute is a hubURI attribute.
	 * 
	 * @return true if hub URI, false otherwise
	 */
	boolean isHubUri() default false;
}
