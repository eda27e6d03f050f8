/*
 * String holder for one home icon: its caption in title and its image string in icon.
 */
package com.zalbero.rental.bean;

/**
 * One of the four home icons (data.indexIcon).
 */
public class HomeIconBean {

    private String title;
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
