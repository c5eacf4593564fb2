/*
 * Lists the string options of one filter menu and colors the selected option red. One class serves
 * the sort, level and tag menus, chosen by setAdapterType. Each menu keeps its own selected
 * position, starting at 0, so switching the type restores that menu's earlier choice. A tap stores
 * the position for the current menu, reports it to the listener and rebinds all rows to move the
 * highlight.
 */
package com.bradelin.college.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradelin.college.R;

public class FilterItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Called on every tap without a null check, so the constructor must receive a listener.
     */
    private onSelectListener mListener;

    public FilterItemAdapter(onSelectListener listener) {
        super(R.layout.item_filter);
        this.mListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_filter_item_name, item);
        TextView textView = helper.getView(R.id.tv_filter_item_name);
        // An unknown adapter type highlights position 0.
        int position = sortPosition;
        switch (adapterType) {
            case TYPE_SORT:
                position = sortPosition;
                break;
            case TYPE_LEVEL:
                position = levelPosition;
                break;
            case TYPE_TAG:
                position = tagPosition;
                break;
            default:
                position = POSITION_ALL;
                break;
        }
        // Both colors are set because rows are recycled.
        if (helper.getAdapterPosition() == position) {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_red));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // An unknown type stores nothing but still reports the tap.
                switch (adapterType) {
                    case TYPE_SORT:
                        sortPosition = helper.getAdapterPosition();
                        break;
                    case TYPE_LEVEL:
                        levelPosition = helper.getAdapterPosition();
                        break;
                    case TYPE_TAG:
                        tagPosition = helper.getAdapterPosition();
                        break;

                }
                mListener.onSeclect(helper.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    private int sortPosition = POSITION_ALL;
    private int levelPosition = POSITION_ALL;
    private int tagPosition = POSITION_ALL;
    private static final int POSITION_ALL = 0;
    public static final int TYPE_SORT = 1;
    public static final int TYPE_LEVEL = 2;
    public static final int TYPE_TAG = 3;

    private int adapterType = TYPE_SORT;

    /**
     * Does not rebind, so rows already shown keep their old highlight until the next bind.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public interface onSelectListener {
        void onSeclect(int position);
    }
}
