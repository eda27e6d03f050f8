/*
 * Plain holder whose only field, img, is the banner's image string.
 */
package com.zalbero.rental.bean;

/**
 * One banner image (data.ad).
 */
public class BannerBean {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
