// Stand-in for ShareSDK's WeChat tools (cn.sharesdk.wechat.utils, a vendor share service): a message from WeChat.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) { this.mediaObject = mediaObject; }
}
