/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.view.transformer;

/**
 * Runs a view query.
 */
public interface IViewTransformer {
	int getCountElements();
}
