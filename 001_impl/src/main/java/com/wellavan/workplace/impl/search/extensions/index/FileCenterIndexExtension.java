package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseFileCenterIndexExtension;
import com.axemble.axvdocsearch.helpers.core.FilesHelper;
import com.axemble.commons.utils.ImageIconCache;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.turbine.Turbine;

/**
 * Index extension for the file center, adding managed tags.
 */
public class FileCenterIndexExtension extends BaseFileCenterIndexExtension {

	private static final Logger LOG = Logger.getLogger(FileCenterIndexExtension.class);

	/**
	 * @see com.axemble.axvdocsearch.extensions.base.implementation.BaseStorageResourceIndexExtension#getCustomTagValue(java.util.Locale,
	 *      java.lang.Object, com.axemble.axvdocsearch.core.beans.CustomTag)
	 */
	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		if ("EXTENSION".equals(customTag.getName())) {
			return getExtensionCustomValue((IFile) sourceObject);
		} else if ("MODIFICATIONDATETIMESTAMP".equals(customTag.getName())) {
			// A missing modified date is indexed as an empty string rather than left out.
			// Otherwise the value is epoch milliseconds as text, e.g. a date of 1500 ms after
			// epoch gives "1500".
			Collection<Object> cObject = new ArrayList<>();
			String timestamp = "";
			Date modificationDate = ((IFile)sourceObject).getModifiedDate();
			if (modificationDate != null) {
				timestamp = String.valueOf(modificationDate.getTime());
			}
			cObject.add(timestamp);
			return cObject;
		} else if ("CREATIONDATE".equals(customTag.getName())) {
			// Unlike the timestamp, a missing creation date leaves the collection empty.
			Collection<Object> cObject = new ArrayList<>();
			Date creationDate = getCreationDateTagValue(locale, sourceObject);
			if (creationDate != null) {
				cObject.add(creationDate);
			}
			return cObject;
		} else {
			return super.getCustomTagValue(locale, sourceObject, customTag);
		}
	}

	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
	  // Prefix the base link with the context path
	  return Turbine.getContextPath() + "/" + super.getHyperLinkTagValue(locale, sourceObject);
	}
	
	/**
	 * Return the custom tag identified by the name EXTENSION. <br>
	 * It holds the {@link ImageIconCache} icon URL for the extension of the file's single attachment.
	 * 
	 * @param sourceObject
	 *            The current {@link IFile}'s instance.
	 * 
	 * @return A collection with the icon URL, empty if none was found
	 */
	private Collection<Object> getExtensionCustomValue(IFile sourceObject) {
		// An icon is produced only when the file has exactly one attachment. Zero or several
		// attachments, a blank extension, or a library error all give an empty collection.
		Collection<Object> cObject = new ArrayList<>();
		try {
			Collection attachments = this.iLibraryModule.getAttachments(sourceObject);
			if (attachments != null && attachments.size() == 1) {
				IAttachment attachment = (IAttachment) attachments.iterator().next();
				String extension = FilesHelper.getExtension(attachment.getShortName());
				if (StringUtils.isNotBlank(extension)) {
				  String imageUrl = ImageIconCache.getIconUri(extension, "large");
				  cObject.add(Turbine.getContextPath() + imageUrl);
				}
			}
		} catch (LibraryModuleException e) {
			// The library error is logged and swallowed, so indexing continues without an icon.
			LOG.error(e); 
		}
		return cObject;
	}
}
