/*
 * Clears all of this app's status-bar notifications whenever a fragment resumes, and logs the
 * onResume, onPause and onDestroy lifecycle steps.
 */
package melvelor.teacher.base;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * @description:fragment的基类
 */
public class BaseFragment extends Fragment {

    NotificationManager notificationManager;

    @Override
    public void onResume() {
        super.onResume();
        Log.d("albumactivity", "BsaeFragment==onResume");
        // getActivity() is non-null while the fragment is resuming. cancelAll removes only the
        // notifications posted by this app.
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("albumactivity", "BsaeFragment==onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("albumactivity", "BsaeFragment==onDestroy");
    }
}
