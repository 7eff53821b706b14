/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.runtime;

/**
 * A custom renderer that a widget may carry.
 */
public interface IRenderer {
}
