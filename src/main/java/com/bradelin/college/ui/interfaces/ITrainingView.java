/*
 * Callbacks through which TrainingPresenter reports a training list or detail, or a failure
 * message for either.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.data.net.MyTrainListBean;

/**
 * 训练营
 */

public interface ITrainingView {

    void onGetTrainingListSuccess(MyTrainListBean trinigListBean);

    void onGetTrainingListFail(String msg);

    void onGetTrainingDetailSuccess(Object result);

    void onGetTrainingDetailFail(String msg);
}
