package com.wellavan.workplace.sdk.directory.sync.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Simple converter interface between a {@link ResultSet} and a Bean.
 *
 */
public interface ResultSetConverter<T> {

    /**
     * Convert the row pointed by cursor to the corresponding bean.
     *
     * @param rs a valid ResultSet.
     * @return The result bean.
     * @throws SQLException
     */
    T convert(ResultSet rs) throws SQLException;
}
