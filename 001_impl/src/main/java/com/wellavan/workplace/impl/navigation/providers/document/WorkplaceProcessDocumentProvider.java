/*
 * Rebuilds a process document's title and button bar when the document is shown on the configured
 * workplace site, and leaves other sites to the base provider alone. readyState checks the site,
 * registers a document extension, caches the mobile flag and both button containers, hides the
 * bottom bar, fills a title container, then rearranges the top bar. The top bar becomes a left
 * group of system buttons with a "more actions" popup, an optional middle group with a team
 * discussion button, and a right group where the first visible workflow button is the main link
 * and the rest are popup items. Original buttons are moved into a hidden container, and popup
 * entries trigger them by enqueueing a click event with the original widget as source.
 * moveToTopContainer depends on fields set in readyState, so it must only run after it.
 */
package com.wellavan.workplace.impl.navigation.providers.document;

import com.axemble.commons.utils.ClientHelper;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.HTMLUtils;
import com.axemble.vdp.activity.domain.TaskInstance;
import com.axemble.vdp.ui.core.providers.base.AbstractProcessDocumentProvider;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.foundation.layouts.DivLayout;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.widgets.CtlAbstractAction;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlHyperLink;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.CtlPopupMenu;
import com.axemble.vdp.ui.framework.widgets.CtlPopupMenuHandler;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.workflow.domain.WorkflowInstance;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.navigation.behaviors.TeamDiscussionButtonBehaviorFactoryProvider;
import com.wellavan.workplace.impl.navigation.controls.CtlGoToHighlighted;
import com.wellavan.workplace.impl.navigation.controls.CtlToggleFormDensity;
import com.wellavan.workplace.impl.navigation.extensions.document.WorkplaceDocumentExtension;
import com.wellavan.workplace.impl.navigation.providers.document.listeners.TeamDiscussionActionListener;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.sdk.team.exception.InvalidBehaviorException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class WorkplaceProcessDocumentProvider extends AbstractProcessDocumentProvider {

    /**
     * Names of top bar widgets that stay as real buttons in the left group on desktop instead of
     * going into the more-actions popup; on mobile they go into the popup as well.
     */
    public static final List<String> WIDGET_NAMES_DEROGATION;

    public static final String ATTRIBUTE_CSS_CLASS = "class";

    private final CtlAbstractDocument ctlAbstractDocument;

    private NamedContainer topButtonsContainer;

    private NamedContainer middleButtonsContainer;

    private NamedContainer hiddenButtonsContainer;

    private CtlPopupMenuHandler moreActionPopupMenuHandler;

    private NamedContainer systemButtonContainer;

    private NamedContainer bottomButtonsContainer;

    private Container labelContainer;

    /**
     * Boxed so that null means not yet computed; readyState fills it once from the user agent and
     * reuses it afterwards, and the menu-building methods unbox it, so they need readyState to
     * have run first.
     */
    private Boolean isMobile;

    static {
        List<String> widgetNamesDerogation = new ArrayList<String>();
        widgetNamesDerogation.add("save");
        widgetNamesDerogation.add("close");
        widgetNamesDerogation.add("BackToParent");
        WIDGET_NAMES_DEROGATION = Collections.unmodifiableList(widgetNamesDerogation);
    }

    public WorkplaceProcessDocumentProvider(INavigateContext context, AbstractDocument document, CtlAbstractDocument ctlAbstractDocument) {
        super(context, document, ctlAbstractDocument);
        this.ctlAbstractDocument = ctlAbstractDocument;
        ctlAbstractDocument.showDocumentSecondaryButtons(false);
    }

    @Override
    public void readyState() {
        // The layout is rebuilt only on the workplace site; on any other site only the base
        // readyState runs.
        if (isWorkplaceSite()) {
            ctlAbstractDocument.getDocument().getExtensionMap().addExtensionClass(WorkplaceDocumentExtension.class.getName());
            // These null checks make a repeated readyState call keep the first mobile flag and
            // containers rather than reading them again.
            isMobile = isMobile == null ? ClientHelper.isMobile(Navigator.getNavigator().getExecutionContext().getRequest().getUserAgent()) : isMobile;
            topButtonsContainer = topButtonsContainer == null ? ctlAbstractDocument.getTopButtonsContainer() : topButtonsContainer;
            bottomButtonsContainer = bottomButtonsContainer == null ? ctlAbstractDocument.getBottomButtonsContainer() : bottomButtonsContainer;
            // The bottom bar is hidden because createWorkflowButtonContainer shows its visible
            // buttons again in the right group of the top bar.
            bottomButtonsContainer.setHidden(true);

            // A new title container is made on each call, so spans from an earlier call are not
            // added a second time.
            labelContainer = new Container(new FreeLayout());
            createLabelContainer();

            // Must follow the assignments above, because rebuildTopContainer and its helpers read
            // topButtonsContainer, bottomButtonsContainer and isMobile.
            rebuildTopContainer();
            ((CtlAbstractNavigation) getNavigator().getCurrentNavigation()).addScriptDependency("/resources/js/fix-top-button-container.js");
        }
        super.readyState();
    }

    private boolean isWorkplaceSite() {
        String workplaceSiteName = WorkplaceConfiguration.getInstance().getSiteName();
        String currentSiteName = getCurrentSiteName();
        // Both conditions must hold: the root navigator belongs to the EASYSITE family, and the
        // current site's name equals the configured one; equals is called on the configured name,
        // so that name must not be null.
        return Navigator.getNavigator().getRootNavigator().getContainerFamily() == Constants.ContainerFamily.EASYSITE
                && workplaceSiteName.equals(currentSiteName);
    }

    private String getCurrentSiteName() {
        ISiteModule siteModule = EzsToken.getSiteModule();
        if (siteModule != null && siteModule.getExecutionContext() != null) {
            ISite site = siteModule.getExecutionContext().getSite();
            if (site != null) {
                return site.getName();
            }
        }
        // When no site module, execution context or site can be found, the site name is returned
        // as an empty string instead of null.
        return "";
    }

    private void createLabelContainer() {
        String taskName = "";
        // Label choice: a terminated or aborted status wins, then the current task, and with no
        // current task the last task instance. For example, an open instance with three task
        // instances and no current task shows the third one's label.
        int workflowInstanceStatus = getDocument().getWorkflowInstance().getStatus();

        // 32: terminated, 128: aborted
        if (workflowInstanceStatus == 32) {
            taskName = getStaticString("LG_WORKFLOW_INSTANCE_SYS_STATUS_TERMINATED");
        } else if (workflowInstanceStatus == 128) {
            taskName = getStaticString("LG_WORKFLOW_INSTANCE_SYS_STATUS_ABORTED");
        } else if (getDocument().getTaskInstance() == null) {
            List<TaskInstance> taskInstances = getDocument().getWorkflowInstance().getTaskInstances();
            // An empty list leaves the label as "", so the task span is still added, only with no
            // text.
            if (!taskInstances.isEmpty()) {
                taskName = taskInstances.get(taskInstances.size() - 1).getTask().getLabel();
            }
        } else {
            taskName = getDocument().getTaskInstance().getTask().getLabel();
        }

        addSpanToLabelContainer("document-label-task", taskName);
        addSpanToLabelContainer("document-label-process-name", getDynamicLabel(getDocument().getWorkflow()));
        addSpanToLabelContainer("document-label-reference", getDocument().getResource().getName());

        // The parent block is built only when the document has a back-to-parent button, and it
        // then relies on the workflow instance having a parent instance.
        CtlAbstractAction backToParentBtn = ctlAbstractDocument.getBackToParentBtn();
        if (backToParentBtn != null) {
            WorkflowInstance parent = getDocument().getWorkflowInstance().getParentInstance();
            String parentWorkflowLabel = getDynamicLabel(parent.getWorkflow());
            String parentTitle = parent.getLabel();
            if (StringUtils.isBlank(parentTitle)) {
                // Falls back to the parent's name when its label is blank, so the link shows the
                // name when no label is set.
                parentTitle = parent.getName();
            }

            CtlHtmlTag parentInfo = new CtlHtmlTag("span");
            parentInfo.addAttribute(ATTRIBUTE_CSS_CLASS, "document-label-parent-information");

            CtlHtmlTag parentWorkflowLabelCtl = new CtlHtmlTag("span");
            parentWorkflowLabelCtl.addAttribute(ATTRIBUTE_CSS_CLASS, "parent-workflow-label");
            parentWorkflowLabelCtl.setContent(new CtlText(parentWorkflowLabel));

            parentInfo.addContent(new CtlText("( "));
            CtlHtmlTag span = new CtlHtmlTag("span");
            span.addAttribute(ATTRIBUTE_CSS_CLASS, "document-label-parent-information-text");
            span.addContent(new CtlLocalizedText("LG_WP_DOCUMENT_PARENT_INFO"));
            parentInfo.addContent(span);
            parentInfo.addContent(parentWorkflowLabelCtl);
            CtlHyperLink parentLink = new CtlHyperLink("backtoparent", parentTitle);
            // The link shares the back button's listeners, so clicking the parent title acts like
            // pressing that button.
            parentLink.actionListeners = backToParentBtn.actionListeners;
            parentInfo.addContent(parentLink);
            parentInfo.addContent(new CtlText(" )"));
            labelContainer.add(parentInfo);
        }

        ctlAbstractDocument.setDocumentTitleContainer(labelContainer);
    }

    /**
     * This method rebuild the top button container only with our designed buttons
     */
    private void rebuildTopContainer() {
        // Switches the top bar to a free layout; the groups added below bring their own div
        // layouts and CSS classes.
        topButtonsContainer.setLayout(new FreeLayout());

        // A new more-actions handler is created on every call; createSystemButtonContainer clears
        // the left group and adds the current handler back only when it has items.
        moreActionPopupMenuHandler = new CtlPopupMenuHandler("workflow-more-actions-menu");
        moreActionPopupMenuHandler.setLink(getStaticString("LG_WORKPLACE_MORE_ACTIONS"));

        // The left and hidden groups are made on the first call only; later calls reuse them.
        if (systemButtonContainer == null) {
            DivLayout divLayout = new DivLayout();
            divLayout.setCssClass("left-document-main-buttons");
            systemButtonContainer = new NamedContainer(divLayout);
            systemButtonContainer.setName("left-buttons-containers");
            systemButtonContainer.add(moreActionPopupMenuHandler);
            topButtonsContainer.add(systemButtonContainer);

            // Buttons taken out of the top bar are kept here, hidden, instead of being dropped,
            // and popup entries still point to them through OnClickActionListener.
            hiddenButtonsContainer = new NamedContainer();
            hiddenButtonsContainer.setHidden(true);
            topButtonsContainer.add(hiddenButtonsContainer);
        }

        moveToTopContainer();
    }

    /**
     * Order matters: addWidgetToContainer checks middleButtonsContainer. On the first call that
     * field is still null, so every collected widget is handled. On later calls it holds the
     * discussion group from the previous call, and widgets named in it are skipped.
     */
    public void moveToTopContainer() {
        createSystemButtonContainer();
        createMiddleButtonContainer();
        createWorkflowButtonContainer();
    }

    private void addSpanToLabelContainer(String cssClass, String content) {
        CtlHtmlTag span = new CtlHtmlTag("span");
        span.addAttribute(ATTRIBUTE_CSS_CLASS, cssClass);
        span.setContent(new CtlText(content));
        labelContainer.add(span);
    }

    private void createSystemButtonContainer() {
        // The popup items and the left group are emptied first, so a repeat call rebuilds them
        // instead of adding duplicates.
        moreActionPopupMenuHandler.getPopupMenu().getItems().clear();
        systemButtonContainer.clear();

        CtlAbstractAction backToParent = ctlAbstractDocument.getBackToParentBtn();
        if (backToParent != null) {
            if (backToParent instanceof CtlButton) {
                CtlButton buttonBackToParent = ((CtlButton) backToParent);
                buttonBackToParent.addAdditionnalCssStyle("backtoparent");
            }
            // On mobile, the back button goes into the popup. On desktop, it is placed first in
            // the left group at the end of this method.
            if (isMobile) {
                addAbstractActionToMoreActionPopupMenu(backToParent);
            }
        }

        CtlGoToHighlighted goToHighlighted = new CtlGoToHighlighted();
        // Together with the later addFirst of the back button on desktop, the left group ends up
        // ordered as: back-to-parent, go-to-highlighted, derogated buttons, the popup if it has
        // items, and the density toggle.
        systemButtonContainer.addFirst(goToHighlighted);
        if (isMobile) {
            CtlPopupMenu.CtlPopupMenuItem goToHighlightedItem = moreActionPopupMenuHandler.getPopupMenu().addItem("goToHighlighted",
                    new CtlLocalizedText("LG_GO_TO_HIGHLIGHTED_BUTTON_LABEL"));
            goToHighlightedItem.addStyle("go-to-highlighted-popup-menu");
            goToHighlightedItem.setUrl("javascript:scrollToHighlighted()");
        }

        // Buttons are gathered recursively through nested named containers, so the middle group's
        // discussion button is found here too; addWidgetToContainer skips it by name.
        List<INamedWidget> actions = getVisibleActions(topButtonsContainer.getWidgets());
        for (INamedWidget widget : actions) {
            addWidgetToContainer(widget);
        }

        addAbstractDocumentButton(ctlAbstractDocument.getPrintBtn());
        addAbstractDocumentButton(ctlAbstractDocument.getHelpBtn());

        // The popup link is shown only when at least one item was added. For example, a desktop
        // page whose only top buttons are derogated ones, with print and help hidden, gets no
        // more-actions link.
        if (!moreActionPopupMenuHandler.getPopupMenu().getItems().isEmpty()) {
            systemButtonContainer.add(moreActionPopupMenuHandler);
        }

        if (backToParent != null && !isMobile) {
            systemButtonContainer.addFirst(backToParent);
        }
        systemButtonContainer.add(new CtlToggleFormDensity());
    }

    private void addWidgetToContainer(INamedWidget widget) {
        // A widget whose name is already in the middle group stays where it is; when there is no
        // middle group yet, every widget passed in is handled.
        if (middleButtonsContainer == null || middleButtonsContainer.getIndex(widget.getName()) == -1) {
            if (WIDGET_NAMES_DEROGATION.contains(widget.getName())) {
                addDerogatedWidgetToContainer(widget);
            } else {
                addAbstractActionToMoreActionPopupMenu((CtlAbstractAction) widget);
            }
            // Whichever branch ran above, the widget is then moved out of the top bar and into the
            // hidden container.
            topButtonsContainer.remove(widget);
            hiddenButtonsContainer.add(widget);
        }
    }

    private void addDerogatedWidgetToContainer(INamedWidget widget) {
        if (isMobile) {
            addAbstractActionToMoreActionPopupMenu((CtlAbstractAction) widget);
        } else {
            systemButtonContainer.add(widget);
        }
    }

    /**
     * The behavior decides visibility from the workflow instance, the logged-on user and the
     * document URL; the module is released in finally whether or not a behavior is found.
     */
    private void createMiddleButtonContainer() {
        IWorkflowModule workflowModule = Modules.getWorkflowModule();

        try {
            IUser loggedOnUser = workflowModule.getLoggedOnUser();

            ITeamDiscussionButtonBehavior discussionButtonBehavior = TeamDiscussionButtonBehaviorFactoryProvider.getBehavior(
                    getDocument().getWorkflowInstance(), loggedOnUser, getCurrentUrl());

            if (discussionButtonBehavior.isDiscussionButtonVisible()) {
                // On later calls the existing middle group is looked up by name and cleared, so it
                // holds only one discussion button. When the button is not visible, this field
                // keeps its previous value and no group is added.
                middleButtonsContainer = (NamedContainer) topButtonsContainer.get("middle-buttons-containers");
                if (middleButtonsContainer == null) {
                    DivLayout divLayout = new DivLayout();
                    divLayout.setCssClass("middle-document-main-buttons");

                    middleButtonsContainer = new NamedContainer(divLayout);
                    middleButtonsContainer.setName("middle-buttons-containers");
                    topButtonsContainer.add(middleButtonsContainer);
                } else {
                    middleButtonsContainer.clear();
                }

                String buttonLabel = workflowModule.getStaticString("wellavan-workplace.team.discussion.button.label");
                CtlButton discussionButton = new CtlButton("team-discussion", new CtlText(buttonLabel));
                discussionButton.addActionListener(new TeamDiscussionActionListener(discussionButtonBehavior));

                middleButtonsContainer.add(discussionButton);
            }
        } catch (InvalidBehaviorException e) {
            // An invalid behavior is logged, and the page renders without the discussion button.
            LOGGER.error(e);
        } finally {
            Modules.releaseModule(workflowModule);
        }
    }

    private String getCurrentUrl() {
        IWorkflowInstance workflowInstance = getDocument().getWorkflowInstance();
        IExecutionContext executionContext = Navigator.getNavigator().getExecutionContext();

        // Validate.notNull throws when either value is null. The URL is the request's base URL
        // followed directly by the instance URI, with no separator added.
        Validate.notNull(executionContext);
        Validate.notNull(workflowInstance);

        return executionContext.getRequest().getBaseUrl() + workflowInstance.getURI();
    }

    private void createWorkflowButtonContainer() {
        // Buttons are taken from the hidden bottom bar, so the right group shows the same visible
        // workflow actions.
        List<INamedWidget> visibleActions = getVisibleActions(bottomButtonsContainer.getWidgets());
        NamedContainer container = (NamedContainer) topButtonsContainer.get("right-buttons-containers");

        // On later calls the right group is found by name and emptied, so its popup handler is not
        // added twice.
        if (container == null) {
            DivLayout divLayout = new DivLayout();
            divLayout.setCssClass("right-document-main-buttons");

            container = new NamedContainer(divLayout);
            container.setName("right-buttons-containers");
            topButtonsContainer.add(container);
        } else {
            container.clear();
        }

        // With no visible workflow buttons, the right group stays empty.
        if (!visibleActions.isEmpty()) {
            handleActionButtons(visibleActions, container);
        }
    }

    private void handleActionButtons(List<INamedWidget> visibleActions, NamedContainer container) {
        CtlPopupMenuHandler ctlPopupMenuHandler = new CtlPopupMenuHandler("workflow-actions-menu");
        CtlPopupMenu ctlPopupMenu = ctlPopupMenuHandler.getPopupMenu();

        boolean isFirst = true;

        // The first button becomes the handler's clickable title and each later one becomes a
        // popup item. For example, buttons Send, Reject and Forward give a "Send" link with Reject
        // and Forward in its menu.
        for (IWidget widget : visibleActions) {
            if (widget instanceof CtlButton) {
                IRenderer customRenderer = (IRenderer) getCustomRenderer(widget);

                if (isFirst) {
                    handlePrimaryButton(ctlPopupMenuHandler, (CtlButton) widget, customRenderer);
                    isFirst = false;
                } else {
                    handleSecondaryButtons(ctlPopupMenu, (CtlButton) widget, customRenderer);
                }
            }
        }

        container.add(ctlPopupMenuHandler);
    }

    private void handlePrimaryButton(CtlPopupMenuHandler ctlPopupMenuHandler, CtlButton button, IRenderer customRenderer) {
        // Without a custom renderer, the link uses the button's URL when it has one, and otherwise
        // a listener that replays the button's click.
        if (customRenderer == null) {
            if (button.getUrl() != null) {
                ctlPopupMenuHandler.setLink(button.getName(), button.getLabel(), button.getUrl());
            } else {
                ctlPopupMenuHandler.setLink(button.getName(), button.getLabel(), null, new OnClickActionListener(button));
            }
        } else {
            ctlPopupMenuHandler.setCustomRenderer(customRenderer);
            ctlPopupMenuHandler.setLink(button.getName(), button.getLabel(), null, new OnClickActionListener(button));

            String onClickScript = button.getOnclick();

            if (StringUtils.isNotEmpty(onClickScript)) {
                // Every "javascript:" occurrence is removed. A render-once jQuery call then sets
                // what remains as the onclick attribute of elements with the handler's CSS class,
                // after passing it through HTMLUtils.getJSString because it sits inside a
                // double-quoted string.
                onClickScript = onClickScript.replaceAll("javascript:", "");
                getRootNavigator().addRenderOnceScript("$('." + ctlPopupMenuHandler.getCssClass() + "').attr('onclick',\"" + HTMLUtils.getJSString(onClickScript)
                        + "\");");
            }
        }

        ((CtlHyperLink) ctlPopupMenuHandler.getTitle()).setTarget(button.getTarget());
    }

    private void handleSecondaryButtons(CtlPopupMenu ctlPopupMenu, CtlButton button, IRenderer customRenderer) {
        // The item is keyed by the button's name and shows its label; it makes the same choice
        // between URL and listener as handlePrimaryButton.
        CtlPopupMenu.CtlPopupMenuItem popupMenuItem = ctlPopupMenu.addItem(button.getName(), button.getLabel());
        if (customRenderer == null) {
            if (button.getUrl() != null) {
                popupMenuItem.setUrl(button.getUrl());
            } else {
                popupMenuItem.addActionListener(new OnClickActionListener(button));
            }
        } else {
            popupMenuItem.setCustomRenderer(customRenderer);

            String onClickScript = button.getOnclick();

            if (StringUtils.isNotEmpty(onClickScript)) {
                onClickScript = onClickScript.replaceAll("javascript:", "");
                // The same onclick injection as for the primary button, but the selector uses the
                // item's style as its CSS class.
                getRootNavigator().addRenderOnceScript(
                        "$('." + popupMenuItem.getStyle() + "').attr('onclick',\"" + HTMLUtils.getJSString(onClickScript) + "\");");
            }
        }

        popupMenuItem.setTarget(button.getTarget());
    }

    private void addAbstractDocumentButton(CtlAbstractAction action) {
        // Print and help buttons that are null or hidden are left out of the popup.
        if (action != null && !action.isHidden()) {
            addAbstractActionToMoreActionPopupMenu(action);
        }
    }

    private void addAbstractActionToMoreActionPopupMenu(CtlAbstractAction abstractAction) {
        CtlPopupMenu.CtlPopupMenuItem ctlPopupMenuItem = moreActionPopupMenuHandler.getPopupMenu().addItem(abstractAction.getName(),
                abstractAction.getLabel());
        // Adds the style "action action-<name>", for example "action action-print" for an action
        // named print.
        ctlPopupMenuItem.addStyle("action action-" + abstractAction.getName());
        // Choosing the item replays a click on the original action instead of copying that
        // action's listeners.
        ctlPopupMenuItem.addActionListener(new OnClickActionListener(abstractAction));
    }

    private List<INamedWidget> getVisibleActions(List<IWidget> widgets) {
        // Searches depth-first: named containers are searched recursively, visible CtlButtons are
        // kept in order, and every other widget is dropped. Unnamed widgets are ignored even if
        // they contain buttons.
        List<INamedWidget> visibleWidget = new ArrayList<INamedWidget>();

        List<INamedWidget> namedWidgets = new ArrayList<INamedWidget>();
        for (IWidget widget : widgets) {
            if (widget instanceof INamedWidget) {
                namedWidgets.add((INamedWidget) widget);
            }
        }

        for (INamedWidget widget : namedWidgets) {
            if (widget instanceof NamedContainer) {
                NamedContainer container = (NamedContainer) widget;
                visibleWidget.addAll(getVisibleActions(container.getWidgets()));
            } else if (widget instanceof CtlButton) {
                if (!(widget.isHidden())) {
                    visibleWidget.add(widget);
                }
            }
        }
        return visibleWidget;
    }

    /**
     * Replays a click by queueing a new ActionEvent on the current navigator with the wrapped
     * widget as its source, so the event is handled as if it came from that widget.
     */
    private class OnClickActionListener implements ActionListener {

        private final Widget widget;

        protected OnClickActionListener(Widget widget) {
            this.widget = widget;
        }

        public void onClick(ActionEvent actionEvent) {
            Navigator.getNavigator().enqueue(new ActionEvent(this.widget, 1));
        }
    }

    /**
     * Reads CtlButton's private customRenderer field by reflection. Any lookup or access failure
     * is logged at debug level and returns null, which callers treat as having no custom renderer.
     */
    private Object getCustomRenderer(Object button) {
        try {
            Field attributeField = CtlButton.class.getDeclaredField("customRenderer");

            attributeField.setAccessible(true);

            return attributeField.get(button);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            LOGGER.debug(e);
            return null;
        }
    }
}
