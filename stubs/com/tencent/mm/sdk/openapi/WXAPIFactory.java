// Stand-in for the WeChat SDK factory: no WeChat here, requests are kept (lastReq) and refused.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    // 测试用: the last request sent through any stand-in api
    public static SendAuth.Req lastReq;

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                lastReq = req;
                return false;
            }
        };
    }
}
