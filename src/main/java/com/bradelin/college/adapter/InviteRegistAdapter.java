/*
 * Binds invite history entries as registration rows showing avatar, nickname, user name and
 * account creation time.
 */
package com.bradelin.college.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;
import com.bradelin.college.ui.bean.InviteHistoryModel;
import com.bradelin.college.views.RoundImageview;

public class InviteRegistAdapter extends BaseQuickAdapter<InviteHistoryModel.ListBean, BaseViewHolder> {

    public InviteRegistAdapter() {
        super(R.layout.item_invite_register);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteHistoryModel.ListBean item) {
        RoundImageview ivHead = helper.getView(R.id.riv_head);
        // Placeholder, fallback and error all use the default header image, so a null, loading or
        // failing avatar shows the default head.
        Glide.with(mContext).load(item.getAvatar()).apply(getOption()).into(ivHead);
        helper.setText(R.id.tv_user_name, item.getNickName());
        helper.setText(R.id.tv_user_phone, item.getUserName());
        // The creation time is shown as returned, with no formatting.
        helper.setText(R.id.tv_register_time, item.getCreateTime());
    }

    /**
     * Same options as the paid-invite rows, built anew on each bind.
     */
    private RequestOptions getOption() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_user_my_header)
                .fallback(R.mipmap.icon_user_my_header)
                .error(R.mipmap.icon_user_my_header);
        return options;
    }
}
