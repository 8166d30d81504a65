package com.galrono.jinhhhcccrrr.model.state;

/**
 * Preference keys.
 */
public class MyState {
    //搜索历史
    public static final String goods_Search = "goods_search";
    public static final String order_Search = "order_search";
    //登录用户 (json)
    public static final String UserInfo_Key = "user_info";
    //登录方式: "phone" 或 "thrid"
    public static final String Login_Way_Key = "login_way";
}
