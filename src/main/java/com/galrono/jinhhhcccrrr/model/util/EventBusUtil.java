package com.galrono.jinhhhcccrrr.model.util;

import org.greenrobot.eventbus.EventBus;

/**
 * An event on the default EventBus: a code saying what happened and its data.
 */
public class EventBusUtil<T> {
    private int code;
    private T data;

    public void post(int code, T data) {
        this.code = code;
        this.data = data;
        EventBus.getDefault().post(this);
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
