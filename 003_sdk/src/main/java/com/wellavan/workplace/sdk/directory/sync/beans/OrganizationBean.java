package com.wellavan.workplace.sdk.directory.sync.beans;

import com.axemble.commons.utils.sysname.SystemNameGenerator;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An organization read from a directory sync data source: its name and label.
 */
public class OrganizationBean {

    protected String name;
    protected String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The system name under which the element is stored, generated from its name.
     */
    public String getSysname() {
        return SystemNameGenerator.generateSysName(name);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("name", name).toString();
    }
}
