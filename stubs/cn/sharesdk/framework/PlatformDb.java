// Stand-in for the ShareSDK account store of a platform (filled by the stand-in Platform).
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String token;
    String userName;
    String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
