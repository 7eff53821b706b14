package com.wellavan.workplace.sdk.directory.sync.exceptions;

/**
 * A directory sync data source failed to read its elements.
 */
public class DataSourceException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataSourceException(Throwable cause) {
        super(cause);
    }
}
