/*
 * String holder for the logged-in user's profile, with every field kept as received text.
 */
package com.zalbero.rental.bean;

/**
 * Profile of the logged-in user (my.personInfo).
 */
public class PersonalInfoBean {

    private String avatar;
    /**
     * realName is camel case, unlike the realname key BaseSharePreferences uses; the two are
     * separate, and nothing here copies one to the other.
     */
    private String realName;
    private String mobile;
    private String sex;
    private String birthday;
    /**
     * certified, isdriver and is_vip match values BaseSharePreferences keeps under certified,
     * isdriver and is_vip, but this class never writes them there.
     */
    private String certified;
    private String isdriver;
    private String tel;
    /**
     * deposit, amount, famount and income are money values kept as text; any sum or comparison
     * needs parsing, which fails on "" or null.
     */
    private String deposit;
    private String amount;
    private String famount;
    private String is_vip;
    private String income;
    /**
     * daysnum is text too, so counting with it needs parsing.
     */
    private String daysnum;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getIsdriver() {
        return isdriver;
    }

    public void setIsdriver(String isdriver) {
        this.isdriver = isdriver;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFamount() {
        return famount;
    }

    public void setFamount(String famount) {
        this.famount = famount;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getDaysnum() {
        return daysnum;
    }

    public void setDaysnum(String daysnum) {
        this.daysnum = daysnum;
    }
}
