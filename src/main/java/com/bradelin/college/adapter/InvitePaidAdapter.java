/*
 * Binds invite history entries that have a payment into rows showing avatar, nickname, user name,
 * order price, payment time and the purchased good's name.
 */
package com.bradelin.college.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;
import com.bradelin.college.ui.bean.InviteHistoryModel;
import com.bradelin.college.views.RoundImageview;

public class InvitePaidAdapter extends BaseQuickAdapter<InviteHistoryModel.ListBean, BaseViewHolder> {

    public InvitePaidAdapter() {
        super(R.layout.item_invite_paid);
    }


    @Override
    protected void convert(BaseViewHolder helper, InviteHistoryModel.ListBean item) {

        RoundImageview ivHead = helper.getView(R.id.riv_head);
        // The avatar uses the default header image while loading, when the model is null and when
        // loading fails.
        Glide.with(mContext).load(item.getAvatar()).apply(getOption()).into(ivHead);
        helper.setText(R.id.tv_user_name, item.getNickName());
        helper.setText(R.id.tv_user_phone, item.getUserName());
        // The price is concatenated after the yuan sign.
        helper.setText(R.id.tv_invite_price,"￥"+item.getOrderPrice());
        helper.setText(R.id.tv_pay_time, item.getPayCompleteTime());
        helper.setText(R.id.tv_invite_train_name, item.getGoodName());
    }

    /**
     * Builds a fresh options object on each call, so each bind creates one.
     */
    private RequestOptions getOption() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.icon_user_my_header)
                .fallback(R.mipmap.icon_user_my_header)
                .error(R.mipmap.icon_user_my_header);
        return options;
    }
}
