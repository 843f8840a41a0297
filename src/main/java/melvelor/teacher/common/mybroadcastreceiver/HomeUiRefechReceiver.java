/*
 * Forwards every received broadcast to the UiRefech listener, if one is set.
 */
package melvelor.teacher.common.mybroadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvelor.teacher.common.listen.UiRefech;

/**
 * 首页刷新广播（action为本类全名）：收到即通知首页
 */
public class HomeUiRefechReceiver extends BroadcastReceiver {
    private UiRefech mUiRefech;

    public void setUiRefechLinstener(UiRefech uiRefech) {
        mUiRefech = uiRefech;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is not read, and the argument is always true.
        if (mUiRefech != null) mUiRefech.isRefechLinstener(true);
    }
}
