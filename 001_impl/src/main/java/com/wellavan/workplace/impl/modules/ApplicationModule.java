/*
 * Finds Application resources of the middle-office catalog, builds help, click and indicator links
 * for them, and loads their extension classes. Every finder starts from getViewController, adds
 * equality or "in" constraints on fields such as "type", "enabled" or "categories", and hands the
 * controller to the inherited evaluate, which builds entities through toEntity and
 * ApplicationEntityFactory. The link builders read the current request through EzsToken, so they
 * need an active site request. getDefaultMainViews resolves the SYSTEM_VIEWS names against a
 * workflow container and is used by the main-view migration task.
 */
package com.wellavan.workplace.impl.modules;

import com.axemble.commons.utils.SDKExtensionHelper;
import com.axemble.easysite.services.EasySiteServiceAccess;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.application.builder.IApplicationBuilder;
import com.wellavan.workplace.impl.application.builder.factory.ApplicationBuilderFactory;
import com.wellavan.workplace.impl.entity.ApplicationEntity;
import com.wellavan.workplace.impl.entity.CategoryEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.comparator.ApplicationOrderComparator;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Module pour les applications
 *
 * @see IApplication
 * @see IApplicationModule
 */
public class ApplicationModule extends AbstractMiddleOfficeBeanModule<IApplication, IStorageResource> implements IApplicationModule {
    private static final Logger LOG = Logger.getLogger(ApplicationModule.class);
    public static final String RESOURCE_DEFINITION_NAME = "Application";
    public static final String APPLICATION_REFERENCE_PREFIX = "application";
    /**
     * View names that getDefaultMainViews resolves, in this order; the static block fills the list
     * once.
     */
    public static final List<String> SYSTEM_VIEWS = new ArrayList<>();
    /**
     * Path appended to the request context path by buildIndicatorRestUrl.
     */
    private static final String APPLICATION_INDICATOR_URL = "/navigation/workplace/apps/indicator";

    static {
        SYSTEM_VIEWS.add("TODO");
        SYSTEM_VIEWS.add("MYDOCS");
        SYSTEM_VIEWS.add("IINTERVENED_ACTIVE");
    }

    /** {@inheritDoc} */
    @Override
    public Collection<IApplication> findHighlighted(IContext context) {
        IViewController viewController = getViewController(context);
        // Only applications flagged both highlighted and enabled are returned, sorted with
        // ApplicationOrderComparator for the context language, whereas the other finders pass no
        // comparator.
        viewController.addEqualsConstraint("highlighted", true);
        viewController.addEqualsConstraint("enabled", true);

        return evaluate(viewController, new ApplicationOrderComparator(context.getLanguage()));
    }

    /** {@inheritDoc} */
    @Override
    public Collection<IApplication> findAll(IContext context) {
        IViewController viewController = getViewController(context);
        
        // No constraint is added, so unlike findHighlighted and findByCategoryAndTypes there is no
        // filter on "enabled".
        return evaluate(viewController);
    }

    /** {@inheritDoc} */
    @Override
    public Collection<IApplication> findByCategory(IContext context, ICategory category) {
        // Passing null types means no type filter is applied.
        return findByCategoryAndTypes(context, category, null);
    }

    /** {@inheritDoc} */
    @Override
    public Collection<IApplication> findByCategoryAndTypes(IContext context, ICategory category, List<ApplicationType> applicationTypes) {
        try {
            // The category is reloaded as a storage resource from its id, and its resource is used
            // as the value of an "in" constraint on the "categories" field.
            IStorageResource categoryResource = (IStorageResource) workflowModule.getElementByProtocolURI(category.getId());
            CategoryEntity categoryEntity = new CategoryEntity(categoryResource);
            IViewController viewController = getViewController(context);
            viewController.addInConstraint("categories", categoryEntity.getResource());
            viewController.addEqualsConstraint("enabled", true);
            // A null or empty list adds no type filter; otherwise the types are matched by their
            // numeric keys, for example PROCESS and LINK become a list holding their two keys.
            if (applicationTypes != null && !applicationTypes.isEmpty()) {
                viewController.addInConstraint("type", convertApplicationTypesToLongs(applicationTypes));
            }
            return evaluate(viewController);
        } catch (ModuleException e) {
            // A ModuleException from the lookup is rethrown unchecked with an empty message.
            throw new IllegalStateException("", e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public IApplication findByReference(IContext context, String reference) {
        IViewController viewController = getViewController(context);
        viewController.addEqualsConstraint("sys_Reference", reference);
        // Only one result is requested, and the first element is returned, or null when nothing
        // matches.
        viewController.setCount(1);

        Collection<IApplication> applicationList = evaluate(viewController);
        IApplication application = null;
        if (!applicationList.isEmpty()) {
            application = applicationList.iterator().next();
        }

        return application;
    }

    /** {@inheritDoc} */
    @Override
    public Collection<IApplication> findByType(IContext context, ApplicationType applicationType) {
        // Equality on the type's key; no "enabled" constraint is added here.
        return evaluate(getFindByTypeViewController(context, applicationType));
    }

    /** {@inheritDoc} */
    @Override
    public Collection<IApplication> findByTypes(IContext context, List<ApplicationType> applicationTypes) {
        return evaluate(getFindByTypesViewController(context, applicationTypes));
    }

    public Collection<IApplication> findByLibrary(IContext context, ILibrary library) {
        final IViewController viewController = getViewController(context);
        viewController.addEqualsConstraint("library", library);
        return evaluate(viewController);
    }

    /** {@inheritDoc} */
    @Override
    public String buildHelpLinkJavascript(IUser user, IApplication application) {
        // Help type "document" returns a window.open call on the help document's URL, resolved
        // through the request's ContextHandler. With no document it falls through to the check
        // below, where "document" reaches the default branch and yields an empty string.
        if ("document".equals(application.getHelpType())) {
            final ContextHandler contextHandler = (ContextHandler) EzsToken.getSiteModule().getExecutionContext().getRequest().getAttribute(ContextHandler.KEY);
            Validate.notNull(contextHandler);
            if (application.getHelpDocument() != null) {
                String href = EasySiteServiceAccess.getResourceUrlByContext(application.getHelpDocument().getProtocolURI(), contextHandler);

                return "window.open('" + href + "')";
            }
        }
        // Both the type and the link must be non-null. The link is escaped for a JavaScript
        // string, so a quote inside it is emitted backslash-escaped within the single-quoted
        // argument. Unknown types return an empty string.
        if (application.getHelpType() != null && application.getHelpLink() != null) {
            switch (application.getHelpType()) {
                case "youtubeEmbedVideo":
                    return "createYoutubeIframeLightbox('" + StringEscapeUtils.escapeEcmaScript(application.getHelpLink()) + "')";
                case "link":
                    return "window.open('" + StringEscapeUtils.escapeEcmaScript(application.getHelpLink()) + "')";
                default:
                    return "";
            }
        }
        return "";
    }

    /** {@inheritDoc} */
    @Override
    public String buildClickLink(IUser user, IApplication application) {
        // The link is always resolved first, and only SSO_LINK changes it further; a type outside
        // the listed cases raises IllegalArgumentException.
        String clickLink = evaluateClickLink(application);
        switch (application.getType()) {
            case DOCUMENT:
            case LINK:
            case PROCESS:
                // do nothing
                break;
            case SSO_LINK:
                // Try-with-resources closes the workplace module after addSSO returns or throws.
                try (final IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule()) {
                    clickLink = workplaceModule.addSSO(user, clickLink);
                }
                break;
            default:
                throw new IllegalArgumentException("Unsupported application type");
        }

        return clickLink;
    }

    public String buildCounterRestUrl(IUser user, IApplication application) {
        return buildIndicatorRestUrl(user, application);
    }
    
    @Override
    public String buildIndicatorRestUrl(IUser user, IApplication application) {
        // get base url of the site
        String baseSiteUrl = EzsToken.getSiteModule().getExecutionContext().getRequest().getContextPath();

        // Example: context path "/portal" and id "uri:1" give
        // "/portal/navigation/workplace/apps/indicator?applicationUri=uri:1".
        StringBuilder url = new StringBuilder().append(baseSiteUrl)
                .append(APPLICATION_INDICATOR_URL)
                .append("?applicationUri=")
                .append(application.getId());

        return url.toString();
    }

    /** {@inheritDoc} */
    @Override
    public void updateAllApplicationContentByType(IContext context, ApplicationType applicationType) {
        // Works on raw storage resources rather than evaluated beans, building an entity for each
        // resource and letting the builder chosen for that entity update its content.
        Collection<IStorageResource> applicationResources = findStorageResourceByType(context, applicationType);
        for (IStorageResource storageResource : applicationResources) {
            ApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance(storageResource);

            IApplicationBuilder applicationBuilder = ApplicationBuilderFactory.getApplicationBuilder(applicationEntity);

            applicationBuilder.updateContent(applicationEntity);
        }
    }

    private IViewController getFindByTypeViewController(IContext context, ApplicationType applicationType) {
        IViewController viewController = getViewController(context);
        viewController.addEqualsConstraint("type", applicationType.getKey());

        return viewController;
    }

    private IViewController getFindByTypesViewController(IContext context, List<ApplicationType> applicationTypes) {
        IViewController viewController = getViewController(context);
        viewController.addInConstraint("type", convertApplicationTypesToLongs(applicationTypes));

        return viewController;
    }

    /**
     * Keeps the input order and any duplicates; an empty input yields an empty list.
     */
    private List<Long> convertApplicationTypesToLongs(List<ApplicationType> applicationTypes) {
        List<Long> longApplicationsTypes = new ArrayList<>();
        for (ApplicationType applicationType : applicationTypes) {
            longApplicationsTypes.add(applicationType.getKey());
        }
        return longApplicationsTypes;
    }

    @Nonnull
    public <E> Collection<E> getExtensionClasses(IApplication application, Class<E> assignable) {
        Validate.notNull(application);
        Validate.notNull(assignable);
        // A blank or null extension list returns an immutable empty set without any parsing.
        if (StringUtils.isBlank(application.getExtensionClasses())) {
            return Collections.emptySet();
        }
        List<String> extensionNames = SDKExtensionHelper.getExtensionNames(application.getExtensionClasses());
        List<E> ret = new ArrayList<>();
        for (String extensionName : extensionNames) {
            try {
                // Each name is loaded on its own: a class that fails to load or instantiate is
                // logged and skipped, and a null result (blank name or not assignable) is dropped,
                // so the returned list can be shorter than the parsed names.
                E extension = getExtensionClass(extensionName, assignable);

                if (extension != null) {
                    ret.add(extension);
                }
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                LOG.error("Can't load extension class '" + extensionName + "' in application '" + application.getReference() + "'", e);
            }
        }

        return ret;
    }

    /**
     * Returns a new instance of the extension class matching the given name
     *
     * @param assignable The interface implemented by the extension
     * @param extensionName Extension name
     * @throws ClassNotFoundException If the class cannot be found
     * @throws IllegalAccessException If the class or its nullary constructor is
     *                                not accessible
     * @throws InstantiationException If this {@code Class} represents an
     *                                abstract class, an interface, an array
     *                                class, a primitive type, or void; or if
     *                                the class has no nullary constructor; or
     *                                if the instantiation fails for some other
     *                                reason
     * @return A new instance of the extension matching the given name, or null
     *         if the name is blank or the class is not assignable
     */
    @Nullable
    private <E> E getExtensionClass(String extensionName, Class<E> assignable) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        Validate.notNull(assignable);
        if (StringUtils.isBlank(extensionName)) {
            return null;
        }
        // Class.forName needs a fully qualified name visible to this class's loader, and it runs
        // the static initializer of the loaded class.
        Class<?> extensionClass = Class.forName(extensionName);

        // A class that does not implement the requested type returns null rather than throwing,
        // and no instance of it is created.
        if (assignable.isAssignableFrom(extensionClass)) {
            // We know this class is assignable
            return (E) extensionClass.newInstance();
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public String getReferencePrefix() {
        return APPLICATION_REFERENCE_PREFIX;
    }

    /** {@inheritDoc} */
    @Override
    protected IApplication toEntity(IStorageResource resource) {
        return ApplicationEntityFactory.getInstance(resource);
    }

    protected String getResourceDefinitionName() {
        return RESOURCE_DEFINITION_NAME;
    }

    protected Collection<IStorageResource> findStorageResourceByType(IContext context, ApplicationType applicationType) {
        // Evaluates the type filter directly against the resource definition, returning storage
        // resources instead of entities.
        return getFindByTypeViewController(context, applicationType).evaluate(getResourceDefinition());
    }

    public Set<IView> getDefaultMainViews(IWorkflowContainer workflowContainer) {
        Validate.notNull(workflowContainer);
        // A LinkedHashSet keeps the SYSTEM_VIEWS order and collapses a view returned twice.
        Set<IView> systemViews = new LinkedHashSet<>();
        try {
            for (String viewName : SYSTEM_VIEWS) {
                // Views are looked up with the logged-on user's context, and a ModuleException is
                // rethrown as IllegalStateException with an empty message, which ends the loop.
                systemViews.add(getWorkflowModule().getView(getWorkflowModule().getLoggedOnUserContext(), workflowContainer, viewName));
            }
            return systemViews;
        } catch (ModuleException e) {
            throw new IllegalStateException("", e);
        }
    }

    private String evaluateClickLink(IApplication application) {
        // A ContextHandler must be present on the current request; otherwise Validate.notNull
        // throws NullPointerException.
        final ContextHandler contextHandler = (ContextHandler) EzsToken.getSiteModule().getExecutionContext().getRequest().getAttribute(ContextHandler.KEY);
        Validate.notNull(contextHandler);

        // ${siteUrl} is rewritten before evaluateExpressions runs, so the expression it inserts
        // reaches that step. For example, "${siteUrl}/page" with site name "wp" becomes
        // "${baseSiteUrl}/wp/page" and is then evaluated. The result is finally mapped to a
        // resource URL for the current request context.
        String href = application.getLink().replace("${siteUrl}", "${baseSiteUrl}/" + ConfigurationHelper.getString("workplace.site.name"));
        href = contextHandler.evaluateExpressions(href);
        href = EasySiteServiceAccess.getResourceUrlByContext(href, contextHandler);

        return href;
    }
}
