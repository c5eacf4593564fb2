// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves.
// Only the members this app calls are present.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /**
     * Called when the user pulls the content down past the trigger distance.
     */
    void onRefresh(RefreshLayout refreshlayout);
}
