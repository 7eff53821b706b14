/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base.models.views;

/**
 * What a view shows.
 */
public interface IViewModel {
}
