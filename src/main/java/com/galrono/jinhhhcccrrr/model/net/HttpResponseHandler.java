package com.galrono.jinhhhcccrrr.model.net;

/**
 * Raw reply handler, called on the main thread: onSuccess or onError, then onFinish.
 */
public interface HttpResponseHandler {
    void onSuccess(NetMessage message);

    void onError(Throwable error);

    void onFinish();
}
