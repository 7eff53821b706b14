package com.wellavan.workplace.sdk.beans;

/**
 * Document application interface
 */
public interface IDocumentApplication extends IApplication {

}
