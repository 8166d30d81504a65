// Stand-in for the QQ sign-in SDK (Tencent): no QQ here. Without a test account login reports
// onCancel; setTestAccount gives it one.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String[] account; // openId, token, nickname, avatar
    private String openId;
    private String accessToken;

    // 测试用: null openId removes the account
    public static void setTestAccount(String openId, String token, String nickname, String avatar) {
        account = openId == null ? null : new String[]{openId, token, nickname, avatar};
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (account == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", account[0])
                    .put("access_token", account[1]).put("expires_in", "7776000"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void logout(Context context) {
        openId = null;
        accessToken = null;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String token, String expires) {
        accessToken = token;
    }

    // the token carries the profile of the signed-in test account (null if none)
    public QQToken getQQToken() {
        JSONObject profile = null;
        if (account != null && accessToken != null) {
            try {
                profile = new JSONObject().put("nickname", account[2]).put("figureurl_qq_2", account[3]);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return new QQToken(profile);
    }

    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
