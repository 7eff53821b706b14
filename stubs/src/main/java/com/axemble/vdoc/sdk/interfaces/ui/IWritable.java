/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.ui;

/**
 * What a render produces: a widget, a template writer or a token. Nothing is turned into HTML here.
 */
public interface IWritable {
}
