/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

/**
 * Common type of the platform modules.
 */
public interface IModule {
}
