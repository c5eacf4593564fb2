/*
 * Connects HomeCourseFragment's view fields to views found by id in the inflated layout, routes
 * taps on five of them to its onViewClicked, and undoes all of it in unbind. The constructor looks
 * up each required view, casts it to its field's type and stores it on the target; clickable views
 * are also kept in this binder's own fields so unbind can detach their listeners. unbind works
 * once only: a second call throws because target has been cleared.
 */
package com.bradelin.college.ui.fragment.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.RoundCornerImageview;

public class HomeCourseFragment_ViewBinding<T extends HomeCourseFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null here marks the binding as
   * released.
   */
  protected T target;

  /**
   * These references exist only so unbind can remove the listeners installed below.
   */
  private View sortClickView;
  private View levelClickView;
  private View subjectClickView;
  private View transClickView;
  private View trainCoverClickView;

  @UiThread
  public HomeCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, since the same View is both a field value and a click
    // source.
    View view;
    // Butter Knife's required lookups throw when the id is missing from the layout rather than
    // leaving the field null; the string names the field in that error.
    target.reclycerCourse = Utils.findRequiredViewAsType(source, R.id.recycler_course, "field 'reclycerCourse'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_sort, "field 'tvCourseSort' and method 'onViewClicked'");
    target.tvCourseSort = Utils.castView(view, R.id.tv_course_sort, "field 'tvCourseSort'", TextView.class);
    sortClickView = view;
    // The debouncing listener ignores repeat taps arriving too close together, so a quick double
    // tap on a header does not open and then immediately close its panel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_level, "field 'tvCourseLevel' and method 'onViewClicked'");
    target.tvCourseLevel = Utils.castView(view, R.id.tv_course_level, "field 'tvCourseLevel'", TextView.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_subject, "field 'tvCourseSubject' and method 'onViewClicked'");
    target.tvCourseSubject = Utils.castView(view, R.id.tv_course_subject, "field 'tvCourseSubject'", TextView.class);
    subjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_trans, "field 'transView' and method 'onViewClicked'");
    // Bound as a plain View, so no cast is needed.
    target.transView = view;
    transClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llFilterBody = Utils.findRequiredViewAsType(source, R.id.ll_filter_body, "field 'llFilterBody'", LinearLayout.class);
    target.recyclerFilter = Utils.findRequiredViewAsType(source, R.id.recycler_filter, "field 'recyclerFilter'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.riv_train_cover, "field 'rivTrainCover' and method 'onViewClicked'");
    target.rivTrainCover = Utils.castView(view, R.id.riv_train_cover, "field 'rivTrainCover'", RoundCornerImageview.class);
    trainCoverClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running against released state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reclycerCourse = null;
    target.tvCourseSort = null;
    target.tvCourseLevel = null;
    target.tvCourseSubject = null;
    target.transView = null;
    target.llFilterBody = null;
    target.recyclerFilter = null;
    target.rlEmpty = null;
    target.rivTrainCover = null;

    // Listeners are cleared before the references are dropped, so these views stop calling into
    // the fragment after release.
    sortClickView.setOnClickListener(null);
    sortClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    subjectClickView.setOnClickListener(null);
    subjectClickView = null;
    transClickView.setOnClickListener(null);
    transClickView = null;
    trainCoverClickView.setOnClickListener(null);
    trainCoverClickView = null;

    // Cleared last so a later unbind hits the check above.
    this.target = null;
  }
}
