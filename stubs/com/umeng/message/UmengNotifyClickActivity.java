// Stand-in for Umeng push (com.umeng.message): the screen a vendor channel (Xiaomi, Huawei...) opens when its
// notification is tapped; the intent that opened it (extra "body": the message JSON) goes to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    public void onMessage(Intent intent) {
        Log.i("UmengNotifyClick", "message " + intent.getStringExtra(PushAgent.EXTRA_BODY));
    }
}
