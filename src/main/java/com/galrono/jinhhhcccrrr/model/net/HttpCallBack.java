package com.galrono.jinhhhcccrrr.model.net;

/**
 * 请求回调: dataBack on success (order = the caller's request number), finishBack always
 */
public interface HttpCallBack {
    void dataBack(Object data, int order);

    void finishBack();
}
