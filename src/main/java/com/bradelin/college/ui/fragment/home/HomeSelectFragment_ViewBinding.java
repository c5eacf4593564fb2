/*
 * ButterKnife view binding for HomeSelectFragment. The constructor finds each bound view in the
 * inflated source, casts it to the field's type and stores it on the fragment. For the nine
 * clickable ids it also attaches a debouncing listener that forwards to onViewClicked. Each
 * clickable view is kept here so unbind can detach its listener; unbind then nulls the fragment's
 * fields and can run only once per binding.
 */
package com.bradelin.college.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradelin.college.R;
import com.bradelin.college.views.RoundCornerImageview;
import com.bradelin.college.views.TransformerVideoPager;

public class HomeSelectFragment_ViewBinding<T extends HomeSelectFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null means the binding has already
   * been cleared.
   */
  protected T target;

  /**
   * The clickable views are held only so that unbind can remove their listeners.
   */
  private View llTrainView;

  private View btnSignUpView;

  private View rlCollegeView;

  private View llStudentView;

  private View llCollegeView;

  private View tvMoreLessonView;

  private View tvMoreCollegeView;

  private View tvMoreFreeView;

  private View tvMoreStudentView;

  @UiThread
  public HomeSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or has another type,
    // and the quoted text names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.trans_video, "field 'banner'", TransformerVideoPager.class);
    target.collegeBanner = Utils.findRequiredViewAsType(source, R.id.college_banner, "field 'collegeBanner'", TransformerVideoPager.class);
    target.recyclerLesson = Utils.findRequiredViewAsType(source, R.id.recycler_more_lesson, "field 'recyclerLesson'", RecyclerView.class);
    target.recyclerFree = Utils.findRequiredViewAsType(source, R.id.recycler_free, "field 'recyclerFree'", RecyclerView.class);
    target.recyclerStudent = Utils.findRequiredViewAsType(source, R.id.recycler_student, "field 'recyclerStudent'", RecyclerView.class);
    target.rivTrainCover = Utils.findRequiredViewAsType(source, R.id.riv_train_cover, "field 'rivTrainCover'", RoundCornerImageview.class);
    target.tvTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'tvTrainName'", TextView.class);
    target.tvTrainPrice = Utils.findRequiredViewAsType(source, R.id.tv_train_price, "field 'tvTrainPrice'", TextView.class);
    // Views that are both a field and a click target are found once, cast for the field, and then
    // given their listener.
    view = Utils.findRequiredView(source, R.id.ll_train, "field 'llTrain' and method 'onViewClicked'");
    target.llTrain = Utils.castView(view, R.id.ll_train, "field 'llTrain'", LinearLayout.class);
    llTrainView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onViewClicked'");
    target.btnSignUp = Utils.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_college, "field 'rlCollege' and method 'onViewClicked'");
    target.rlCollege = Utils.castView(view, R.id.rl_college, "field 'rlCollege'", RelativeLayout.class);
    rlCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCollegeName = Utils.findRequiredViewAsType(source, R.id.tv_college_name, "field 'tvCollegeName'", TextView.class);
    target.tvCollegeEng = Utils.findRequiredViewAsType(source, R.id.tv_college_eng, "field 'tvCollegeEng'", TextView.class);
    // ll_student has no field on the fragment, only the click binding, so this class keeps the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_student, "method 'onViewClicked'");
    llStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_college, "method 'onViewClicked'");
    llCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_lesson, "method 'onViewClicked'");
    tvMoreLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_college, "method 'onViewClicked'");
    tvMoreCollegeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_free, "method 'onViewClicked'");
    tvMoreFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_student, "method 'onViewClicked'");
    tvMoreStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.collegeBanner = null;
    target.recyclerLesson = null;
    target.recyclerFree = null;
    target.recyclerStudent = null;
    target.rivTrainCover = null;
    target.tvTrainName = null;
    target.tvTrainPrice = null;
    target.llTrain = null;
    target.btnSignUp = null;
    target.tvBrief = null;
    target.rlCollege = null;
    target.tvCollegeName = null;
    target.tvCollegeEng = null;

    // Removing each listener drops the view's reference to the anonymous listener, which itself
    // holds the fragment.
    llTrainView.setOnClickListener(null);
    llTrainView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    rlCollegeView.setOnClickListener(null);
    rlCollegeView = null;
    llStudentView.setOnClickListener(null);
    llStudentView = null;
    llCollegeView.setOnClickListener(null);
    llCollegeView = null;
    tvMoreLessonView.setOnClickListener(null);
    tvMoreLessonView = null;
    tvMoreCollegeView.setOnClickListener(null);
    tvMoreCollegeView = null;
    tvMoreFreeView.setOnClickListener(null);
    tvMoreFreeView = null;
    tvMoreStudentView.setOnClickListener(null);
    tvMoreStudentView = null;

    this.target = null;
  }
}
