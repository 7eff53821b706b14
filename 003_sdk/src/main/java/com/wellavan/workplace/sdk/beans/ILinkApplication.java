/*
 * Empty interface; unlike the other application types, it extends no interface.
 */
package com.wellavan.workplace.sdk.beans;

public interface ILinkApplication {

}
