// Stand-in for ShareSDK's WeChat tools (cn.sharesdk.wechat.utils, a vendor share service): the screen WeChat opens
// in the app. With no WeChat here, the intent's extras say the request: EXTRA_COMMAND "show" with EXTRA_EXT_INFO
// goes to onShowMessageFromWXReq, "get" to onGetMessageFromWXReq; then the screen closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_COMMAND = "wx_command";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String command = getIntent().getStringExtra(EXTRA_COMMAND);
        if ("show".equals(command)) {
            onShowMessageFromWXReq(new WXMediaMessage(new WXAppExtendObject(getIntent().getStringExtra(EXTRA_EXT_INFO))));
        } else if ("get".equals(command)) {
            onGetMessageFromWXReq(new WXMediaMessage());
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
