/*
 * String holder for one wallet ledger row; no field is parsed or checked here.
 */
package com.zalbero.rental.bean;

/**
 * One wallet ledger row (my.payments, rst.income).
 */
public class PayBean {

    private String type;
    /**
     * amount and updown stay text, so totals or signs must be worked out by parsing them.
     */
    private String amount;
    private String updown;
    private String incometime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUpdown() {
        return updown;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    public String getIncometime() {
        return incometime;
    }

    public void setIncometime(String incometime) {
        this.incometime = incometime;
    }
}
