/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.ui;

/**
 * What a render produces: a widget, a template writer or a token. A template writer writes its HTML.
 */
public interface IWritable {
}
