/*
 * Parses one reply with Gson and keeps the raw text; getData turns the data element, whatever its
 * shape, into the text that HttpRequestForResponse converts.
 */
package com.galrono.jinhhhcccrrr.model.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * One server reply: {"success":bool,"msg":str,"data":any}
 */
public class NetMessage {
    private boolean success;
    private String msg;
    private JsonElement data;
    /**
     * transient, so Gson leaves it out when reading or writing.
     */
    private transient String json;

    public static NetMessage parse(String json) {
        NetMessage message = new Gson().fromJson(json, NetMessage.class);
        message.json = json;
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    // a string as itself, an object or array as its JSON text
    public String getData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // For example, "data":"abc" gives abc, 12 gives "12", and {"money":"5"} gives that
        // object's JSON text.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    public String getJson() {
        return json;
    }
}
