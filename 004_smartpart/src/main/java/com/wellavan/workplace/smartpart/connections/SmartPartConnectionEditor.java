/*
 * Fills a SmartPart connection form with defaults and ties the NTLM field to the login, password
 * and URL entries. On load, the port, login, driver and URL values that are still empty are taken
 * from the database element of the custom configuration XML. The NTLM handler then runs once and
 * is also registered as a change listener. Because the handler overwrites the URL, a URL stored
 * before load is put back after that first run.
 */
package com.wellavan.workplace.smartpart.connections;

import com.axemble.vdoc.sdk.connectors.BaseConnectionEditor;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.utils.XMLUtil;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

public class SmartPartConnectionEditor extends BaseConnectionEditor {

    public static final String SECTION_SETTINGS = "settings";
    public static final String NODE_NAME_DATABASE = "database";
    public static final String ATTRIBUTE_NAME_DRIVER = "driverName";
    public static final String ATTRIBUTE_NAME_DEFAUTL_PORT = "defaultPortNumber";
    public static final String ATTRIBUTE_NAME_URL_PATTERN = "connectionURLPattern";
    public static final String ATTRIBUTE_NAME_NTLM_URL_PATTERN = "connectionNtlmURLPattern";
    public static final String ATTRIBUTE_NAME_DEFAULT_LOGIN = "defaultLogin";

    public static final String FIELD_USE_NTLM = "useNtlm";


    private static final long serialVersionUID = 1L;

    @Override
    public boolean onAfterLoad() {
        super.onAfterLoad();

        // Port is defaulted only when it is absent; Integer.parseInt throws NumberFormatException
        // if the configured attribute is null or not a number.
        if (getResource().getValue("port") == null) {
            getResource().setValue("port", Integer.parseInt(getAttributeValue(getCustomConfiguration(), NODE_NAME_DATABASE, ATTRIBUTE_NAME_DEFAUTL_PORT)));
        }

        String login = ((String) getResource().getValue("login"));
        // StringUtils.isEmpty treats both null and "" as empty, so a blank login also receives the
        // default.
        if (StringUtils.isEmpty(login)) {
            getResource().setValue("login", getAttributeValue(getCustomConfiguration(), NODE_NAME_DATABASE, ATTRIBUTE_NAME_DEFAULT_LOGIN));
        }

        if (StringUtils.isEmpty((String) getResource().getValue("driver"))) {
            getResource().setValue("driver", getAttributeValue(getCustomConfiguration(), NODE_NAME_DATABASE, ATTRIBUTE_NAME_DRIVER));
        }

        // The URL is captured before the NTLM handler runs, because that handler replaces it with
        // a pattern.
        String storedUrl = (String) getResource().getValue("url");
        if (StringUtils.isEmpty(storedUrl)) {
            getResource().setValue("url", getAttributeValue(getCustomConfiguration(), NODE_NAME_DATABASE, ATTRIBUTE_NAME_URL_PATTERN));
        }

        // The NTLM state is applied once at load and again on each change, so the form matches the
        // stored value before any user action. A stored URL is kept at load.
        AbstractField useNtlm = getDocument().getAbstractFieldByName(FIELD_USE_NTLM);
        if (useNtlm != null){
            useNtlmChangeListener(useNtlm);
            // Puts back the stored URL that the call above replaced; if none was stored, the
            // pattern chosen from the NTLM state stays.
            if (StringUtils.isNotEmpty(storedUrl)) {
                getResource().setValue("url", storedUrl);
            }
            useNtlm.addChangeListener(new ChangeListener() {
                @Override
                public void onChange(ChangeEvent event) {
                    // The event source is cast to the field whose new value decides the NTLM
                    // state.
                    useNtlmChangeListener((AbstractField)event.getSource());
                }
            });
        }

        return true;
    }

    /**
     * Returns the named attribute of the child element found by XMLUtil.selectChildElement, or
     * null if no such child exists; Element.getAttribute gives an empty string when the attribute
     * is absent.
     */
    private String getAttributeValue(Element customElement, String nodeName, String attributeName) {
        Element element = XMLUtil.selectChildElement(customElement, nodeName);
        if (element != null) {
            return element.getAttribute(attributeName);
        }
        return null;
    }

    /**
     * Only Boolean.TRUE counts as NTLM on; null is off. On: login and password are hidden and
     * cleared, and login is not mandatory. The URL is reset to the matching pattern on every change,
     * replacing any edited value.
     */
    private void useNtlmChangeListener(AbstractField abstractField) {
        // The entry is looked up again on each call; the null check covers only the entry, not the
        // page or the subsection.
        if (getSheet().getPage("properties").getSubSectionByName(SECTION_SETTINGS).getEntryByName("login") != null) {
            getSheet().getPage("properties").getSubSectionByName(SECTION_SETTINGS).getEntryByName("login")
                    .setHidden(Boolean.TRUE.equals(abstractField.getValue()));
            getSheet().getPage("properties").getSubSectionByName(SECTION_SETTINGS).getEntryByName("login")
                    .setMandatory(!Boolean.TRUE.equals(abstractField.getValue()));
        }
        if (Boolean.TRUE.equals(abstractField.getValue())) {
            getResource().setValue("login", null);
        }
        if (getSheet().getPage("properties").getSubSectionByName(SECTION_SETTINGS).getEntryByName("password") != null) {
            getSheet().getPage("properties").getSubSectionByName(SECTION_SETTINGS).getEntryByName("password")
                    .setHidden(Boolean.TRUE.equals(abstractField.getValue()));
        }
        if (Boolean.TRUE.equals(abstractField.getValue())) {
            getResource().setValue("password", null);
        }
        // Example: turning NTLM on sets url to connectionNtlmURLPattern, and turning it off sets
        // it to connectionURLPattern; login and password cleared earlier are not restored when
        // NTLM is turned off.
        if (Boolean.TRUE.equals(abstractField.getValue())) {
            getResource().setValue("url", getAttributeValue(getCustomConfiguration(), NODE_NAME_DATABASE, ATTRIBUTE_NAME_NTLM_URL_PATTERN));
        } else {
            getResource().setValue("url", getAttributeValue(getCustomConfiguration(), NODE_NAME_DATABASE, ATTRIBUTE_NAME_URL_PATTERN));
        }
    }
}
