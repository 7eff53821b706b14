/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

/**
 * A navigation grouping other navigations (a sheet and a view, for a search).
 */
public class CtlAbstractGroup extends CtlAbstractNavigation {
}
