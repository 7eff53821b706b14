/*
 * Maps each module interface to the fully qualified name of its implementation and creates
 * implementations by reflection. Implementation classes appear only as strings, so they are
 * resolved at run time from whatever is on the classpath. Each public getter passes its interface
 * to getInstance, which looks up the class name, loads the class and calls its no-argument
 * constructor. Every call builds a new object; nothing is cached.
 */
package com.wellavan.workplace.sdk.modules.factory;

import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.IBrandingModule;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.IHubModule;
import com.wellavan.workplace.sdk.modules.IQuestionAndAnswerModule;
import com.wellavan.workplace.sdk.modules.ITeamModule;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class WorkplaceModuleFactory {

    /**
     * Both prefixes end with a dot, so a simple class name can be appended directly; only the team
     * module uses this prefix.
     */
    private static final String TEAM_PACKAGE = "com.wellavan.workplace.team.modules.";
    private static final String IMPL_PACKAGE = "com.wellavan.workplace.impl.modules.";
    /**
     * Keyed by interface Class object; it is filled once in the static block and never changes
     * afterwards.
     */
    private static final Map<Class<?>, String> INTERFACE_TO_IMPL;

    static {
        // Entries go into a mutable map first, then the map is wrapped read-only, so any later put
        // throws UnsupportedOperationException.
        Map<Class<?>, String> tmp = new HashMap<Class<?>, String>();
        tmp.put(IWorkplaceModule.class, IMPL_PACKAGE + "WorkplaceModule");
        tmp.put(IHubModule.class, IMPL_PACKAGE + "HubModule");
        tmp.put(IBrandingModule.class, IMPL_PACKAGE + "BrandingModule");
        tmp.put(ICategoryModule.class, IMPL_PACKAGE + "CategoryModule");
        tmp.put(IApplicationModule.class, IMPL_PACKAGE + "ApplicationModule");
        tmp.put(IQuestionAndAnswerModule.class, IMPL_PACKAGE + "QuestionAndAnswerModule");
        tmp.put(ITeamModule.class, TEAM_PACKAGE + "TeamModule");
        INTERFACE_TO_IMPL = Collections.unmodifiableMap(tmp);
    }

    /**
     * Only the static getters are used, so the class is never instantiated.
     */
    private WorkplaceModuleFactory() {
        // prevents instantiation
    }

    /**
     * Return an instance satisfying the interfaceClass
     */
    private static <T> T getInstance(Class<T> type) {
        // Validate.notNull throws NullPointerException for a null argument and otherwise returns
        // it unchanged.
        Class<T> interfaceClass = Validate.notNull(type);

        try {
            String className = INTERFACE_TO_IMPL.get(interfaceClass);
            // Reached for any interface that has no entry in INTERFACE_TO_IMPL.
            if (className == null) {
                throw new IllegalStateException("Implementation not found for classname : "
                        + interfaceClass.getName());
            }

            // The cast relies on each map entry naming a class that implements its key interface.
            Class<T> implClass = (Class<T>) Class.forName(className);

            // Calls the public no-argument constructor, so every implementation must have one.
            return implClass.newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            // Loading or construction failures are rethrown with the interface name and the
            // original cause attached.
            throw new IllegalStateException("No instance could be returned for "
                    + interfaceClass.getName(), e);
        }
    }

    /**
     * @return Returns the instance of ITeamModule
     */
    public static ITeamModule getTeamModule() {
        // Resolves to TeamModule under the team prefix; the other getters use the impl prefix.
        return getInstance(ITeamModule.class);
    }

    /**
     * @return Returns the instance of IHubModule
     */
    public static IHubModule getHubModule() {
        return getInstance(IHubModule.class);
    }

    /**
     * @return Returns the instance of IWorkplaceModule
     */
    public static IWorkplaceModule getWorkplaceModule() {
        return getInstance(IWorkplaceModule.class);
    }

    /**
     * @return Returns the instance of IBrandingModule
     */
    public static IBrandingModule getBrandingModule() {
        return getInstance(IBrandingModule.class);
    }

    /**
     * @return Returns the instance of ICategoryModule
     */
    public static ICategoryModule getCategoryModule() {
        return getInstance(ICategoryModule.class);
    }

    /**
     * @return Returns the instance of IApplicationModule
     */
    public static IApplicationModule getApplicationModule() {
        return getInstance(IApplicationModule.class);
    }

    /**
     * @return Returns the instance of IQuestionAndAnswerModule
     */
    public static IQuestionAndAnswerModule getQuestionAndAnswerModule() {
        return getInstance(IQuestionAndAnswerModule.class);
    }

}
