/*
 * Shows a course introduction, passed in as an HTML string, in a single text view. newInstance
 * puts the text into the fragment arguments, onCreate reads it back into courseIntro, and initData
 * renders it into tvIntro. initData therefore needs onCreate to have run and tvIntro to be bound
 * first.
 */
package com.bradelin.college.ui.fragment.training;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseFragment;

public class CourseIntroFragment extends BaseFragment {
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    /**
     * Argument key shared by newInstance when storing the intro and onCreate when reading it back.
     */
    protected static final String ARG_PARAM1 = "param1";
    protected String courseIntro;

    public static CourseIntroFragment newInstance(String courseIntro) {
        CourseIntroFragment courseIntroFragment = new CourseIntroFragment();
        Bundle args = new Bundle();
        // Passing the text through arguments rather than a field lets it be read again if the
        // system recreates the fragment.
        args.putString(ARG_PARAM1, courseIntro);
        courseIntroFragment.setArguments(args);

        return courseIntroFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, courseIntro stays null.
            courseIntro = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Html.fromHtml turns the markup into styled text, so tags such as paragraphs and bold
        // show as formatting, not as literal characters.
        tvIntro.setText(Html.fromHtml(courseIntro));
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_course_intro;
    }
}
