/*
 * Indexes news workflow instances, adding computed custom tags on top of the base process-resource
 * extension and building a front-site link. Tags are chosen by name. PHOTO is a thumbnail URL with
 * a default image fallback. quickSearch joins the title, the summary and the HTML body reduced to
 * plain text. PublicationDateTimestamp is the publication date in epoch milliseconds.
 * DateFinPublication is an end date that defaults to a century ahead. Any other tag goes to the
 * base class.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseVDPJProcessResourceIndexExtension;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.lucene.demo.html.HTMLParser;
import org.apache.turbine.Turbine;

/**
 * The Class NewsIndexExtension.
 */
public class NewsIndexExtension extends BaseVDPJProcessResourceIndexExtension {

	/**
	 * Years added to the current date when a news item has no end of publication, giving it an end
	 * date far ahead of the time of indexing.
	 */
	protected static final int LARGE_YEAR_NUMBER = 100;

	/**
	 * @see com.axemble.axvdocsearch.extensions.base.implementation.BaseStorageResourceIndexExtension#getCustomTagValue(java.util.Locale,
	 *      java.lang.Object, com.axemble.axvdocsearch.core.beans.CustomTag)
	 */
	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		Collection<Object> cObject = new ArrayList<>();
		IWorkflowInstance news = (IWorkflowInstance) sourceObject;
		if ("PHOTO".equals(customTag.getName())) {
			IAttachment img = null;
			Object value = news.getValue("VignetteRedimensionnee");// Put this in configuration ?
			if (value != null && !((Collection) value).isEmpty()) {
				// Only the first element of the collection is used, and only if it is an
				// attachment; anything else leaves img null.
				value = ((Collection) value).iterator().next();
				if (value instanceof IAttachment) {
					img = (IAttachment) value;
				}
			}

			if (img == null) {
				// Falls back to the bundled default image under the context path.
				cObject.add(Turbine.getContextPath() + "/resources/addons/news/img/" + "default-news.png");
			} else {
				// The attachment URI is prefixed with the context path to form the image URL.
				cObject.add(Turbine.getContextPath() + img.getURI());
			}

			return cObject;
		} else if ("quickSearch".equals(customTag.getName())) {
			// A missing Contenu contributes an empty string; otherwise the stored HTML bytes are
			// stripped to plain text.
			String content = news.getValue("Contenu") == null ? ""
					: getTextFromHtml((byte[]) news.getValue("Contenu"));
			// A missing title or summary appears as the text null, because string concatenation
			// renders null values that way.
			cObject.add(news.getValue("sys_Title") + " " + news.getValue("Resume") + " " + content);
			return cObject;
		} else if ("PublicationDateTimestamp".equals(customTag.getName())) {
			Date publicationDate = (Date) news.getValue("PublicationDate");
			if (publicationDate != null) {
				// Stored as a millisecond string, e.g. one second after the epoch gives 1000; a
				// missing date adds nothing.
				String timestamp = String.valueOf(publicationDate.getTime());
				cObject.add(timestamp);
			}
			return cObject;
		} else if ("DateFinPublication".equals(customTag.getName())) {
			Date endPublicationDate = (Date) news.getValue("DateFinPublication");
			// Compute a very large date if end date is not set.
			if (endPublicationDate == null) {
				GregorianCalendar calendar = new GregorianCalendar();
				// E.g. a news item indexed without an end date gets the current time plus 100
				// years.
				calendar.add(GregorianCalendar.YEAR, LARGE_YEAR_NUMBER);
				endPublicationDate = calendar.getTime();
			}
			cObject.add(endPublicationDate);
			return cObject;
		} else {
			return super.getCustomTagValue(locale, sourceObject, customTag);
		}
	}

	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		// Same layout as the FAQ link, but using the news page and the parameter n.
		return Turbine.getContextPath() + "/" + "easysite" + "/" + WorkplaceConfiguration.getInstance().getSiteName() + "/" + "news?" + "n" + "=" + ((IWorkflowInstance) sourceObject).getProtocolURI();
	}
	
	 /**
	  * Runs the HTML through Lucene's demo HTMLParser and copies the text from its reader; on an
	  * IOException the error is logged and the empty default is returned.
	  */
	 private String getTextFromHtml(byte[] htmlContent) {
		 String text = "";
		    try {
		      InputStream htmlIs = new ByteArrayInputStream(htmlContent);
		      HTMLParser parser = new HTMLParser(htmlIs);
		      Reader reader = parser.getReader();

		      BufferedReader htmlBr = new BufferedReader(reader);
		      CharArrayWriter charArrayWriter = new CharArrayWriter();

		      int c;
		      // Copies one char at a time until read returns -1 at the end of the stream.
		      while ((c = htmlBr.read()) != -1) {
		        charArrayWriter.write(c);
		      }

		      // Clean-up
		      htmlIs.close();
		      // The text is taken only after the full read, so a failure mid-read leaves the
		      // result empty.
		      text = charArrayWriter.toString();
		    } catch (IOException e) {
		      log.error(e);
		    }
		    return text;
		  }

}
