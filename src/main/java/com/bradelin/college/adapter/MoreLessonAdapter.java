/*
 * Shows locally defined lesson teasers with a name, type text, type icon and picture. Every row
 * opens the same web page with a fixed title when tapped.
 */
package com.bradelin.college.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;
import com.bradelin.college.data.inner.MoreLessonBean;
import com.bradelin.college.ui.activity.WebViewActivity;
import com.bradelin.college.views.RoundCornerImageview;

public class MoreLessonAdapter extends BaseQuickAdapter<MoreLessonBean, BaseViewHolder> {
    public MoreLessonAdapter() {
        super(R.layout.item_more_lesson);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreLessonBean item) {
        helper.setText(R.id.tv_lesson_name, item.getLessonName());
        helper.setText(R.id.tv_lesson_type, item.getLessonType());
        RoundCornerImageview picView = helper.getView(R.id.riv_lesson_pic);
        // The picture is passed to Glide as an Integer, which Glide loads as a resource id rather
        // than a URL, so the value must be a resource id in number form.
        Glide.with(mContext).load(Integer.valueOf(item.getLessonPic())).into(picView);
        TextView tvLessonType = helper.getView(R.id.tv_lesson_type);

        // The type icon is a drawable resource id, drawn to the left of the type text at its
        // intrinsic size.
        tvLessonType.setCompoundDrawablesWithIntrinsicBounds(mContext.getDrawable(item.getTypePic()),
                null,null,null);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                        .putExtra("url","http://h5.college.example/rollOut")
                        .putExtra("title","即将推出")
                );
            }
        });
    }
}
