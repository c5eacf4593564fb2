/*
 * Callbacks for the home screen: course and training lists, both as HomeGoodListBean, plus a flag
 * saying whether an item is bought.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.data.net.HomeGoodListBean;

/**
 * 首页
 */

public interface IHomeSelectView {
    void onGetCourse(HomeGoodListBean homeGoodListBean);

    void onGetTrain(HomeGoodListBean homeGoodListBean);

    void onGetBought(boolean isBought);
}
