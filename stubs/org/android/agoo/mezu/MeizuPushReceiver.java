// Stand-in for the Umeng push vendor channel of Meizu (org.android.agoo.mezu): the receiver of Meizu's pushes hands
// the message it carries (extra "body", the message JSON) on to the push agent as a push of its own.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String body = intent.getStringExtra(PushAgent.EXTRA_BODY);
        if (body != null) context.sendBroadcast(new Intent(PushAgent.ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra(PushAgent.EXTRA_BODY, body));
    }
}
