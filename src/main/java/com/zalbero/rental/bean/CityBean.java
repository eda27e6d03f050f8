package com.zalbero.rental.bean;

import java.util.List;

/**
 * City or area of linkage.all; child holds the next level, selected is the choice on the device.
 */
public class CityBean {

    private String id;
    private String name;
    private boolean selected;
    private List<CityBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CityBean> getChild() {
        return child;
    }

    public void setChild(List<CityBean> child) {
        this.child = child;
    }
}
