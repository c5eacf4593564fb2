/*
 * Binds InviteRegistFragment's annotated fields and its button click to views in the inflated
 * layout, and releases them in unbind. The constructor finds each id under source and writes the
 * package-private fields directly. unbind clears those fields and removes the button's listener.
 */
package com.bradelin.college.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteRegistFragment_ViewBinding<T extends InviteRegistFragment> implements Unbinder {
  protected T target;

  private View btnInviteJumpView;

  @UiThread
  public InviteRegistFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If any of these ids is absent, or has another view type, findRequiredViewAsType throws and
    // binding fails.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", LinearLayout.class);
    target.llContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'llContentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_invite_jump, "method 'onViewClicked'");
    btnInviteJumpView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so
    // onViewClicked runs once for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.smartRefreshLayout = null;
    target.llEmptyView = null;
    target.llContentView = null;

    btnInviteJumpView.setOnClickListener(null);
    btnInviteJumpView = null;

    this.target = null;
  }
}
