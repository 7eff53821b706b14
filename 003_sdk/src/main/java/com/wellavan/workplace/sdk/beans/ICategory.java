package com.wellavan.workplace.sdk.beans;

/**
 * This interface represents the application category.
 *
 */
public interface ICategory extends ILocalizableBean {

}
