package com.wellavan.workplace.sdk.directory.sync.sql.converters;

import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;

/**
 * Convert a {@link java.sql.ResultSet} row into an {@link InternalUserBean}.
 *
 */
public class ResultSetInternalUserBeanConverter extends AbstractResultSetUserBeanConverter<InternalUserBean> {

    /**
     * Only supplies the bean type. All columns are read by the base convert().
     */
    @Override
    protected InternalUserBean newInstance() {
        return new InternalUserBean();
    }

}
