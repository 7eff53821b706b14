/*
 * After the FAQ form loads, fills its "Language" list with one option per configured supported
 * language, then continues the normal load.
 */
package com.wellavan.workplace.impl.process.extension.storage;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.document.extensions.BaseStorageResourceExtension;
import com.axemble.vdoc.sdk.interfaces.IOptionList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fills the FAQ language list with the supported languages
 */
public class FAQStorageResourceExtension extends BaseStorageResourceExtension {

	@Override
	public boolean onAfterLoad() {
		Collection<String> languages=ConfigurationHelper.getSupportedLanguages();
		Collection<IOptionList.IOption> options=new ArrayList<>();
		for (String language : languages) {
			// Each option's value is the language code and its label the translated static string;
			// for example, code "fr" gives the label key "common.language.fr".
			options.add(getWorkflowModule().createListOption(language, getWorkflowModule().getStaticString("common.language."+language)));
		}
		getStorageResource().setList("Language", options);
		return super.onAfterLoad();
	}

}
