/*
 * Application entity that also links to a document library stored in the library column.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.webdrive.jdo.beans.JDODataStore;
import com.wellavan.workplace.sdk.beans.IDocumentApplication;

public class DocumentApplicationEntity extends ApplicationEntity implements IDocumentApplication {

    public static final String LIBRARY = "library";

    public DocumentApplicationEntity(IStorageResource storageResource) {
        super(storageResource);
    }

    public JDODataStore getLibrary() {
        Object library = getResource().getValue(LIBRARY);
        // The column may hold an SDK ILibrary, which is unwrapped through getNativeObject, or the
        // native store itself. Any other non-null type fails the cast.
        if(library instanceof ILibrary) {
            return (JDODataStore) ((ILibrary) library).getNativeObject();
        }
        return (JDODataStore) library;
    }

    public void setLibrary(JDODataStore library) {
        getResource().setValue(LIBRARY, library);
    }
}
