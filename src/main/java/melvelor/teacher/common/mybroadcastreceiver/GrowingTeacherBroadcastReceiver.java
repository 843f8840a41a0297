/*
 * A broadcast receiver that forwards one kind of refresh to a registered listener when the
 * intent's type extra matches.
 */
package melvelor.teacher.common.mybroadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收"GrowingTeacherRefreshYearBoolk"广播：纪念册新功能提示已看过时通知界面刷新
 */
public class GrowingTeacherBroadcastReceiver extends BroadcastReceiver {
    private setYearBookNewAppLinstenser mLinstenser;

    public interface setYearBookNewAppLinstenser {
        void yearBookNewAppLinstenterRefresh(boolean isRefresh);
    }

    public void setSetYearBookNewAppLinstenser(setYearBookNewAppLinstenser linstenser) {
        mLinstenser = linstenser;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no ordinal, so the intent is ignored.
        int type = intent.getIntExtra(GrowingTeacherType.刷新.name(), -1);
        // Only 成长纪念册新功能提示 (ordinal 1) triggers the callback; 刷新 (ordinal 0) does not.
        if (mLinstenser != null && type == GrowingTeacherType.成长纪念册新功能提示.ordinal()) {
            mLinstenser.yearBookNewAppLinstenterRefresh(true);
        }
    }
}
