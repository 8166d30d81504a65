/*
 * A coupon that Gson reads from the coupon list reply, Serializable so it can travel in an Intent
 * extra; its amounts stay as text.
 */
package com.galrono.jinhhhcccrrr.model.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class Coupon implements Serializable {
    private String favourableid;
    private String name;
    private String amount;
    // 满多少可用
    private String max_amount;

    public String getFavourableid() {
        return favourableid;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getMax_amount() {
        return max_amount;
    }
}
