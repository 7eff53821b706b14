package com.wellavan.workplace.sdk.team.beans;

/**
 * Interface to define a teams bean
 *
 */
public interface TeamBean {
}
