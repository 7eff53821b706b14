/*
 * Shows a question page: the q parameter is resolved as a protocol URI. An unresolved question
 * redirects to 404 and stops the load; otherwise its title and answer go into the marker model.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;

import java.io.UnsupportedEncodingException;

public class QuestionPageExtension extends WorkplaceBasePageExtension {

	@Override
	public boolean onBeforeLoad() {
		String questionURI = getExecutionContext().getRequest().getParameter("q");
		IStorageResource question = (IStorageResource) ProtocolURIHelper.getResource(questionURI);
		if (question == null) {
			this.redirectTo404NotFound();
			return false;
		} else {
			IMarkerModel markerModel = getExecutionContext().getMarkerModel();
			markerModel.setValue("question", question.getValue("sys_Title"));
			String answer = (String) question.getValue("ShortAnswer");
			byte[] content = (byte[]) question.getValue("DetailedAnswer");
			// The detailed answer, decoded as UTF-8, replaces the short answer; if decoding fails,
			// the short answer is kept.
			if (content != null){
				try {
					answer = new String(content,"UTF-8");
				} catch (UnsupportedEncodingException e ) {
					LOGGER.warn(e);
				}
			} 
			markerModel.setValue("answer", answer);
		}
		return super.onBeforeLoad();
	}
}
