package com.wellavan.workplace.rest.api.dto;

/**
 * Base of the DTOs sent by the REST controllers: the bean's id (its protocol URI) and its title
 * in the user's language. DTOs are ordered by their comparison value, the title by default.
 */
public class Dto implements Comparable<Dto> {

    protected String id;
    protected String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComparisonValue() {
        return getTitle();
    }

    @Override
    public int compareTo(Dto o) {
        return getComparisonValue().compareTo(o.getComparisonValue());
    }
}
