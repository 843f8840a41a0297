/*
 * Calls the UiRefech listener with true when the broadcast carries a "UiRefech" string extra.
 */
package melvelor.teacher.common.mybroadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import melvelor.teacher.common.listen.UiRefech;

/**
 * 学期寄语变化的广播（action为本类全名，带"UiRefech"）：通知纪念册页刷新学期列表
 */
public class YearBookSemesterMessageBroadCastReceiver extends BroadcastReceiver {
    private UiRefech mRefech;

    public void setRefech(UiRefech refech) {
        mRefech = refech;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the presence of the extra counts; its value is ignored.
        if (mRefech != null && intent.getStringExtra("UiRefech") != null) mRefech.isRefechLinstener(true);
    }
}
