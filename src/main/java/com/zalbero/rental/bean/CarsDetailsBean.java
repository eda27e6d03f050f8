package com.zalbero.rental.bean;

/**
 * One detail image of a car (car.cardetail, rst.detail); the url ends in _WIDTHxHEIGHT.ext.
 */
public class CarsDetailsBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
