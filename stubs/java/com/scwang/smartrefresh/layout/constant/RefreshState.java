package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x (not served by any registry): idle (None), refreshing, loading more. */
public enum RefreshState {
    None, Refreshing, Loading
}
