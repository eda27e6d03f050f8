/*
 * Holds the detailed view of one order as twenty-nine String properties with plain accessors and
 * no logic, so every value comes back exactly as it was set and an unset one reads as null. Twelve
 * property names and types match OrderBean (carid, usetime, truecard, maybemoney, takeweek,
 * takecity, backcity, bednum, daysnum, statue, orderNo and title), so those values can be copied
 * one to one between the two classes. The remaining properties exist only here.
 */
package com.zalbero.rental.bean;

public class OrderDetailBean {

    /**
     * Fields carry no access modifier, so same-package code may set them directly; the setters add
     * no checks, so either route stores the same value.
     */
    String tel;
    String car;
    String carid;
    String usetime;
    String repaytime;
    String truecard;
    String maybemoney;
    String takeweek;
    String takecity;
    String backweek;
    String backcity;
    String bednum;
    String daysnum;
    String statue;
    String orderNo;
    String title;
    String purpose;
    String people;
    String debit;
    /**
     * Time-named values such as starttime and endtime are plain strings with no enforced format,
     * so any ordering or duration arithmetic needs the caller to parse them first.
     */
    String starttime;
    String endtime;
    /**
     * amount and amouttotal are independent: setting one never updates the other, and neither is
     * derived from timeslong, mileage or daysnum.
     */
    String amount;
    /**
     * The accessors follow this field's spelling, getAmouttotal and setAmouttotal, while
     * OrderBean's counterpart is getAmounttotal, so code copying between the two classes must map
     * the names explicitly.
     */
    String amouttotal;
    String timeslong;
    String mileage;
    /**
     * thumb is stored as given; nothing here checks its content.
     */
    String thumb;

    /**
     * placetime, paymode and paytatue sit in a separate group but behave like every other property
     * here: stored and returned unchanged.
     */
    String placetime;
    String paymode;
    String paytatue;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTruecard() {
        return truecard;
    }

    public void setTruecard(String truecard) {
        this.truecard = truecard;
    }

    public String getBednum() {
        return bednum;
    }

    public void setBednum(String bednum) {
        this.bednum = bednum;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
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

    public String getRepaytime() {
        return repaytime;
    }

    public void setRepaytime(String repaytime) {
        this.repaytime = repaytime;
    }

    public String getTakeweek() {
        return takeweek;
    }

    public void setTakeweek(String takeweek) {
        this.takeweek = takeweek;
    }

    public String getBackweek() {
        return backweek;
    }

    public void setBackweek(String backweek) {
        this.backweek = backweek;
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

    public String getPlacetime() {
        return placetime;
    }

    public void setPlacetime(String placetime) {
        this.placetime = placetime;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getPaytatue() {
        return paytatue;
    }

    public void setPaytatue(String paytatue) {
        this.paytatue = paytatue;
    }

    public String getAmouttotal() {
        return amouttotal;
    }

    public void setAmouttotal(String amouttotal) {
        this.amouttotal = amouttotal;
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

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimeslong() {
        return timeslong;
    }

    public void setTimeslong(String timeslong) {
        this.timeslong = timeslong;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }
}
