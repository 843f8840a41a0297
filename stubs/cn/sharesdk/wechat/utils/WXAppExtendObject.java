// Stand-in for ShareSDK's WeChat tools (cn.sharesdk.wechat.utils, a vendor share service): an app's own payload.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements IMediaObject {
    public String extInfo;

    public WXAppExtendObject() {
    }

    public WXAppExtendObject(String extInfo) { this.extInfo = extInfo; }
}
