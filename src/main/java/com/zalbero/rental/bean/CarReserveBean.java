/*
 * Plain holder whose fields are all strings, filled from the quote response and read back through
 * getters on the receiving screen. Serializable lets it travel in an Intent extra, and since every
 * field is a String nothing further is needed for that. No getter or setter checks or converts its
 * value.
 */
package com.zalbero.rental.bean;

import java.io.Serializable;

/**
 * Reservation quote (car.selectcar), handed to ConfirmOrderActivity as a Serializable extra.
 */
public class CarReserveBean implements Serializable {

    /**
     * Identifies the quoted car, the same value getCarReserve sent.
     */
    private String carid;
    private String title;
    private String thumb;
    private String bednum;
    private String people;
    /**
     * Price, days and order amount stay text; any arithmetic on them needs parsing first, which
     * fails on "" or null.
     */
    private String price;
    private String daysnum;
    /**
     * Spelled orderamout as the response key is mapped by field name; renaming it breaks the
     * mapping.
     */
    private String orderamout;

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBednum() {
        return bednum;
    }

    public void setBednum(String bednum) {
        this.bednum = bednum;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDaysnum() {
        return daysnum;
    }

    public void setDaysnum(String daysnum) {
        this.daysnum = daysnum;
    }

    public String getOrderamout() {
        return orderamout;
    }

    public void setOrderamout(String orderamout) {
        this.orderamout = orderamout;
    }
}
