/*
 * Declares before, after and exception callbacks for three builder operations: updating content,
 * deleting content, and renaming associated components. The names follow the patterns
 * SDKExtensionInvocationHandler builds, so, for example, a call to updateContent reaches
 * onBeforeUpdateContent.
 */
package com.wellavan.workplace.sdk.extension;

import com.wellavan.workplace.sdk.beans.IApplication;

public interface IApplicationBuilderExtension {

    void onBeforeUpdateContent(IApplication application);

    void onAfterUpdateContent(IApplication application);

    void onUpdateContentException(IApplication application);

    void onBeforeDeleteContent(IApplication application);

    void onAfterDeleteContent(IApplication application);

    void onDeleteContentException(IApplication application);

    void onBeforeRenameAssociatedComponents(String oldReference, String newReference);

    void onAfterRenameAssociatedComponents(String oldReference, String newReference);

    void onRenameAssociatedComponentsException(String oldReference, String newReference);
}
