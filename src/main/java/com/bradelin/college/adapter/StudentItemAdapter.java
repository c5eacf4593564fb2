/*
 * Shows student showcase rows with name, salary, intro, workplace and photo. Any row opens one
 * fixed web page with a fixed title.
 */
package com.bradelin.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;
import com.bradelin.college.data.inner.StudentBean;
import com.bradelin.college.ui.activity.WebViewActivity;

public class StudentItemAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StudentItemAdapter() {
        super(R.layout.item_student);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBean item) {
        helper.setText(R.id.tv_student_name, item.getName());
        helper.setText(R.id.tv_student_salary, item.getSalary());
        helper.setText(R.id.tv_student_intro, item.getIntro());
        // The workplace is prefixed with the currently-employed-at label.
        helper.setText(R.id.tv_work_place, "现就职：" + item.getWorkPlace());
        ImageView ivPic = helper.getView(R.id.iv_student_pic);
        // As an Integer, the photo id is loaded by Glide as a resource id, not a URL.
        Glide.with(mContext).load(Integer.valueOf(item.getPicId())).into(ivPic);
        // The intent ignores the item, so every student opens the same page.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,WebViewActivity.class)
                        .putExtra("url","http://h5.college.example/trainee")
                        .putExtra("title","明星学员")
                );
            }
        });
    }
}
