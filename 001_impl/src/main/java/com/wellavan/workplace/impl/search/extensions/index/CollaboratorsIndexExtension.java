/*
 * Supplies index values for directory users. It builds a hyperlink to the user's page in the
 * configured site. It also fills custom tags: searchable quick-search text, a photo URL, and CSS
 * that hides empty phone fields. Every other tag is delegated to the parent extension.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseDirectoryUserIndexExtension;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.turbine.Turbine;

public class CollaboratorsIndexExtension extends BaseDirectoryUserIndexExtension {

	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		// For example, context path "/app", site "intranet" and login "jdoe" give
		// "/app/easysite/intranet/user?l=jdoe"; sourceObject must be an IUser.
		return Turbine.getContextPath() + "/easysite/" + WorkplaceConfiguration.getInstance().getSiteName() + "/user?l=" + ((IUser) sourceObject).getLogin();
	}

	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		Collection<Object> cObject = new ArrayList<>();
		if ("quickSearch".equals(customTag.getName())) {
			IUser user = (IUser) sourceObject;
			// Joins last name, full name and login with spaces, then the translated function label
			// when a function is set, e.g. "Doe Jane Doe jdoe" plus the label.
			StringBuilder quickSearch = new StringBuilder();
			quickSearch.append(user.getLastName());
			quickSearch.append(' ');
			quickSearch.append(user.getFullName());
			quickSearch.append(' ');
			quickSearch.append(user.getLogin());
			if (user.getUserFunction() != null && !user.getUserFunction().isEmpty()) {
				quickSearch.append(' ');
				// The label is looked up under the key "directory.user.function." plus the
				// function code, in the indexing locale.
				quickSearch.append(directoryModule.getStaticString("directory.user.function." + user.getUserFunction(), locale));
			}
			cObject.add(quickSearch.toString());
		} else if("PHOTO".equals(customTag.getName())) {
	    // Users without an avatar get the configured default avatar URL; both branches prefix the
	    // webapp context path.
	    if(((IUser) sourceObject).getAvatar() == null) {
	      cObject.add(Turbine.getContextPath() + WorkplaceConfiguration.getInstance().getDefaultAvatarUrlWithoutWebapp());
	    }
	    else {
	      cObject.add(Turbine.getContextPath() + ((IUser) sourceObject).getAvatar().getURI());
	    }
		}
		else if ("hidePhone".equals(customTag.getName())) {
		  // Returns at once with a one-element collection holding the style for the phone number.
		  return getHideStyle(((IUser) sourceObject).getPhoneNumber());
		}
    else if ("hideMobilePhone".equals(customTag.getName())) {
      return getHideStyle(((IUser) sourceObject).getMobilePhoneNumber());
    }
		else {
			cObject.addAll(super.getCustomTagValue(locale, sourceObject, customTag));
		}
		return cObject;
	}
  private Collection<Object> getHideStyle(String number) {
    Collection<Object> cObject = new ArrayList<>();
    // A null or empty number yields "display:none"; otherwise an empty string, so the element
    // keeps its normal style.
    cObject.add(StringUtils.isEmpty(number)?"display:none":"");
    return cObject;
  }
}
