/*
 * Butter Knife view binding for CourseIntroFragment: the constructor finds the intro TextView in
 * the source view and stores it in the fragment's field; unbind nulls that field and then its own
 * target reference.
 */
package com.bradelin.college.ui.fragment.training;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradelin.college.R;

public class CourseIntroFragment_ViewBinding<T extends CourseIntroFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseIntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntro = null;

    this.target = null;
  }
}
