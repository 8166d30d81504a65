package com.galrono.jinhhhcccrrr.model.api;

import com.galrono.jinhhhcccrrr.model.net.HttpRequestForResponse;
import com.galrono.jinhhhcccrrr.model.net.HttpResponseHandler;

public class UserApi {

    /**
     * 三方登录, type "qq" or "xl"; the reply goes to handler on the main thread
     */
    public static void otherLogin(String name, String icon, String token, String type, HttpResponseHandler handler) {
        HttpRequestForResponse.send("user/otherLogin", handler,
                "name", name, "icon", icon, "token", token, "type", type);
    }
}
