package com.wellavan.workplace.impl.ezs.components.connectors;

import com.vdoc.vdocwebexplorer.dataproviders.impl.filecenter.FileCenterDataProvider;

/**
 * <b>Was used to retrieve storage resources from file centers</b>
 */
@Deprecated
public class WebExplorerConnector extends FileCenterDataProvider {

}
