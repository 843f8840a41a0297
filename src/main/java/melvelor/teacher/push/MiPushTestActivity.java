/*
 * Receives the intent delivered when a push notification is tapped, unwraps its payload and hands
 * the route to PushDistributeUtils. The "body" extra is JSON whose "body" field is itself a JSON
 * string, and that string's "custom" field is the route.
 */
package melvelor.teacher.push;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击推送通知后打开的Activity，解析消息体并进行分发
 */
public class MiPushTestActivity extends UmengNotifyClickActivity {

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);

        String body = intent.getStringExtra("body");

        if (!TextUtils.isEmpty(body)) {

            // Parsing and routing run on the UI thread. A parse error sends the user home and
            // leaves this activity open; only success finishes it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String body1 = new JSONObject(body).getString("body");

                        String param = new JSONObject(body1).getString("custom");

                        PushDistributeUtils.getInstance(MiPushTestActivity.this).distribute(param);

                        MiPushTestActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        PushDistributeUtils.getInstance(MiPushTestActivity.this).goToHome();
                    }
                }
            });
        }
    }
}
