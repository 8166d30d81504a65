/*
 * Holds the signed-in user as Gson reads it from login replies; BaseViewActivity also saves it to
 * preferences as JSON and reads it back to tell whether anyone is logged in.
 */
package com.galrono.jinhhhcccrrr.model.entity;

/**
 * 用户信息 (made by Gson from the server's user JSON)
 */
public class UserInfo {
    private String id;
    private String phone;
    private String nickname;
    private String icon;
    private int is_message;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_message() {
        return is_message;
    }
}
