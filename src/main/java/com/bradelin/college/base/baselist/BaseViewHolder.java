/*
 * A RecyclerView holder that caches child views by id, so each findViewById lookup runs once per
 * holder. It also sets text on those cached children. Both text setters go through getView.
 * CommRecyclerAdapter reads the row root through getmConvertView to attach click handling.
 */
package com.bradelin.college.base.baselist;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseViewHolder
 *
 */

public class BaseViewHolder extends RecyclerView.ViewHolder{

    protected View mConvertView;

    /**
     * Lookup cache keyed by view id; an id that is not found is stored as null, so the search
     * repeats on the next call.
     */
    protected final SparseArray<View> mViews;

    public BaseViewHolder(View convertView) {
        super(convertView);
        mViews = new SparseArray<View>();
        this.mConvertView = convertView;
    }

    /**
     * 获取当前的view,内置式findViewById
     * @param viewId
     * @param <T>
     * @return
     */
    public <T extends View> T getView(@IdRes int viewId)
    {
        View view = mViews.get(viewId);
        if (view == null)
        {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong type parameter fails at the caller's assignment, not here.
        return (T) view;
    }

    /**
     * setTextviewText
     * @param id resID
     * @param s string
     */
    public void setTextViewText(int id , CharSequence s ){
        TextView v = getView(id);
        // A non-TextView already fails the cast at the assignment above, so this branch is reached
        // only when the id is not found and v is null.
        if( v instanceof  TextView){
            v.setText(s);
        }else {
            throw  new ClassCastException("类型转换异常");
        }
    }

    /**
     * setTextviewText
     * @param id resID
     * @param stringResID
     */
    public void setTextViewText(int id , int stringResID){
        TextView v = getView(id);
        if( v instanceof  TextView){
            v.setText(stringResID);
        }else {
            throw  new ClassCastException("类型转换异常");
        }
    }

    public View getmConvertView() {
        return mConvertView;
    }
}
