// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh): the layout type handed to the refresh listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
