/*
 * Dialog fragment with one button: onCreateView inflates the dialog_train layout and wires the
 * tv_know view to dismiss the dialog.
 */
package com.bradelin.college.ui.fragment.training;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bradelin.college.R;

/**
 * Note shown from the training-problem tab: the problems open after the classes are studied.
 */
public class TrainDialogFragment extends DialogFragment {

    public static TrainDialogFragment newInstance() {
        return new TrainDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is shown embedded rather than as a dialog; the title
        // bar is removed here, before DialogFragment sets this view as the dialog's content.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_train, container, false);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
