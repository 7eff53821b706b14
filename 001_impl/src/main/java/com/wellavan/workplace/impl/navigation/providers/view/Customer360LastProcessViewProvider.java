/*
 * Lists the process documents linked to the customer currently shown on the page. init reads the
 * customer organization from the request's ContextHandler marker model under "customer", wraps it
 * as a hub Customer and stores its protocol URI as the only search constraint. getObjects runs the
 * "workplaceSearchCustomerTickets" search with that constraint. fetchLine turns each result's
 * custom values into a row of links, the creator's avatar and name, creation date, state and a
 * deadline icon. Rows are made non-selectable.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.widgets.CtlContainer;
import com.axemble.vdp.ui.framework.widgets.CtlDate;
import com.axemble.vdp.ui.framework.widgets.CtlHtml;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlHyperLink;
import com.axemble.vdp.ui.framework.widgets.CtlImage;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.hub.directory.Customer;
import com.wellavan.workplace.sdk.hub.HubOrganization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class Customer360LastProcessViewProvider extends BaseViewProvider implements ICollectionViewProvider<Document> {

	private static final Logger LOG = Logger.getLogger(Customer360LastProcessViewProvider.class);

	private static final String SEARCH_NAME = "workplaceSearchCustomerTickets";
	
    private static final String COLUMN_APPLICATION = "application";
    private static final String COLUMN_REFERENCE = "reference";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_CREATION_DATE= "creationDate";
    /**
     * COLUMN_ keys name the view's columns, while FIELD_ keys name entries read from each search
     * document's custom values; the state and creator keys use the same text on both sides.
     */
    private static final String COLUMN_DOCUMENT_STATE= "DocumentState";
    private static final String COLUMN_CREATOR= "creator";
    private static final String COLUMN_DEADLINE_EXCEEDED = "deadlineExceeded";
    
    private static final String FIELD_CREATION_DATE = "CREATIONDATE";
    private static final String FIELD_CREATOR = "creator";
    private static final String FIELD_DOCUMENT_STATE = "DocumentState";
    private static final String FIELD_CUSTOMER = "CUSTOMER";
    private static final String FIELD_DATE_END = "dateEnd";
    private static final String FIELD_HYPERLINK = "HYPERLINK";
    private static final String FIELD_TITLE = "TITLE";
    private static final String FIELD_WF_LABEL = "workflowLabel";
	
	/**
	 * Maps a search field to the value it must equal. It is filled in init, so init has to run
	 * before getObjects.
	 */
	private Map<String, String> constraints;
	
	
	public Customer360LastProcessViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}
	
	@Override
	public void init(){
		super.init();
		
		// init relies on the current site execution context exposing a servlet request; the
		// ContextHandler is taken from that native request.
		ContextHandler contextHandler= ContextHandler.getRequestInstance((HttpServletRequest) getSiteModule().getExecutionContext().getRequest().getNativeRequest());
		IOrganization customerOrga = (IOrganization) contextHandler.getMarkerModel().getValue("customer");
		
		HubOrganization hubOrganization = new Customer(customerOrga);
		
		constraints = new HashMap<>();
		constraints.put(FIELD_CUSTOMER, hubOrganization.getProtocolURI());
		
		setSelectable(false);
	}
	
	@Override
	public Collection<Document> getObjects() {
		// Any exception from building or running the search is logged and replaced by an empty
		// list, so the view renders empty rather than failing.
		try {
			return search(getLoggedOnContext(), SEARCH_NAME, constraints);
		} catch (Exception e) {
			LOG.error(e);
			return new ArrayList<>();
		}
	}
	
	/**
	 * Each map entry becomes an "equals" constraint, and results are evaluated with CREATIONDATE
	 * as the sort field. Only the "default" group of the returned map is used; a null or empty
	 * map, or one without that key, gives an empty list.
	 */
	private List<Document> search(IContext context, String searchName, Map<String, String> constraints) {
		ISearchModule searchModule = SearchHelper.getSearchModule(context, new HashMap<>(), searchName);
			
		for(String key : constraints.keySet()){
			searchModule.addConstraint(key, "equals", constraints.get(key), false);
		}
		
		Map<String,List<Document>> mapDocs = searchModule.evaluate(FIELD_CREATION_DATE, false);
		if((mapDocs != null) && (!mapDocs.isEmpty()) && (mapDocs.get("default") != null)){
			return mapDocs.get("default");
		}
		
		return new ArrayList<>();
	}
	
	@Override
	public ViewModelItem fetchLine(Document document) {
		WorkplaceConfiguration configuration = WorkplaceConfiguration.getInstance();
		
		HashMap<String, Object> customValues = (HashMap<String, Object>) document.getMCustomValues();
		String documentRef = document.getReference();
		String title = (String)customValues.get(FIELD_TITLE);
		// Reference and title are both links that point to the same URL taken from the HYPERLINK
		// value.
		CtlHyperLink hyperLinkRef = new CtlHyperLink(documentRef, documentRef);
		hyperLinkRef.setUrl((String)customValues.get(FIELD_HYPERLINK));
		CtlHyperLink hyperLinkTitle = new CtlHyperLink(title, title);
		hyperLinkTitle.setUrl((String)customValues.get(FIELD_HYPERLINK));
		
		// The row is keyed by the document reference string.
		ViewModelItem viewModelItem = new ViewModelItem(documentRef);
		
		// The creator login may not resolve to a user. In that case the configured default avatar
		// is used and the raw login is shown as the name. A resolved user who has no avatar also
		// gets the default image.
		IUser creator = getDirectoryModule().getUserByLogin((String)customValues.get(FIELD_CREATOR));
		CtlContainer creatorContainer = new CtlContainer();
		CtlImage creatorAvatar;
		IAttachment avatar = (creator != null) ? creator.getAvatar() : null;
		if(avatar == null){
			creatorAvatar = new CtlImage(configuration.getDefaultAvatarUrlWithoutWebapp());
		}else{
			creatorAvatar = new CtlImage(avatar.getURI());
		}
		// The configured width applies to both the default image and the user's own avatar.
		creatorAvatar.setWidth(configuration.getViewsAvatarWidth());
		creatorContainer.add(creatorAvatar);
		CtlText creatorName = new CtlText((creator != null) ? creator.getFullName() : (String)customValues.get(FIELD_CREATOR));
		CtlHtmlTag span = new CtlHtmlTag("span");
		span.addAttribute("class", "creator-fullname");
		span.setContent(creatorName);
		creatorContainer.add(span);
		
		
		Date creationDate = (Date)customValues.get(FIELD_CREATION_DATE);
		Date deadlineDate = (Date)customValues.get(FIELD_DATE_END);
		
		// The creation date is shown as a read-only date widget.
		CtlDate ctlCreationDate = new CtlDate(creationDate);
		ctlCreationDate.setEditable(false);
		
		viewModelItem.setValue(COLUMN_APPLICATION, customValues.get(FIELD_WF_LABEL));
		viewModelItem.setValue(COLUMN_REFERENCE, hyperLinkRef);
		viewModelItem.setValue(COLUMN_TITLE, hyperLinkTitle);
		viewModelItem.setValue(COLUMN_CREATION_DATE, ctlCreationDate);
		viewModelItem.setValue(COLUMN_DOCUMENT_STATE, customValues.get(FIELD_DOCUMENT_STATE));
		viewModelItem.setValue(COLUMN_CREATOR, creatorContainer);
		
		// The icon is added only when a deadline exists and is strictly before now. For example, a
		// dateEnd of yesterday shows the red clock icon, while a dateEnd of tomorrow, or no
		// dateEnd at all, leaves the column unset.
		if((deadlineDate!=null) && (deadlineDate.before(new Date()))){
			CtlHtml ctlHtml = new CtlHtml("<i class=\"icon_24 icon_24_time color-red\"></i>");
			viewModelItem.setValue(COLUMN_DEADLINE_EXCEEDED, ctlHtml);
		}
		
		return viewModelItem;
	}

}
