/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

/**
 * Options shown as radio buttons.
 */
public class CtlRadioGroup extends CtlList {
}
