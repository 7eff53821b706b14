/*
 * Customizes each result row of a process search, on top of the query prefilling and wildcard
 * handling inherited from the parent: the creator login stored with the indexed document is turned
 * into an author control.
 */
package com.wellavan.workplace.impl.search.extensions.search;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.wellavan.workplace.impl.search.extensions.search.controls.CtlAuthor;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProcessesSearchExtension extends PrefilledSearchExtension {

	protected IDirectoryModule directoryModule= Modules.getDirectoryModule();
	@Override
	public void customizeViewModelItem(ViewModelItem viewModelItem, Document document){

		Map<String, Object> values= document.getMCustomValues();

		// "creator" holds the login written by the index extension's creator tag; a missing or
		// empty value, or a login with no user, leaves sys_Creator unset.
		if(StringUtils.isNotEmpty((String) values.get("creator"))){
			IUser creator = directoryModule.getUserByLogin((String) values.get("creator"));
			if (creator != null) {
				CtlAuthor ctlAuthor= new CtlAuthor(creator);
				viewModelItem.setValue("sys_Creator", ctlAuthor);
			}
		}

		// Called last so the parent's view-more label is still added to every row.
		super.customizeViewModelItem(viewModelItem, document);
	}

}
