/*
 * Builds, at parameter initialization, an XML selector description and hands it to
 * setAdditionalParametersNodes before the standard selector setup runs. The "selector" element
 * holds a "links" list with one default "all" link followed by one link per category visible to
 * the logged-on user. Each link contains a view naming the data provider, paging and filtering
 * options, the category to filter on and two columns.
 */
package com.wellavan.workplace.sdk.navigation.components;

import com.axemble.commons.xml.DomWriter;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.SelectorInputComponent;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.io.IOException;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ServiceSelectorInputComponent extends SelectorInputComponent {

    private static final Logger LOG = Logger.getLogger(ServiceSelectorInputComponent.class);

    /**
     * Attribute names reused across selector, link, view and column elements.
     */
    public static final String LABEL = "label";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String ACTION = "action";

    @Override
    protected void initAdditionalParameters() {
        // The XML must be set before super.initAdditionalParameters runs.
        setAdditionalParametersNodes(getInitSelector());

        super.initAdditionalParameters();
    }

    private String getInitSelector() {
        // Stays null if the parser cannot be configured or an IOException occurs; the error is
        // logged and null is passed on.
        String xml = null;
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = null;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();

            Element selector = document.createElement("selector");
            selector.setAttribute(NAME, "application");
            selector.setAttribute(ACTION, "selectsingle");

            Element links = document.createElement("links");
            selector.appendChild(links);
            
            // Example: the first link gets name "all", label "LG_WORKPLACE_ALL_APPLICATIONS",
            // default "true", and its view filters on category "all".
            addLink(document, links, "all", "LG_WORKPLACE_ALL_APPLICATIONS", "all", true);

            IWorkflowModule workflowModule = Modules.getWorkflowModule();
            // The logged-on user's context decides which categories are listed and which language
            // their labels use.
            IContext loggedOnUser = workflowModule.getLoggedOnUserContext();
            // The module is closed by try-with-resources, so all categories are read inside this
            // block before it closes.
            try (ICategoryModule module = WorkplaceModuleFactory.getCategoryModule()) {
                List<ICategory> categories = (List<ICategory>) module.getCategories(loggedOnUser);
                for (ICategory category : categories) {
                    IDynamicLocalizationsWrapper title = category.getTitle();
                    // The link name is the title translated into the user's language, the label is
                    // the title's protocol URI, and the view's category is the category id.
                    addLink(document, links, title.getLabel(loggedOnUser.getLanguage()), title.getProtocolURI(), category.getId(), false);
                }
            }

            xml = DomWriter.stdWriteToString(selector, false);
        } catch (ParserConfigurationException | IOException e) {
            LOG.error(e);

        }

        return xml;
    }

    /**
     * categoryLabel becomes the "name" attribute and untranslatedLabel the label attribute; each
     * link gets exactly one view.
     */
    private void addLink(Document document, Element links, String categoryLabel, String untranslatedLabel, String categoryUri, boolean isDefault) {
        Element additionalLink = document.createElement("link");
        links.appendChild(additionalLink);

        additionalLink.setAttribute("name", categoryLabel);
        additionalLink.setAttribute(LABEL, untranslatedLabel);

        // Only the "all" link is passed true, so category links omit the attribute.
        if (isDefault) {
            additionalLink.setAttribute("default", "true");
        }
        addView(document, additionalLink, untranslatedLabel, categoryUri);
    }

    private void addView(Document document, Element link, String untranslatedLabel, String categoryUri) {
        Element view = document.createElement("view");
        link.appendChild(view);

        view.setAttribute("name", "application");
        view.setAttribute(ACTION, "select");
        view.setAttribute(LABEL, untranslatedLabel);
        view.setAttribute("selectable", "true");
        // The data provider is named by class name only and loaded elsewhere.
        view.setAttribute("provider", "com.wellavan.workplace.impl.navigation.providers.view.ServiceByCategorySelectorViewProvider");
        view.setAttribute("paginable", "true");
        view.setAttribute("filterable", "true");
        // Carries either "all" or a category id, giving one view per category.
        view.setAttribute("category", categoryUri);
        view.setAttribute("globalFilterColumns", "label");
        // Read from this component's parameters while the XML is built, so the value present when
        // initAdditionalParameters runs is the one used.
        view.setAttribute("applicationTypes", (String) this.parameters.get("applicationTypes"));


        // Example: the label column shows in the "title" zone and the type column in the
        // "reference" zone.
        addColumn(view, document, LABEL, "LG_APPLICATION_TITLE", "title");
        addColumn(view, document, TYPE, "LG_APPLICATION_TYPE", "reference");

    }

    private void addColumn(Element view, Document document, String name, String label, String zone) {
        Element column = document.createElement("column");
        view.appendChild(column);
        column.setAttribute(NAME, name);
        column.setAttribute("displayLabel", "false");
        column.setAttribute(LABEL, label);
        column.setAttribute("zone", zone);
        column.setAttribute(TYPE, "0");
    }

}
