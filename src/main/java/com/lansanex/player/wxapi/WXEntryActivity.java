/*
 * Serves as the WeChat share callback screen by extending ShareSDK's WechatHandlerActivity, which
 * routes incoming WeChat requests to the two overridden message callbacks.
 */
package com.lansanex.player.wxapi;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信分享回调Activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only proceeds when a message carries an app-extend media object.
        if (msg != null && msg.mediaObject != null &&
                (msg.mediaObject instanceof WXAppExtendObject)) {

        }
    }
}
