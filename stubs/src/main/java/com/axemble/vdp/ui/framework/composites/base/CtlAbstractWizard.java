/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

/**
 * A form shown as steps.
 */
public class CtlAbstractWizard extends CtlAbstractForm {
}
