// Stand-in for the QQ sign-in SDK profile request: answers from the token, no QQ server here.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token.profile == null) {
            listener.onCancel();
        } else {
            listener.onComplete(token.profile);
        }
    }
}
