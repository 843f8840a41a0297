/*
 * Base fragment that cancels all of the app's shown notifications each time a subclass resumes,
 * and logs resume, pause and destroy under the "albumactivity" tag.
 */
package melvelor.teacher.common;

import android.app.NotificationManager;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragment;

public class BaseFragment extends SherlockFragment {
    NotificationManager nm;
    public void onResume() {
        super.onResume();
        Log.d("albumactivity", "BsaeFragment==onResume");
        nm = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public void onPause() {
        super.onPause();
        Log.d("albumactivity", "BsaeFragment==onPause");
    }

    public void onDestroy() {
        super.onDestroy();
        Log.d("albumactivity", "BsaeFragment==onDestroy");
    }
}
