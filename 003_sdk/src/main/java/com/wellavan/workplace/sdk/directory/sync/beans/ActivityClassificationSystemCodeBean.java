package com.wellavan.workplace.sdk.directory.sync.beans;

import com.axemble.commons.utils.sysname.SystemNameGenerator;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An activity classification system code of a customer.
 */
public class ActivityClassificationSystemCodeBean {

    protected String reference;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * The system name under which the element is stored, generated from its reference.
     */
    public String getSysname() {
        return SystemNameGenerator.generateSysName(reference);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("reference", reference).toString();
    }
}
