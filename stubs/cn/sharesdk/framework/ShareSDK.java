// Stand-in for ShareSDK (Weibo sign-in): nothing to set up, hands out stand-in platforms.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform();
    }
}
