/*
 * Callback CommRecyclerAdapter invokes with the adapter position of a tapped item.
 */
package com.bradelin.college.base.baselist;

public interface OnItemClickListener {
    void onItemClick(int position);
}
