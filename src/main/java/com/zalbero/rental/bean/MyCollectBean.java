package com.zalbero.rental.bean;

/**
 * One collected car (my.collection); select is the edit-mode choice on the device.
 */
public class MyCollectBean extends CarsListBean {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
