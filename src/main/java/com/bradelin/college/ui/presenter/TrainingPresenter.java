/*
 * Loads the user's training courses, either as a paged list filtered by an int type or as one
 * course's details for a given course and user. Both calls go through the request client inherited
 * from BasePresenter under a ProgressSubscriber tied to the presenter's context. Results reach the
 * ITrainingView set with setTrainingView, the list as MyTrainListBean and the detail as a plain
 * Object. Failures arrive as the exception message.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;

import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.data.net.MyTrainListBean;
import com.bradelin.college.ui.interfaces.ITrainingView;

public class TrainingPresenter extends BasePresenter {

    /**
     * Checked at reply time, so a view cleared before the reply arrives gets nothing.
     */
    private ITrainingView mITrainingView;

    public TrainingPresenter(Context context) {
        super(context);
    }

    public void setTrainingView(ITrainingView iTrainingView){
        this.mITrainingView = iTrainingView;
    }

    /**
     * 我的课程列表
     * @param page    开始页
     * @param pageSize 每页条数
     * @param type    课程状态
     */
    public void getTrainingList(int page ,int pageSize ,int type){
        // The client method is spelled getTraningList. page, pageSize and type are all int, so
        // swapping any two still compiles; keep them in the client's parameter order.
        mRequestClient.getTraningList(page, pageSize, type).subscribe(new ProgressSubscriber<MyTrainListBean>(mContext,true) {
            @Override
            public void onNext(MyTrainListBean result) {
                if (mITrainingView != null){
                    mITrainingView.onGetTrainingListSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mITrainingView != null){
                    mITrainingView.onGetTrainingListFail(e.getMessage());
                }
            }
        });
    }

    /**
     * 课程详情
     */
    public void getTrainDetail(String trainingId ,String userId){
        // trainingId comes before userId. Both are strings, so a call with swapped arguments still
        // compiles.
        mRequestClient.getTrainDetail(trainingId,userId).subscribe(new ProgressSubscriber<Object>(mContext,true) {
            @Override
            public void onNext(Object result) {
                if (mITrainingView != null){
                    mITrainingView.onGetTrainingDetailSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs before the view's fail callback.
                super.onError(e);
                if (mITrainingView != null){
                    mITrainingView.onGetTrainingDetailFail(e.getMessage());
                }
            }
        });
    }
}
