// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no registry
// serves. Only the members this app calls are present.
package com.chad.library.adapter.base.entity;

/**
 * A row that tells BaseMultiItemQuickAdapter which layout it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
