// Replacement for the share service's WeChat message here: only the media object the app reads.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
