// Replacement for the sign-in and share service's QQ platform name here.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
