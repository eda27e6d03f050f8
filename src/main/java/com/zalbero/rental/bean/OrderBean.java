/*
 * Holds one order record as sixteen String properties, each with a plain getter and setter and no
 * parsing, validation or defaults. Nothing is computed here: every value is stored and returned
 * exactly as given, and an unset property reads as null. The fields have no access modifier, so
 * classes in the same package can read and write them directly without going through the setters.
 */
package com.zalbero.rental.bean;

public class OrderBean {


    /**
     * Package-private fields: direct writes from this package bypass the setters, but the setters
     * hold no logic, so both routes store the same value.
     */
    String oid;
    String carid;
    String usetime;
    String takeweek;
    String backcity;
    String daysnum;
    String bednum;
    String truecard;
    String actrueprice;
    /**
     * Values such as amounttotal are kept as text even where they may hold numbers; a caller doing
     * arithmetic must parse them and handle null or malformed strings.
     */
    String amounttotal;
    String statue;
    String maybemoney;
    String title;
    /**
     * oid and orderNo are separate properties; setting one never changes the other.
     */
    String orderNo;
    String inputtime;
    String takecity;

    public String getAmounttotal() {
        return amounttotal;
    }

    public void setAmounttotal(String amounttotal) {
        this.amounttotal = amounttotal;
    }

    public String getActrueprice() {
        return actrueprice;
    }

    public void setActrueprice(String actrueprice) {
        this.actrueprice = actrueprice;
    }

    public String getInputtime() {
        return inputtime;
    }

    public void setInputtime(String inputtime) {
        this.inputtime = inputtime;
    }

    public String getBednum() {
        return bednum;
    }

    public void setBednum(String bednum) {
        this.bednum = bednum;
    }

    public String getTruecard() {
        return truecard;
    }

    public void setTruecard(String truecard) {
        this.truecard = truecard;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public String getTakeweek() {
        return takeweek;
    }

    public void setTakeweek(String takeweek) {
        this.takeweek = takeweek;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getDaysnum() {
        return daysnum;
    }

    public void setDaysnum(String daysnum) {
        this.daysnum = daysnum;
    }

    public String getTakecity() {
        return takecity;
    }

    public void setTakecity(String takecity) {
        this.takecity = takecity;
    }

    public String getBackcity() {
        return backcity;
    }

    public void setBackcity(String backcity) {
        this.backcity = backcity;
    }

    public String getMaybemoney() {
        return maybemoney;
    }

    public void setMaybemoney(String maybemoney) {
        this.maybemoney = maybemoney;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
