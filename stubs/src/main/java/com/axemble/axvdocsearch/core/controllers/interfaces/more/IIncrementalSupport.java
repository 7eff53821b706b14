/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.controllers.interfaces.more;

import com.axemble.axvdocsearch.core.beans.Index;

import java.util.Date;
import java.util.Locale;

/**
 * An index controller that remembers when each index was last run.
 */
public interface IIncrementalSupport {

	/**
	 * The date of the last indexation run of the index in the locale's language, or null when it
	 * never ran.
	 */
	Date getLastRunIndexation(Locale locale, Index index);

	/**
	 * Records an indexation run.
	 */
	void setLastRunIndexation(Locale locale, Index index, Date date);
}
