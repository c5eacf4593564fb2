/*
 * Butter Knife view binding for TrainDetailFragment: the constructor finds the training
 * RecyclerView in the source view and writes it into the fragment's field; unbind nulls it again.
 */
package com.bradelin.college.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelin.college.R;

public class TrainDetailFragment_ViewBinding<T extends TrainDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TrainDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerTrain = Utils.findRequiredViewAsType(source, R.id.recycler_train, "field 'recyclerTrain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbound, target is null, so unbinding the same binding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerTrain = null;

    this.target = null;
  }
}
