package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import org.apache.commons.lang3.StringUtils;
import org.apache.turbine.Turbine;

/**
 * Controller that provide the source url to a frontend template named {@code url} <br>
 * It's also provide the source url to backend controller to generate unreadmessages number named {@code controllerUrl}
 */
public class WellavanTeamLinkController extends BaseComponentController {

    @Override
    protected void prepareModel(final IRenderModel model) throws Exception {
        // The same configuration key is read twice; "url" may be null.
        model.setValue("url", ConfigurationHelper.getString("wellavan.nextgen.url.front"));
        model.setValue("controllerUrl", Turbine.getContextPath() + "/navigation/workplace/team/unreadmessages");
        // "activated" is the string "true" or "false", true only when the front URL is non-blank.
        model.setValue("activated", Boolean.toString(StringUtils.isNotBlank(ConfigurationHelper.getString("wellavan.nextgen.url.front"))));
    }

    @Override
    protected void processEvent(String eventName, String eventValue) throws Exception {
        // Do nothing
    }
}
