/*
 * Empty subclass: all behaviour of this input editor extension is inherited unchanged from
 * AbstractParentFilteredInputEditorExtension.
 */
package com.wellavan.workplace.impl.navigation.components.extensions.editor;

import com.wellavan.workplace.sdk.navigation.components.extensions.editor.AbstractParentFilteredInputEditorExtension;

public class SingleHubContactInputEditorExtension extends AbstractParentFilteredInputEditorExtension { 

}
