/*
 * Spaces grid cells so that outer edges and inner gaps are equal. With space 8, the first row gets
 * 16 on top. Left-column cells (even positions) get 16 on the left and 8 on the right;
 * right-column cells get 8 left and 16 right. Neighbours therefore sit 8 + 8 apart.
 */
package com.bradelin.college.base.baselist;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表的decoration
 *
 */

public class HnRecyclerGridDecoration extends RecyclerView.ItemDecoration {
	private int space;

	public HnRecyclerGridDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view);
		// The cast requires a GridLayoutManager, which the list screens set up only in grid mode.
		int span = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
		if (position == 0) {
			outRect.set(space * 2, space * 2, space, space);
		} else if (position == 1) {
			outRect.set(space, space * 2, space * 2, space);
		} else if (position % span == 0) {
			outRect.set(space * 2, space, space, space);
		} else {
			outRect.set(space, space, space * 2, space);
		}
	}
}
