/*
 * Shows a modal choice dialog with three options and a close row, reports the tapped row to the
 * caller as an integer code, and then dismisses itself. The constructor stores the callback and an
 * inflater. onCreate inflates the layout and sends every clickable view to the single onClick
 * handler.
 */
package com.bradelin.college.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradelin.college.R;

public class SexChangeDialog extends Dialog implements View.OnClickListener{

    public TextView tv_man, tv_woman, tv_scret;
    public LinearLayout ll_close;

    private LayoutInflater inflater;
    public Context context;
    private OnCallBack mOnCallBack;

    /**
     * Receives 0 for tv_man, 1 for tv_woman, 2 for tv_scret and 3 for the close row.
     */
    public interface OnCallBack {
        void callBack(int type);
    }

    private int State = 1;

    public SexChangeDialog(Activity context, OnCallBack onCallBack) {
        super(context, R.style.dialog);
        this.context = context;
        this.mOnCallBack = onCallBack;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only after setContentView in onCreate, so tv_man and the other
        // public view fields stay null until the dialog is first shown.
        View popupView = inflater.inflate(R.layout.sex_change_dialog, null);
        setContentView(popupView);
        initView(popupView);
        initData();
        // Touches outside the window do not dismiss the dialog, so the close row is the way out
        // inside the layout.
        setCanceledOnTouchOutside(false);
    }


    private void initView(View view){
        tv_man = view.findViewById(R.id.tv_man);
        tv_woman = view.findViewById(R.id.tv_woman);
        tv_scret = view.findViewById(R.id.tv_scret);
        ll_close = view.findViewById(R.id.ll_close);
    }

    private void initData(){
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_scret.setOnClickListener(this);
        ll_close.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_man:
                // Each branch reports the code and dismisses only when a callback exists, so with
                // a null callback a tap changes nothing and the dialog stays open.
                if (mOnCallBack !=null) {
                    mOnCallBack.callBack(0);
                    dismiss();
                }
                break;

            case R.id.tv_woman:
                if (mOnCallBack !=null) {
                    mOnCallBack.callBack(1);
                    dismiss();
                }
                break;

            case R.id.tv_scret:
                if (mOnCallBack !=null) {
                    mOnCallBack.callBack(2);
                    dismiss();
                }
                break;

            case R.id.ll_close:
                if (mOnCallBack !=null) {
                    mOnCallBack.callBack(3);
                    dismiss();
                }
                break;
        }
    }

}
