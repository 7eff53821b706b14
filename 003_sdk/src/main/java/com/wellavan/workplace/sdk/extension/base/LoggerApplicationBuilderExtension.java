/*
 * Tracing extension that overrides all nine builder hooks and writes one error-level log line per
 * call, naming the hook. Content hooks append the application's parameters. Rename hooks append
 * the old and new references; for example, renaming a to b logs onBeforeRenameAssociatedComponents
 * : a -> b.
 */
package com.wellavan.workplace.sdk.extension.base;

import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.beans.IApplication;

public class LoggerApplicationBuilderExtension extends BaseApplicationBuilderExtension {

    private static final Logger LOG = Logger.getLogger(LoggerApplicationBuilderExtension.class);

    @Override
    public void onBeforeUpdateContent(IApplication application) {
        // Logs whatever string the parameters object renders. The application must not be null,
        // because getParameters is called on it.
        LOG.error("onBeforeUpdateContent : " + application.getParameters());
    }

    @Override
    public void onAfterUpdateContent(IApplication application) {
        LOG.error("onAfterUpdateContent : " + application.getParameters());
    }

    @Override
    public void onUpdateContentException(IApplication application) {
        LOG.error("onUpdateContentException : " + application.getParameters());
    }

    @Override
    public void onBeforeDeleteContent(IApplication application) {
        LOG.error("onBeforeDeleteContent : " + application.getParameters());
    }

    @Override
    public void onAfterDeleteContent(IApplication application) {
        LOG.error("onAfterDeleteContent : " + application.getParameters());
    }

    @Override
    public void onDeleteContentException(IApplication application) {
        LOG.error("onDeleteContentException : " + application.getParameters());
    }

    @Override
    public void onBeforeRenameAssociatedComponents(String oldReference, String newReference) {
        // Null references are concatenated as the text null, so no null check is needed here.
        LOG.error("onBeforeRenameAssociatedComponents : " + oldReference + " -> " + newReference);
    }

    @Override
    public void onAfterRenameAssociatedComponents(String oldReference, String newReference) {
        LOG.error("onAfterRenameAssociatedComponents : " + oldReference + " -> " + newReference);
    }

    @Override
    public void onRenameAssociatedComponentsException(String oldReference, String newReference) {
        LOG.error("onRenameAssociatedComponentsException : " + oldReference + " -> " + newReference);
    }
}
