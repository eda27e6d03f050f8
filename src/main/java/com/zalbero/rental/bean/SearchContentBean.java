/*
 * String holder for one search keyword, set and read with no checks.
 */
package com.zalbero.rental.bean;

/**
 * One search keyword.
 */
public class SearchContentBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
