/*
 * Holds the account balance that Gson reads from a reply's data, kept as text.
 */
package com.galrono.jinhhhcccrrr.model.entity;

/**
 * 账户余额
 */
public class Balance {
    private String money;

    public String getMoney() {
        return money;
    }
}
