/*
 * Shows a stored XML view chosen at runtime by its protocol URI. init reads the viewUri parameter
 * and loads and permission-checks that view before the inherited init, so the provider is already
 * bound to the view's definition. It then turns on plugin use for XML models and allows export.
 * initializeModel hides the create button.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.storage.ui.core.providers.views.ResourceViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.IViewModel;
import com.axemble.vdp.ui.framework.composites.base.models.views.XMLViewModel;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.view.classes.ViewHelper;
import com.axemble.vdp.view.domain.View;

import java.util.Map;

/**
 * Customized {@link ResourceViewProvider} to use a parameterized
 * XML view managed from Storage
 */
public class ParameterizedViewProvider extends ResourceViewProvider {
    
    private static final Logger LOG = Logger.getLogger(ParameterizedViewProvider.class);

    private static final String VIEW_URI_PARAMETER = "viewUri";
    
    private static final String NAME_PREFIX = "XMLViewProvider_";

    public ParameterizedViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }

    @Override
    public void init() {
        // Retrieve view from parameter
        Map<String, Object> parameters = getContext().getParameterMap();
        // Expects the parameter to be present as a string array and uses only its first value.
        String viewUri = ((String[])parameters.get(VIEW_URI_PARAMETER))[0];
            
        // Set view by protocolURI
        setView(viewUri);

        // Runs after setView so the inherited initialisation sees the view name, object and
        // definition set there. If setView found nothing, none of them are set.
        super.init();
        
        IViewModel model = getModel();
        INavigateContext context = getContext(); 
        if (model instanceof XMLViewModel) {
            ((XMLViewModel)model).setUsePlugin(true);
            // The flag is also recorded as a context parameter, a step skipped when there is no
            // context.
            if (context != null) {
                context.setParameter("usePlugin", "true");
            }
        }
        setExportable(true);
    }

    @Override
    protected void initializeModel(XMLViewModel model) {
        super.initializeModel(model);
        
        hideButton("create");
    }
    
    /**
     * Set the current view
     * @param viewUri Storage element URI
     */
    private void setView(String viewUri) {
        IWorkflowModule workflowModule = Modules.getWorkflowModule();
        try {
            // A missing view leaves the provider untouched, and a ModuleException is logged rather
            // than thrown.
            IView view = (IView)workflowModule.getElementByProtocolURI(viewUri);
            if (view != null) {
                ISecurityController securityController = workflowModule.getSecurityController(view);
                // Only users who pass the permission check at level 10 get the view; everyone else
                // sees a not-allowed message instead of rows.
                if (securityController.checkPermission(workflowModule.getLoggedOnUser(), 10)) {
                    // The name joins the fixed prefix to the view's protocol URI, so each stored
                    // view gets its own name.
                    getView().setName(NAME_PREFIX + view.getProtocolURI());
                    setViewObject((View)view);
                    setViewDefinition(ViewHelper.unmarshallView(view.getXmlDefinition()));
                } else {
                    getView().setNoElementMessage(new CtlLocalizedText("LG_ERROR_NOT_ALLOWED_DISPLAY_VIEW"));
                }
            }
        } catch (ModuleException e) {
            LOG.error(e);
        } finally {
            // The module is released on every path, including after an exception.
            Modules.releaseModule(workflowModule);
        }
    }
    
    
    /**
     * hide a button
     * @param buttonName the button
     */
    private void hideButton(String buttonName) {
        INamedWidget button = getView().getButton(buttonName);
        if (button != null) {
            button.setHidden(true);
        }
    }
}
