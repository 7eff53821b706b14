package com.wellavan.workplace.impl.application.builder;

import com.wellavan.workplace.impl.entity.ApplicationEntity;

/**
 * Contract for application Content Management that must be fulfilled according to application specificity.
 * 
 * @param <T>
 *            type of application the builder is associated with
 */
public interface IApplicationBuilder<T extends ApplicationEntity> {

    /**
     * Allows to update content associated with an application.
     * 
     * @param application
     */
    public void updateContent(T application);

    /**
     * Allows to delete content associated with an application.
     * 
     * @param application
     */
    public void deleteContent(T application);

    /**
     * Allows to rename whatever is needed when an application is renamed.
     * 
     * @param oldReference
     * @param newReference
     */
    public void renameAssociatedComponents(String oldReference, String newReference);

}
