/*
 * Supplies the home "select" screen with its content. Student and lesson lists are built in memory
 * from drawable resources and literal text and returned directly, while training, free-course and
 * detail data come from the inherited mRequestClient and arrive later. Network results go to the
 * IHomeSelectView given to setISelectView, so that setter must run before any request whose result
 * should be shown; while the view is null, each onNext drops its result. getTrainDetail is the
 * only method that opens another screen, choosing the activity from the purchase flag in the
 * response.
 */
package com.bradelin.college.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.bradelin.college.R;
import com.bradelin.college.UserData;
import com.bradelin.college.api.ProgressSubscriber;
import com.bradelin.college.base.BasePresenter;
import com.bradelin.college.data.inner.MoreLessonBean;
import com.bradelin.college.data.inner.StudentBean;
import com.bradelin.college.data.net.HomeGoodListBean;
import com.bradelin.college.data.net.TrainDetailBean;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.activity.TrainDetailWebActivity;
import com.bradelin.college.ui.interfaces.IHomeSelectView;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectPresenter extends BasePresenter {

    /**
     * Receiver of asynchronous results; it stays null until setISelectView is called, and every
     * onNext below checks it before acting.
     */
    private IHomeSelectView mISelectView;

    public HomeSelectPresenter(Context context) {
        super(context);
    }

    public void setISelectView(IHomeSelectView ISelectView) {
        mISelectView = ISelectView;
    }

    /**
     * 获取学员风采数据
     */
    public List<StudentBean> getStudents() {
        // Each call builds a new list of six entries in a fixed order, so a caller can modify the
        // returned list without affecting later calls.
        List<StudentBean> list = new ArrayList<>();
        StudentBean item1 = new StudentBean(R.drawable.student_1, "李**", "某外企", "30w+",
                "在大学毕业后，进入了一个互联网的公司，差不多工作了三年，觉得自己能力不够，想要一个更广的…发展空间，于是在朋友介绍下选择了示例学堂，老师不单单是按照考纲来讲，还把一些经典的项目放到课程中给我们讲解，使得整个课程有血有肉;讲得生动紧凑，理论和项目实践相结合，非常贴近实际工作，内容丰富，讲解细致，拓展内容非常多，绝对是学习区块链课程的最佳选择！" +
                " pantheon: Odin, the... highest of the high, wise, daring, and cunning; Thor, Odin’s son, incredibly strong yet not the wisest of gods; and Loki―son of a giant―blood brother to Odin and a trickster and unsurpassable manipulator.     ");
        StudentBean item2 = new StudentBean(R.drawable.student_2, "王**", "某互联网公司",
                "30w+", "我本职就是一个互联网公司的技术人员，在现在技术的发展，区块…链技术更加的亮眼，而且公司也即…将准备区块链项目，所以示例学堂带给我的最大的收获不仅仅是工作机会和技术的提升，更是让我跨过原有的一个阶段，也是让我的工作步入了正轨，也有了很好的发展前景！");
        StudentBean item3 = new StudentBean(R.drawable.student_3, "陈**", "某国企",
                "25w+", "在示例学堂的帮助下，我成功找到了自己心仪的工作单位。示例学堂的老师讲课通俗易懂，课后…遇到疑问也会有专业的指导老师来为你解答，完全不用担心课后习题不会做的问题。里面还会针对以后的就业方向进行专业的培训，是需要就业找工作的伙伴的最佳选择。");
        StudentBean item4 = new StudentBean(R.drawable.student_4, "何**", "某电商公司",
                "22w+", "在没有来示例学堂的时候，一直对自己的未来感到迷茫。好在示例学堂的班主任带我找到了适合自己…的领域，老师理论和实践相结合，让我们能更容易的理解课程内容。在示例学堂学习后，对我现在的工作提供了很大的帮助，感谢示例学堂老师一路的陪伴。");
        StudentBean item5 = new StudentBean(R.drawable.student_5, "刘**", "某合资企业", "30w+",
                "抱着未来可能会对职业发展有用的目的，在示例学堂报名学习了区块链技术开发。总体来说，老师…的水平都很高，在技术水平、资历方面，我真是自叹不如，相比老师们的水平还差的很远。如果真的转行到区块链行业，可以马上就把技能练起来进入这个行业。");
        StudentBean item6 = new StudentBean(R.drawable.student_6, "王**", "某500强公司",
                "35w+", "本人在深圳做了三年的iOS开发，虽然干了两年多近三年的时间 …但是技能水平还是老样子，没什么提升。区块链大热，就想着学习一下，对比了很多家，选择了示例学堂，其实之所以选这家，其实还有一点，这家只收有一定项目编程经验的学员，小白根本报不了名。这点还行，你要零基础都能教，我真的怀疑你的可信度。");
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        return list;
    }

    /**
     * 获取更多课程数据
     */
    public List<MoreLessonBean> getLessons() {
        // Builds a fresh four-element list on every call; each MoreLessonBean pairs a drawable and
        // a mipmap resource with two display strings, kept in the order added here.
        List<MoreLessonBean> list = new ArrayList<>();
        MoreLessonBean l1 = new MoreLessonBean(R.drawable.more_lesson_1, R.mipmap.lesson_type_1, "区块链中级开发工程师", "区块链开发");
        MoreLessonBean l2 = new MoreLessonBean(R.drawable.more_lesson_2, R.mipmap.lesson_type_2, "Go语言开发工程师", "Go语言开发");
        MoreLessonBean l3 = new MoreLessonBean(R.drawable.more_lesson_3, R.mipmap.lesson_type_3, "区块链测试工程师", "区块链测试");
        MoreLessonBean l4 = new MoreLessonBean(R.drawable.more_lesson_4, R.mipmap.lesson_type_4, "区块链密码算法工程师", "区块链密码算法");
        list.add(l1);
        list.add(l2);
        list.add(l3);
        list.add(l4);
        return list;
    }

    /**
     * 获取更多特训品质数据
     */
    public void getTrain() {
        // Same request as getFreeCourse apart from the argument 2 and the view callback
        // onGetTrain; the response reaches the view unchanged.
        mRequestClient.getGoodListBean(2)
                .subscribe(new ProgressSubscriber<HomeGoodListBean>(mContext, false) {
                    @Override
                    public void onNext(HomeGoodListBean homeGoodListBean) {
                        if (mISelectView != null) {
                            mISelectView.onGetTrain(homeGoodListBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ProgressSubscriber's own error handling runs; the view gets no
                        // failure callback, so the screen keeps whatever it showed before.
                        super.onError(e);
                    }
                });
    }

    /**
     * 获取免费课程数据
     */
    public void getFreeCourse() {
        // Same request as getTrain with argument 1; the result goes to onGetCourse instead.
        mRequestClient.getGoodListBean(1)
                .subscribe(new ProgressSubscriber<HomeGoodListBean>(mContext, false) {
                    @Override
                    public void onNext(HomeGoodListBean homeGoodListBean) {
                        if (mISelectView != null) {
                            mISelectView.onGetCourse(homeGoodListBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 点击Train查看详情
     */
    public void getTrainDetail(String trainId,String goodId) {
        // The user id is read from the UserData singleton when the call is made, so the detail
        // reflects whoever is signed in at that moment.
        mRequestClient.getTrainDetail(trainId,UserData.getInstance().getUserId())
                .subscribe(new ProgressSubscriber<TrainDetailBean>(mContext, true) {
                    @Override
                    public void onNext(TrainDetailBean bean) {
                        if (mISelectView!=null){
                            // The purchase check is an exact, case-sensitive match. "YES" opens
                            // the bought screen with only trainId, and any other value, such as
                            // "yes" or "NO", opens the web detail screen. Nothing starts while the
                            // view is null, even though the view itself is not used here.
                            if (bean.getIsBuy().equals("YES")){
                                mContext.startActivity(new Intent(mContext,TrainDetailBoughtActivity.class)
                                        .putExtra("trainId",trainId));
                            }else {
                                // The unbought screen gets three extras: goodId, the video id from
                                // the response's video object, and trainId. goodId is only
                                // forwarded and is never part of the request.
                                mContext.startActivity(new Intent(mContext,TrainDetailWebActivity.class)
                                        .putExtra("goodId",goodId)
                                        .putExtra(TrainDetailWebActivity.VIDEO_ID,bean.getVideo().getVideoId())
                                        .putExtra("trainId",trainId));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 查询是否购买过
     */
    public void getIsbought(String trainId) {
        // Sends the same request as getTrainDetail, but reports back to the view instead of
        // opening a screen.
        mRequestClient.getTrainDetail(trainId,UserData.getInstance().getUserId())
                .subscribe(new ProgressSubscriber<TrainDetailBean>(mContext, true) {
                    @Override
                    public void onNext(TrainDetailBean bean) {
                        if (mISelectView!=null){
                            // Only the not-bought case is reported: any value other than "YES"
                            // calls onGetBought(false), and a bought train produces no callback at
                            // all.
                            if (!bean.getIsBuy().equals("YES")){
                                mISelectView.onGetBought(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 点击Train创建订单
     */
    public void createOrder(String userId,String goodId) {
        // Unlike the detail requests, the user id here comes from the caller rather than from
        // UserData.
        mRequestClient.createOrder(userId,goodId)
                .subscribe(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object bean) {

                    }
                });
    }
}
