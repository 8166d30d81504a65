/*
 * An order's id and amount, Serializable so UISkip can put it in the payment screen's Intent.
 */
package com.galrono.jinhhhcccrrr.model.entity;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {
    private String id;
    private String amount;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
}
