// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
// Only the members this app calls are present.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /**
     * Called when the user drags up past the trigger distance at the end of the content.
     */
    void onLoadmore(RefreshLayout refreshlayout);
}
