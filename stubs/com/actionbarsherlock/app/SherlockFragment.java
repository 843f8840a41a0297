// Stand-in for ActionBarSherlock (com.actionbarsherlock): its Fragment, here simply AndroidX's.
package com.actionbarsherlock.app;

import androidx.fragment.app.Fragment;

public class SherlockFragment extends Fragment {
}
