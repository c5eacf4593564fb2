/*
 * Holder for ListView-style adapters. getViewHolder inflates a new row and keeps the holder in its
 * tag when there is no view to recycle; otherwise it reads the holder back from the recycled
 * view's tag. getViews caches child lookups by id. getConvertView returns the row to hand back
 * from an adapter's getView.
 */
package com.bradelin.college.base.baselist;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HnViewHolder {
    private View convertView;
    private SparseArray<View> mSparseArray;

    private HnViewHolder(int layoutID, LayoutInflater inflater, ViewGroup parent) {
        mSparseArray = new SparseArray<>();
        this.convertView = inflater.inflate(layoutID,parent, false);
        // The tag is how getViewHolder recovers this holder later; a view not created here has no
        // such tag, so the cast fails or returns null.
        this.convertView.setTag(this);
    }

    public static HnViewHolder getViewHolder( View v,int layoutID, LayoutInflater inflater, ViewGroup parent){
        if( v == null){
            // layoutID is used only when inflating; a recycled view is returned as is, whatever
            // layout it came from.
            return new HnViewHolder(layoutID,inflater,parent);
        }
        return (HnViewHolder) v.getTag();
    }


    public View getViews( @IdRes int resID){
        View view = mSparseArray.get(resID);

        if( view == null ){
            view = convertView.findViewById(resID);
            mSparseArray.put(resID,view);
        }
        return view;
    }

    /**
     * setTextviewText
     * @param resID
     * @param text
     */
    public void setTextViewText(int resID , String text){
        View v = getViews(resID);
        // Also throws when the id is not found, because null is not an instance of TextView.
        if( !(v instanceof  TextView )){
            throw  new ClassCastException("类型转换异常");
        }
        ( (TextView) v  ).setText(text);
    }

    /**
     * setTextviewText
     * @param id resID
     * @param s string
     */
    public void setTextViewText(int id , CharSequence s ){
        View v = getViews(id);
        if( !(v instanceof  TextView )){
            throw  new ClassCastException("类型转换异常");
        }
        ( (TextView) v  ).setText(s);
    }

    public View getConvertView() {
        return convertView;
    }
}
