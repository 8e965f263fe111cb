// Replacement for the share service's WeChat callback screen here: a plain activity; no WeChat app
// talks to this stand-in, so its two hooks are never given a message.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
