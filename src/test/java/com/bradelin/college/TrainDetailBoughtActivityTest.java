/*
 * Robolectric tests for the bought camp screen. openBoughtCamp prices the camp in the store so
 * that signing up from the home page lands straight on the bought screen, then waits for the study
 * path to expand. studyPath reads the path list's visible rows in order by looking up the stage,
 * week and class text views in each row. The tests check the path's layout, open a class or get
 * the not-online toast, and open and close the 训练题 dialog. CampSteps.cleanUp runs after each test.
 */
package com.bradelin.college;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.fragment.training.TrainDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The bought camp: its study path (stages, weeks, classes) opens a class or says it is not online yet; its 训练题 tab. */
@RunWith(RobolectricTestRunner.class)
public class TrainDetailBoughtActivityTest {

    private final Device device = new Device();

    @After
    public void tearDown() {
        CampSteps.cleanUp(device);
    }

    /** The camp made free, so that entering it from the home page orders it and opens the bought camp. */
    private void openBoughtCamp() {
        // The price is set before login so that the first screen load already sees it.
        device.backend.store.setPrice("201", 3980, 3980);
        CampSteps.startLoggedIn(device);
        device.tap("btn_sign_up");
        // The sign-up button leads here, not to the confirm screen that an unpriced camp opens.
        assertTrue(device.screen(), device.activity() instanceof TrainDetailBoughtActivity);
        device.waitSeconds(0.5); // the path's stages and weeks open themselves shortly after they show
    }

    /** The study path's rows as shown, top to bottom. */
    private List<String> studyPath() {
        device.screen();
        RecyclerView list = (RecyclerView) device.find("recycler_train");
        List<String> rows = new ArrayList<>();
        // Only rows attached to the list are read, so rows scrolled out of view would be missing
        // from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String id : new String[]{"tv_stage_name", "tv_week_name", "tv_class_name"}) {
                // Ids are looked up by resource name at run time; a row adds the text of each of
                // the three views it contains, so stage, week and class rows interleave in list
                // order.
                View v = list.getChildAt(i).findViewById(device.activity().getResources()
                        .getIdentifier(id, "id", device.activity().getPackageName()));
                if (v != null) {
                    rows.add(((TextView) v).getText().toString());
                }
            }
        }
        return rows;
    }

    @Test
    public void studyPathShowsStagesWeeksAndClassesAndOpensAClass() {
        openBoughtCamp();
        // Each stage is followed by its weeks, and each week by its classes: week 1 has two
        // classes, week 2 has one, and week 3 has two.
        assertEquals(Arrays.asList("第一阶段：区块链原理", "第1周", "区块链数据结构", "共识算法", "第2周", "P2P网络",
                "第二阶段：项目实战", "第3周", "联盟链项目实战", "毕业答辩与就业指导"), studyPath());

        device.press("共识算法");
        assertTrue(device.screen(), device.activity() instanceof CourseDetailActivity);
        // Pressing a class starts the course screen with that class's id and the camp's train id
        // as intent extras.
        assertEquals("2002", device.activity().getIntent().getStringExtra("classId"));
        assertEquals("301", device.activity().getIntent().getStringExtra("trainId"));
    }

    @Test
    public void classWithoutVideosIsNotOnlineYet() {
        openBoughtCamp();
        // The reset makes sure the toast read below comes from this press.
        ShadowToast.reset();
        device.press("毕业答辩与就业指导");
        // A class with no videos only shows the toast and keeps the bought screen open.
        assertEquals("暂未上线，敬请期待！", device.toast());
        assertTrue(device.screen(), device.activity() instanceof TrainDetailBoughtActivity);
    }

    @Test
    public void trainingProblemsTabShowsItsNote() {
        openBoughtCamp();
        device.press("训练题");
        device.tap("tv_problem");
        // The dialog fragment is looked up by the tag "1" under which it was added.
        Fragment shown = ((TrainDetailBoughtActivity) device.activity()).getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(shown instanceof TrainDialogFragment);
        assertTrue(device.screen(), ((DialogFragment) shown).getDialog().isShowing());
        assertEquals("训练题将在课程学习后开放", ((TextView) device.find("tv_content")).getText().toString());
        device.tap("tv_know");
        // Tapping tv_know closes the dialog and also removes the fragment from its manager.
        assertNull(device.dialog());
        assertFalse(shown.isAdded());
    }
}
