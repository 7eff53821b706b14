/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.vdoc.vdocwebexplorer.dataproviders.impl.filecenter;

/**
 * Data provider of the web explorer over file centres.
 */
public class FileCenterDataProvider {
}
