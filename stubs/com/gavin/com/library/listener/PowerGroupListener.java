// Stand-in for StickyDecoration (com.gavin.com.library): the group callbacks of PowerfulStickyDecoration.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
