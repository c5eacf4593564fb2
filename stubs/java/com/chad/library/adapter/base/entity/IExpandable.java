// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry
// serves. Only the members this app calls are present.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row whose sub items BaseQuickAdapter.expand inserts below it and collapse removes again.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /**
     * May be null when nothing was added.
     */
    List<T> getSubItems();

    int getLevel();
}
