/*
 * ButterKnife binding that looks up CommListFragment's RecyclerView, SmartRefreshLayout and
 * loading layout by id in the given root and assigns them to the fragment's fields.
 * findRequiredViewAsType fails fast when a view is missing or of another type. unbind clears those
 * fields and drops the target.
 */
package com.bradelin.college.base.baselist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.widget.HnLoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommListFragment_ViewBinding<T extends CommListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mHnLoadingLayout = Utils.findRequiredViewAsType(source, R.id.mHnLoadingLayout, "field 'mHnLoadingLayout'", HnLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.smartRefreshLayout = null;
    target.mHnLoadingLayout = null;

    this.target = null;
  }
}
