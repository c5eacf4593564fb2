package com.bradelin.college;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.activity.TrainingCampActivity;
import com.bradelin.college.ui.fragment.training.TrainingCampFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My camps (mine tab): the bought camps by state (all, studying, finished), the empty view, a row opens the bought camp. */
@RunWith(RobolectricTestRunner.class)
public class TrainingCampActivityTest {

    private final Device device = new Device();

    @After
    public void tearDown() {
        CampSteps.cleanUp(device);
    }

    /** The visible texts of the tab whose list type is this ("0" all, "1" studying, "2" finished). */
    private List<String> tab(String type) {
        device.screen();
        for (Fragment f : ((TrainingCampActivity) device.activity()).getSupportFragmentManager().getFragments()) {
            if (f instanceof TrainingCampFragment && type.equals(f.getArguments().getString("type"))) {
                List<String> texts = new ArrayList<>();
                collect(f.getView(), texts);
                return texts;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void aListThatFailedToLoadIsPulledAgain() {
        CampSteps.startLoggedIn(device);
        device.tap("ll_tab_mine").tap("ll_trainning");
        device.backend.failOnce = "/api/v1/mytraining/list";
        device.pullDown("smartRefreshLayout");
        int asked = device.backend.requests.size();
        device.pullDown("smartRefreshLayout");
        assertEquals("the next pull asks again", asked + 1, device.backend.requests.size());
    }

    @Test
    public void myCampsListsTheBoughtCampByStateAndOpensIt() {
        device.backend.store.setPrice("201", 3980, 3980);
        CampSteps.startLoggedIn(device);
        device.tap("ll_tab_mine").tap("ll_trainning");
        assertTrue(device.screen(), device.activity() instanceof TrainingCampActivity);
        assertTrue(tab("0").toString(), tab("0").contains("暂无训练营"));

        // the camp is free: its order, placed by the app's own client while my camps stays open, is done at once
        AccountSteps.order(device, "201");
        device.leaveAndReturn(1);
        List<String> row = Arrays.asList("区块链开发工程师特训营", "更新中", "学习时长：0分钟", "已学0.0%", "继续学习");
        assertTrue(tab("0").toString(), tab("0").containsAll(row) && !tab("0").contains("暂无训练营"));
        assertTrue(tab("1").toString(), tab("1").containsAll(row));
        device.press("已完成");
        assertTrue(tab("2").toString(), tab("2").contains("暂无训练营"));
        device.press("全部");

        device.tap("tv_continue_study");
        assertTrue(device.screen(), device.activity() instanceof TrainDetailBoughtActivity);
        assertEquals("301", device.activity().getIntent().getStringExtra("trainId"));
    }
}
