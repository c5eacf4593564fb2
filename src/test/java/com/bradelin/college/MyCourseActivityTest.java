/*
 * Checks the my-courses screen against the test backend. Orders are placed with AccountSteps, and
 * some are marked paid directly in the backend store. Lists are read from the RecyclerView on the
 * current tab's page. Study progress comes from calling the app's saveVideoHistory for the videos
 * of course 103 and going back, so the list loads again. Rows are read through text(), which
 * returns null for hidden views, so assertNull shows that a button or tag is not offered.
 */
package com.bradelin.college;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradelin.college.api.RequestClient;
import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.ui.activity.MyCourseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My courses: the bought courses by study state, their progress, and the way to each course. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    private static final String PHONE = "13800000008";
    /** The three videos of course 103 (class 1003) and their lengths in seconds. */
    private static final String[] VIDEOS = {"eb04a20ae551e821b935f0b20b83d496", "399dd46c0eeae9240d0a9f968f428be3", "6c56b85b30440c028e74db630cd5a861"};
    /**
     * The length sent with each video's save. The study times expected below are derived from
     * these.
     */
    private static final int[] SECONDS = {510, 575, 640};

    private final Device device = new Device();

    @After
    public void tearDown() {
        device.backend.reset();
    }

    /** Watches video i of course 103 to its end: the player saves the time through the app's own call. */
    private void watch(int i) {
        boolean[] saved = new boolean[1];
        // The error callback only prints, so a failed save shows up as the wait below returning
        // false.
        RequestClient.getInstance().saveVideoHistory(UserData.getInstance().getUserId(), VIDEOS[i], "", "1003", SECONDS[i])
                .subscribe(o -> saved[0] = true, Throwable::printStackTrace);
        assertTrue(device.until(() -> saved[0]));
    }

    /** The first row of the current tab. */
    private View firstRow() {
        // findOnPage searches the current tab's page, so the list is that of whichever tab was
        // tapped last.
        RecyclerView list = (RecyclerView) device.findOnPage("mRecycler");
        // A tab that lays out no rows gives null.
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    /** The text of the view in the row, or null when it is not shown. */
    private static String text(View row, int id) {
        View v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    private int rowCount() {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) device.findOnPage("mRecycler")).getAdapter().getItemCount();
    }

    @Test
    public void myCoursesListTheBoughtCoursesAndOpenTheirDetail() {
        AccountSteps.logInToMineTab(device, PHONE);
        // Three orders with only 103 marked paid: the list holds two courses, and course 103
        // (class 1003) comes first.
        AccountSteps.order(device, "101");
        device.backend.store.markPaid(AccountSteps.order(device, "103"));
        AccountSteps.order(device, "104");
        device.tap("ll_course");
        assertTrue(device.activity() instanceof MyCourseActivity);
        assertEquals(2, rowCount());
        View row = firstRow();
        assertEquals("密码学基础与应用", text(row, R.id.tv_title));
        assertEquals("已完结", text(row, R.id.tv_status_tag));
        assertEquals("学习时长：0分钟", text(row, R.id.tv_study_time));
        assertEquals("已学0.0%", text(row, R.id.tv_study_status));
        // A course still being studied shows no detail link.
        assertNull(text(row, R.id.tv_detail));
        row.findViewById(R.id.tv_continue_study).performClick();
        device.settle();
        assertTrue(device.activity() instanceof CourseDetailActivity);
        // Continuing study opens the detail of class 1003, the class the videos belong to.
        assertEquals("1003", device.activity().getIntent().getStringExtra("classId"));

        // back returns the device, so the tab tap joins the same chain.
        device.back().tap("学习中");
        assertEquals(2, rowCount());
        device.tap("已完成");
        assertEquals("暂无课程", ((TextView) device.findOnPage("tv_hn_empty")).getText().toString());
    }

    @Test
    public void aListThatFailedToLoadIsPulledAgainAndTheUserStaysIn() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.tap("ll_course");
        // the server fails once (HTTP 500): the pull ends, and the user is not logged out
        device.backend.failOnce = "/api/v1/mytraining/class/list";
        device.pullDown("smartRefreshLayout");
        assertTrue(device.activity() instanceof MyCourseActivity);
        // The token survives the failure, so the 500 did not end the session.
        assertNotEquals("", UserData.getInstance().getToken());
        // Counting requests before and after shows that the failed pull did not stop later pulls.
        int asked = device.backend.requests.size();
        device.pullDown("smartRefreshLayout");
        assertEquals("the next pull asks again", asked + 1, device.backend.requests.size());
    }

    @Test
    public void progressTextFollowsTheVideosWatched() {
        AccountSteps.logInToMineTab(device, PHONE);
        device.backend.store.markPaid(AccountSteps.order(device, "103"));
        // A freshly paid course is not yet in the finished tab.
        device.tap("ll_course").tap("已完成");
        assertEquals(0, rowCount());
        device.tap("学习中");
        assertEquals("已学0.0%", text(firstRow(), R.id.tv_study_status));
        firstRow().findViewById(R.id.tv_continue_study).performClick();
        device.settle();
        // One of three videos watched: 1 / 3 shows as 33.3%, and 510 seconds show as 8 minutes,
        // the part minute dropped.
        watch(0);
        device.back();
        View row = firstRow();
        assertEquals("已学33.3%", text(row, R.id.tv_study_status));
        assertEquals("学至：哈希函数", text(row, R.id.tv_study_progress));
        assertEquals("学习时长：8分钟", text(row, R.id.tv_study_time));

        row.findViewById(R.id.tv_continue_study).performClick();
        device.settle();
        // With all three videos watched, the course leaves the studying tab.
        watch(1);
        watch(2);
        device.back();
        assertEquals(0, rowCount());
        // the finished tab, empty before, shows the course without the empty view over it
        device.tap("已完成");
        row = firstRow();
        assertEquals("已学完", text(row, R.id.tv_study_status));
        // 510 + 575 + 640 = 1725 seconds, shown as 28 minutes.
        assertEquals("学习时长：28分钟", text(row, R.id.tv_study_time));
        assertEquals("查看详情", text(row, R.id.tv_detail));
        // A finished course offers the detail link in place of continuing study.
        assertNull(text(row, R.id.tv_continue_study));
        assertNull(device.findOnPage("tv_hn_empty"));
    }
}
