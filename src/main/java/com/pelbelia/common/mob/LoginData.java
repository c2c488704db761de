package com.pelbelia.common.mob;

/** A third-party sign-in: the type asked for ("QQ" / "wx"), the identity, and flag, the login type the server is sent. */
public class LoginData {

    private final String type;
    private final String openID;
    private final String nickName;
    private final String avatar;
    private final String flag;

    public LoginData(String type, String openID, String nickName, String avatar, String flag) {
        this.type = type;
        this.openID = openID;
        this.nickName = nickName;
        this.avatar = avatar;
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public String getOpenID() {
        return openID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFlag() {
        return flag;
    }
}
