// Stand-in for MobTech ShareSDK's entry point (third-party sign-in service, not rebuilt): hands out a Platform by name.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
