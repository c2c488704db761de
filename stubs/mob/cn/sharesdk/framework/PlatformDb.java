// Stand-in for ShareSDK's PlatformDb (third-party sign-in service): the signed-in identity of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String mPrefix;

    PlatformDb(String platform) {
        mPrefix = "mob." + platform + ".";
    }

    public String getUserId() {
        return System.getProperty(mPrefix + "openid");
    }

    public String getUserName() {
        return System.getProperty(mPrefix + "nickname", "");
    }

    public String getUserIcon() {
        return System.getProperty(mPrefix + "avatar", "");
    }
}
