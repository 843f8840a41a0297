// Stand-in for ActionBarSherlock (com.actionbarsherlock): its FragmentActivity, here simply AndroidX's.
package com.actionbarsherlock.app;

import androidx.fragment.app.FragmentActivity;

public class SherlockFragmentActivity extends FragmentActivity {
}
