// Stand-in for ShareSDK's WeChat tools (cn.sharesdk.wechat.utils, a vendor share service): a message's payload.
package cn.sharesdk.wechat.utils;

public interface IMediaObject {
}
