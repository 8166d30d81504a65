// Stand-in for the QQ sign-in SDK token: holds the profile the stand-in UserInfo answers.
package com.tencent.connect.auth;

import org.json.JSONObject;

public class QQToken {
    public final JSONObject profile;

    public QQToken(JSONObject profile) {
        this.profile = profile;
    }
}
