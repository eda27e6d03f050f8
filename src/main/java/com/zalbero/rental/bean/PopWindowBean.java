/*
 * Holds one entry's name, brandid, purpose, cartype and selection flag as Strings; only the flag's
 * getter adds any logic.
 */
package com.zalbero.rental.bean;

import android.text.TextUtils;

public class PopWindowBean {

    private String name;//车型名

    private String brandid;
    private String purpose;//用车用途
    private String cartype;

    private String isSelect;

    /**
     * Maps null or an empty string to "0", so this getter never returns null, and a stored ""
     * reads back as "0". The other getters return null when unset.
     */
    public String getIsSelect() {
        return TextUtils.isEmpty(isSelect)?"0":isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
