/*
 * Rearranges a resource view's buttons before the parent readyState runs. When the root navigator
 * belongs to the EasySite container family, visible buttons from the bottom bar are moved to the
 * top bar, and the bottom bar is emptied and hidden. In every container family, the
 * fix-top-button-container.js script is added to the current navigation.
 */
package com.wellavan.workplace.impl.navigation.providers.resource;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.core.providers.base.AbstractResourceProvider;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractResource;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.widgets.CtlButton;

import java.util.ArrayList;
import java.util.List;

public class WorkplaceResourceProvider extends AbstractResourceProvider {

    public WorkplaceResourceProvider(INavigateContext context, AbstractDocument document, CtlAbstractResource abstractResource) {
        super(context, document, abstractResource);
    }

    @Override
    public void readyState() {
        // In EasySite, the visible buttons of the bottom container are moved to the top container

        if (Navigator.getNavigator().getRootNavigator().getContainerFamily() == Constants.ContainerFamily.EASYSITE) {
            // Other container families keep both button bars unchanged.
            moveToTopContainer();
        }

        CtlAbstractNavigation navigation = (CtlAbstractNavigation) getNavigator().getCurrentNavigation();
        // The cast assumes the current navigation is a CtlAbstractNavigation, and any other type
        // fails with ClassCastException.
        navigation.addScriptDependency("/resources/js/fix-top-button-container.js");

        super.readyState();
    }

    private void moveToTopContainer() {
        NamedContainer topButtonsContainer = abstractResource.getTopButtonsContainer();
        NamedContainer bottomButtonsContainer = abstractResource.getBottomButtonsContainer();
        // Visible buttons are copied into a new list before either container is changed.
        List<CtlButton> visibleWidget = getVisibleActions(bottomButtonsContainer.getWidgets());

        for (CtlButton ctlButton : visibleWidget) {

            topButtonsContainer.add(ctlButton);
        }
        // Only visible buttons were added to the top bar. Hidden buttons and non-button widgets
        // are removed by this clear along with the rest, so they appear in neither bar.
        bottomButtonsContainer.clear();
        bottomButtonsContainer.setHidden(true);
    }

    private List<CtlButton> getVisibleActions(List<IWidget> widgets) {
        List<CtlButton> visibleButtons = new ArrayList<CtlButton>();
        for (IWidget widget : widgets) {
            if (isVisibleButton(widget))
                visibleButtons.add((CtlButton) widget);
        }
        return visibleButtons;
    }

    private boolean isVisibleButton(IWidget iWidget) {
        // Only widgets that are CtlButton instances and not hidden qualify. For example, from a
        // visible button, a hidden button and a label, only the first is moved.
        return (iWidget instanceof CtlButton && !iWidget.isHidden());
    }
}
