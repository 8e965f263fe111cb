// Replacement for the sign-in and share service's WeChat platform name here.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
