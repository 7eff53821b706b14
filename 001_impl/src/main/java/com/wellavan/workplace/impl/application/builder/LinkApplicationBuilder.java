package com.wellavan.workplace.impl.application.builder;

import com.wellavan.workplace.impl.entity.LinkApplicationEntity;

/**
 * {@link IApplicationBuilder} implementation for application of type Link; no content is generated.
 */
public class LinkApplicationBuilder implements IApplicationBuilder<LinkApplicationEntity> {

    /**
     * Link applications have no site content, so update, delete and rename do nothing.
     */
    @Override
    public void updateContent(LinkApplicationEntity application) {
        return;
    }

    @Override
    public void deleteContent(LinkApplicationEntity application) {
        return;
    }

    @Override
    public void renameAssociatedComponents(String oldReference, String newReference) {
        return;
    }
}
