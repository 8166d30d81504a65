// Stand-in for a ShareSDK platform (Weibo sign-in): no Weibo here. Without a test account
// authorize reports onError; setTestAccount gives it one, testCancel makes it report onCancel.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    private static String[] account; // userId, token, name, icon
    // 测试用: true -> authorize reports onCancel
    public static boolean testCancel;
    private PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    // 测试用: null userId removes the account
    public static void setTestAccount(String userId, String token, String name, String icon) {
        account = userId == null ? null : new String[]{userId, token, name, icon};
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        // action 1: authorizing
        if (testCancel) {
            listener.onCancel(this, 1);
        } else if (account == null) {
            listener.onError(this, 1, new Throwable("no Weibo account here"));
        } else {
            db.userId = account[0];
            db.token = account[1];
            db.userName = account[2];
            db.userIcon = account[3];
            listener.onComplete(this, 1, new HashMap<String, Object>());
        }
    }

    public PlatformDb getDb() {
        return db;
    }
}
