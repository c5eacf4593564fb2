/*
 * Shows the stage outline of one training program in an expandable list. onCreate reads the
 * training id from the arguments and logs it, and initData requests the stage list. The callback
 * builds a two- or three-level adapter and tells the host TrainDetailBoughtActivity which class to
 * select by default. The training id is also handed to the adapter.
 */
package com.bradelin.college.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bradelin.college.R;
import com.bradelin.college.adapter.TrainExpandAdapter;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.api.RequestClient;
import com.bradelin.college.base.BaseFragment;
import com.bradelin.college.data.net.TrainStageBean;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class TrainDetailFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private              String mParam2;

    @BindView(R.id.recycler_train)
    RecyclerView recyclerTrain;
    /**
     * Training id from ARG_PARAM1, used both for the list request and by the adapter.
     */
    private String trainId;
    private TrainExpandAdapter trainExpandAdapter;

    public TrainDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the arguments bundle; param1 is read back as trainId in onCreate.
     */
    public static TrainDetailFragment newInstance(String param1, String param2) {
        TrainDetailFragment fragment = new TrainDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trainId = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Logs null when no arguments were given.
        Log.i(TAG, "trainId:" + trainId);
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        // The adapter is attached later, in the response callback.
        recyclerTrain.setLayoutManager(new LinearLayoutManager(mActivity));

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_study_path;
    }

    @Override
    protected void initData() {
        getStudyPath();
    }

    private void getStudyPath() {
        RequestClient.getInstance()
                     .getTrainList(trainId)
                     .subscribe(new ProgressSubscriber<TrainStageBean[]>(mActivity, false) {
                         @Override
                         public void onNext(TrainStageBean[] trainStageBeens) {
                             // Only the first stage decides the shape. A non-empty weekly list
                             // gives stage, week and class levels; anything else gives stage and
                             // class levels. Reading element 0 needs the response to hold at least
                             // one stage.
                             List<TrainStageBean> trainData      = Arrays.asList(trainStageBeens);
                             if (trainData.get(0).getTrainingClassList() != null && trainData.get(0).getTrainingClassList().size() > 0) {
                                 // The default class is the first class of the first week of the
                                 // first stage, which needs that week to list a class.
                                 setTrainThreeAdapter(trainData);
                                 ((TrainDetailBoughtActivity) mActivity).setDefaultClassId(trainData.get(0)
                                                                                                     .getTrainingClassList()
                                                                                                     .get(0)
                                                                                                     .getClassModelList()
                                                                                                     .get(0)
                                                                                                     .getClassId());
                             } else {
                                 // The default class is the first stage's first class.
                                 setTrainTwoAdapter(trainData);
                                 ((TrainDetailBoughtActivity) mActivity).setDefaultClassId(trainData.get(0)
                                                                                                     .getClassModelList()
                                                                                                     .get(0)
                                                                                                     .getClassId());
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                             // Failures are handled by ProgressSubscriber alone, and no adapter is
                             // built.
                             super.onError(e);
                         }
                     });

    }

    /**
     * Builds a two-level tree in which each stage gets its classes as children and becomes one
     * top-level item; stages with 4 and 3 classes give 2 items and 7 children. Each call builds
     * and binds a new adapter.
     */
    private void setTrainTwoAdapter(List<TrainStageBean> trainData) {
        List<MultiItemEntity> mdata = new ArrayList<>();
        for (TrainStageBean trainStageBean : trainData) {
            for (TrainStageBean.TrainWeekBean.ClassModelListBean classModelListBean : trainStageBean.getClassModelList()) {
                trainStageBean.addSubItem(classModelListBean);
            }
            mdata.add(trainStageBean);
        }
        trainExpandAdapter = new TrainExpandAdapter(mdata,trainId);
        trainExpandAdapter.bindToRecyclerView(recyclerTrain);
    }

    /**
     * Builds a three-level tree in which each week gets its classes before it is added to its
     * stage. So a stage of 3 weeks with 5 classes each yields 1 item, 3 week rows and 15 class
     * rows.
     */
    private void setTrainThreeAdapter(List<TrainStageBean> trainData) {
        List<MultiItemEntity> mdata = new ArrayList<>();

        for (TrainStageBean trainStageBean : trainData) {
            for (TrainStageBean.TrainWeekBean trainWeekBean : trainStageBean.getTrainingClassList()) {
                for (TrainStageBean.TrainWeekBean.ClassModelListBean classModelListBean : trainWeekBean.getClassModelList()) {
                    trainWeekBean.addSubItem(classModelListBean);
                }
                trainStageBean.addSubItem(trainWeekBean);
            }
            mdata.add(trainStageBean);
        }
        trainExpandAdapter = new TrainExpandAdapter(mdata,trainId);
        trainExpandAdapter.bindToRecyclerView(recyclerTrain);
    }
}
