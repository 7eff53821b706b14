package com.wellavan.workplace.sdk.protocols;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.core.protocols.AbstractProtocolUriExtension;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.NotImplementedException;

/**
 * Base for protocol URI extensions that find a hub element only by its long suffix, which must
 * match exactly one search document.
 */
public abstract
class AbstractHubProtocolUri<E extends IHubElement, P extends IProtocolSupport>
        extends AbstractProtocolUriExtension<E,P>{

    /**
     * Short suffix is not supported.
     * To be sure to have a unique ID, the protocol uri long must be used.
     *
     * @param shortSuffix the short suffix
     * @throws NotImplementedException always
     */
    public E getObjectByShortSuffix(final String shortSuffix){
        throw new NotImplementedException("hub element must be used with protocol uri long.");
    }

    /**
     * Short suffix is not supported.
     * To be sure to have a unique ID, the protocol uri long must be used.
     *
     * @param hubElement the element
     * @throws NotImplementedException always
     */
    public String getObjectShortSuffix(final E hubElement){
        throw new NotImplementedException("hub element must be used with protocol uri long.");
    }

    /**
     * Get an hub element with the protocol URI long insured unique in the Hub.
     *
     * @param parentProtocolSupport support containing the object if exists
     * @param longSuffix the protocol URI long
     * @return the element decorate from longSuffix
     */
    public E getObjectByLongSuffix(final P parentProtocolSupport, final String longSuffix){
        // The search runs as the logged-on user when there is one, and falls back to the sysadmin
        // context otherwise.
        final IWorkflowModule workflowModule = Modules.getWorkflowModule();
        IContext context = workflowModule.getLoggedOnUserContext();
        if(context == null){
            context = workflowModule.getSysadminContext();
        }
        final ISearchModule searchModule = SearchHelper.getSearchModule(context, null, getSearchName());
        try {
            // Constraints must be added before evaluate(); subclasses use them to narrow the search to
            // this suffix and parent.
            addConstraints(parentProtocolSupport, longSuffix, searchModule);
            final Map<String, List<Document>> results = searchModule.evaluate();

            // A null or empty result map and an empty first list all raise the same not-found error
            // with the suffix as its parameter.
            if(results == null || results.isEmpty()){
                throw new SDKException("LG_HUB_OBJECT_NOT_FOUND_FOR_URI", new String[]{longSuffix});
            }

            // only the first result list is used
            final List<Document> documents = results.values().iterator().next();
            if(CollectionUtils.isEmpty(documents)){
                throw new SDKException("LG_HUB_OBJECT_NOT_FOUND_FOR_URI", new String[]{longSuffix});
            }

            // Several matches mean the suffix is not unique for this search, so none is picked instead
            // of an arbitrary one.
            if(documents.size() > 1){
                throw new SDKException("LG_HUB_TOO_MANY_RESULTS_FOR_URI", new String[]{longSuffix});
            }

            final Document document = documents.iterator().next();
            return decorate(document);
        } finally {
            SearchHelper.releaseModule(searchModule);
            Modules.releaseModule(workflowModule);
        }
    }

    /**
     * Return {@link IHubElement#getReference()}.
     *
     * @param hubElement the element
     * @return the reference of the hub element
     */
    public String getObjectLongSuffix(final E hubElement){
        // The reference is the long suffix, so getObjectByLongSuffix must find the element again
        // from this same value.
        return hubElement.getReference();
    }

    /**
     * Get object display label.
     *
     * @param hubElement the element
     * @param protocolUriLong the protocol uri long
     * @return the display label of the element
     * @see IHubElement#getDisplayLabel()
     */
    public String getObjectDisplayLabel(final E hubElement, final String protocolUriLong){
        // The URI argument is not used; the label comes from the element alone.
        return hubElement.getDisplayLabel();
    }

    /**
     * Add constraint to search module.
     *
     * @param parentProtocolSupport parent support
     * @param protocolUri the protocol uri
     * @param searchModule the search module
     */
    protected abstract void addConstraints(final P parentProtocolSupport, final String protocolUri, final ISearchModule searchModule);

    /**
     * Get the search module name.
     *
     * @return the search name
     */
    protected abstract String getSearchName();

    /**
     * Get {@link IHubElement} from search module document.
     *
     * @param document the document from search module
     * @return the hub element
     */
    protected abstract E decorate(final Document document);
}
