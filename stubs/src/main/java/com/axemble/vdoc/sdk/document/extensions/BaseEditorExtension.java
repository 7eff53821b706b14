/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.document.extensions;

/**
 * Extension of the form editing the settings of a page component.
 */
public abstract class BaseEditorExtension extends BaseDocumentExtension {
}
