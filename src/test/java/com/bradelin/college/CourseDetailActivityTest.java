/*
 * Robolectric tests that reach the course detail screen through the app's own screens, against the
 * backend replacement. Each test checks three things: what the screen shows (intro, catalogue
 * rows, button text), what the player was handed (the video view's mAuthInfo) and what the backend
 * store recorded (orders, last-watched video and time). Each test registers and logs in from the
 * first start, and tearDown clears screens, user data and backend state. Results come from
 * background work, so checks wait through Device.until or expect before asserting.
 */
package com.bradelin.college;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.aliyun.player.source.VidAuth;
import com.bradelin.college.backend.Store;
import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course detail (intro, catalogue) and watching its videos: play, resume, watch time (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    private static final String PHONE = "13800138000";
    /**
     * Video ids from the backend's data. The trailing note gives the course's classId and the
     * video's title.
     */
    private static final String HASH = "eb04a20ae551e821b935f0b20b83d496";       // 1003 哈希函数
    private static final String SYMMETRIC = "399dd46c0eeae9240d0a9f968f428be3";  // 1003 对称加密
    private static final String GO_FIRST = "946f843f69ee3ba377089c7eefaa428f";    // 1002 环境搭建与Hello World
    private static final String GO_SECOND = "97d8384d8afa24d34be8ceda75655c97";   // 1002 切片与映射
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Device.
     */
    private final Device device = new Device();

    @After
    public void tearDown() {
        // @After runs after a failing test too, so neither the login nor the orders carry into the
        // next test.
        CampSteps.cleanUp(device);
    }

    /** The app's first start, then register and log in through the screens, then the course tab. */
    private void startLoggedInOnTheCourseTab() {
        AccountSteps.startToLogin(device);
        AccountSteps.registerAndLogIn(device, PHONE, "abc12345");
        device.tap("ll_tab_lesson");
        // The course list has loaded once this course title can be found on screen.
        assertTrue(device.until(() -> device.find("Go语言开发实战") != null));
    }

    /** Waits (as Device.until) for the value the background work brings, then checks it. */
    private void expect(String what, Object expected, Supplier<Object> actual) {
        // The result of until is not checked here. After a timeout, the assertEquals below fails
        // with the message and the last value read, which names what went wrong.
        device.until(() -> expected.equals(actual.get()));
        assertEquals(what, expected, actual.get());
    }

    /** Waits until the opened course shows its catalogue and the last-watched video has been asked for. */
    private void loaded() {
        // A non-empty catalogue is not enough: no dialog may be showing either.
        assertTrue(device.screen(), device.until(() -> !catalogue().isEmpty() && device.dialog() == null));
    }

    private void open(String course) {
        device.press(course);
        assertTrue(device.activity() instanceof CourseDetailActivity);
        loaded();
    }

    /** Opens a course as My courses does: its classId alone. */
    private void openMyCourse(String classId) {
        // Starts the screen with only the classId extra, without any other data from a course row.
        device.start(CourseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("classId", classId));
        loaded();
    }

    /** The catalogue as shown: each row's level (0, 1, 2 = video) and text. */
    private List<String> catalogue() {
        device.screen(); // lays the screen out as the device shows it, so every row is bound
        List<String> rows = new ArrayList<>();
        RecyclerView list = (RecyclerView) device.find("recycler_course");
        // A missing list yields an empty list, which loaded() reads as not loaded yet.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is tried against the three title ids, and each one it has adds an entry.
            // Example: a chapter row holding tv_course_first adds "0 第一章 区块链概述".
            for (String[] level : new String[][]{{"0", "tv_course_first"}, {"1", "tv_course_second"}, {"2", "tv_course_third"}}) {
                TextView t = row.findViewById(row.getResources().getIdentifier(level[1], "id", row.getContext().getPackageName()));
                if (t != null) {
                    rows.add(level[0] + " " + t.getText());
                }
            }
        }
        return rows;
    }

    private VidAuth playing() {
        // The player's private field, read by reflection; it is null until a video has been set.
        return ReflectionHelpers.getField(device.find("video_view"), "mAuthInfo");
    }

    private String playingVid() {
        return playing() == null ? null : playing().getVid();
    }

    private String lastWatched(String classId, String member) {
        Store store = device.backend.store;
        // Reads one member of the backend's last-watched record for the logged-in user and this
        // classId.
        return store.lastVideo(store.user(UserData.getInstance().getToken()), null, classId).get(member).getAsString();
    }

    private int orders(String state) {
        Store store = device.backend.store;
        // Counts this user's orders in the given state on the first page of 10.
        return store.orderList(store.user(UserData.getInstance().getToken()), state, 1, 10).getAsJsonArray("userOrderVoList").size();
    }

    @Test
    public void courseRowOpensItsIntroAndCatalogue() {
        startLoggedInOnTheCourseTab();
        open("区块链入门：从比特币到以太坊");
        // Index 1 is the pager's second page, so the catalogue is selected when the screen opens.
        assertEquals("the catalogue tab comes first", 1, ((ViewPager) device.find("viewPager")).getCurrentItem());
        assertEquals("免费入门课，讲清区块链的由来、数据结构与共识。\n\n适合人群：对区块链感兴趣的所有人。",
                ((TextView) device.find("tv_intro")).getText().toString().trim());
        expect("three levels", Arrays.asList("0 第一章 区块链概述", "1 1.1 比特币的诞生", "2 比特币白皮书导读 (10分钟)",
                "2 去中心化的意义 (9分钟)", "1 1.2 区块链的数据结构", "2 区块与哈希指针 (12分钟)",
                "0 第二章 以太坊", "1 2.1 账户模型", "2 外部账户与合约账户 (10分钟)", "1 2.2 智能合约",
                "2 第一个智能合约 (15分钟)"), this::catalogue);
        assertEquals("开始学习", ((TextView) device.find("btn_start_learn")).getText().toString());
    }

    @Test
    public void playingSavesTheWatchTimeAndTheCourseResumesThere() {
        startLoggedInOnTheCourseTab();
        open("密码学基础与应用");
        device.tap("btn_start_learn");
        expect("the first video is chosen", HASH, this::playingVid);
        // The play authorisation is Base64 of a JSON object. Its VideoId must be the chosen
        // video's.
        JsonObject auth = new JsonParser().parse(new String(Base64.decode(playing().getPlayAuth(), Base64.DEFAULT),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("the play authorisation made for that video", HASH, auth.get("VideoId").getAsString());
        // State "0" is unpaid: starting an unbought course places one enrolment order.
        expect("an unbought course places its enrolment order and plays", 1, () -> orders("0"));

        device.press("对称加密 (9分钟)");
        expect("a row plays its video", SYMMETRIC, this::playingVid);
        // The row now playing is coloured with color_orange.
        assertEquals("and is marked", device.activity().getColor(R.color.color_orange),
                ((TextView) device.find("对称加密 (9分钟)")).getCurrentTextColor());
        // Two seconds of play, so the recordTime saved on leaving must be at least 2.
        device.waitSeconds(2);
        device.back();
        assertTrue(device.activity() instanceof MainActivity);
        expect("leaving saves it", SYMMETRIC, () -> lastWatched("1003", "videoId"));
        assertTrue(Long.parseLong(lastWatched("1003", "recordTime")) >= 2);

        device.press("密码学基础与应用");
        // Once a last-watched video is stored, the button reads 继续学习 and resumes at that video.
        expect("the course resumes there", "继续学习", () -> ((TextView) device.find("btn_start_learn")).getText().toString());
        loaded();
        device.tap("btn_start_learn");
        expect(null, SYMMETRIC, this::playingVid);
    }

    @Test
    public void catalogueHasTwoOrThreeLevelsAsTheDataHasThem() {
        startLoggedInOnTheCourseTab();
        open("Go语言开发实战");
        expect("two levels", Arrays.asList("0 第一章 Go语言基础", "2 环境搭建与Hello World (7分钟)", "2 切片与映射 (13分钟)",
                "0 第二章 并发编程", "2 goroutine与channel (16分钟)"), this::catalogue);
        device.back();
        open("区块链入门：从比特币到以太坊");
        List<String> rows = Arrays.asList("0 第一章 区块链概述", "1 1.1 比特币的诞生", "2 比特币白皮书导读 (10分钟)",
                "2 去中心化的意义 (9分钟)", "1 1.2 区块链的数据结构", "2 区块与哈希指针 (12分钟)",
                "0 第二章 以太坊", "1 2.1 账户模型", "2 外部账户与合约账户 (10分钟)", "1 2.2 智能合约",
                "2 第一个智能合约 (15分钟)");
        expect("three levels, all open at first", rows, this::catalogue);
        device.press("第一章 区块链概述");
        // Closing chapter one hides rows 1 to 5. What stays is row 0 plus rows 6 to 10 (subList's
        // end is exclusive).
        List<String> closed = new ArrayList<>(rows.subList(0, 1));
        closed.addAll(rows.subList(6, 11));
        assertEquals("a tap closes a level", closed, catalogue());
        device.press("第一章 区块链概述");
        assertEquals("and opens it again", rows, catalogue());
        device.tap("btn_start_learn");
        // Reopening the level leaves the button's choice unchanged: the first video of the first
        // chapter.
        expect("the first video of the first level", "827f60638f0b694fe9c2a8f49b142cbb", this::playingVid);
    }

    @Test
    public void boughtStateDecidesTheEnrolmentOrder() {
        startLoggedInOnTheCourseTab();
        open("区块链入门：从比特币到以太坊");
        device.tap("btn_start_learn");
        // A free course gets an order in state "1" (paid) straight away.
        expect("a free course is enrolled at once", 1, () -> orders("1"));
        device.back();
        open("区块链入门：从比特币到以太坊");
        // The toast already showing is kept. If a later tap showed a new toast, such as a refused
        // order, the comparisons below would fail.
        String toast = device.toast();
        device.tap("btn_start_learn");
        expect(null, "827f60638f0b694fe9c2a8f49b142cbb", this::playingVid);
        device.waitSeconds(1);
        assertEquals("bought (goodsBuy 1): no order is asked for, none refused", toast, device.toast());
        // Still one order, so starting the bought course made no new one.
        assertEquals(1, orders(null));
        device.back();

        openMyCourse("1002");
        expect("a course of mine", Arrays.asList("0 第一章 Go语言基础", "2 环境搭建与Hello World (7分钟)", "2 切片与映射 (13分钟)",
                "0 第二章 并发编程", "2 goroutine与channel (16分钟)"), this::catalogue);
        device.tap("iv_play");
        expect(null, GO_FIRST, this::playingVid);
        device.waitSeconds(1);
        assertEquals("a course of mine counts as bought", toast, device.toast());
        assertEquals(1, orders(null));
    }

    @Test
    public void watchTimeCountsOnlyWhatPlayedAndIsSavedOnSwitchAndLeaving() {
        startLoggedInOnTheCourseTab();
        open("Go语言开发实战");
        device.back();
        device.waitSeconds(1);
        // With nothing played, leaving stores no video and the member reads as empty.
        assertEquals("nothing played: nothing saved", "", lastWatched("1002", "videoId"));

        open("Go语言开发实战");
        // Wall time is measured so the saved seconds can be bounded from above as well as below.
        long firstStart = System.currentTimeMillis();
        device.tap("btn_start_learn");
        expect(null, GO_FIRST, this::playingVid);
        device.waitSeconds(2);
        long secondStart = System.currentTimeMillis();
        device.press("切片与映射 (13分钟)");
        expect("a switch saves the video left", GO_FIRST, () -> lastWatched("1002", "videoId"));
        long firstSeconds = Long.parseLong(lastWatched("1002", "recordTime"));
        long firstMillis = System.currentTimeMillis() - firstStart;
        // Example: 2600 ms since the tap gives an upper bound of 2 + 1 = 3. The lower bound is 3
        // because two seconds were waited and one is added.
        assertTrue("whole seconds played, plus one: " + firstSeconds + " in " + firstMillis + " ms",
                firstSeconds >= 3 && firstSeconds <= firstMillis / 1000 + 1);

        expect(null, GO_SECOND, this::playingVid);
        device.waitSeconds(1);
        // The time spent away is measured so it can be subtracted below; playback is paused then.
        long awayStart = System.currentTimeMillis();
        device.leaveAndReturn(6);
        long awayMillis = System.currentTimeMillis() - awayStart;
        device.back();
        expect("leaving saves the video playing", GO_SECOND, () -> lastWatched("1002", "videoId"));
        long secondSeconds = Long.parseLong(lastWatched("1002", "recordTime"));
        // Time since the switch, minus the time away. The lower bound 2 is the one second waited
        // plus one.
        long secondMillis = System.currentTimeMillis() - secondStart - awayMillis;
        assertTrue("the time away, paused, does not count: " + secondSeconds + " in " + secondMillis + " ms",
                secondSeconds >= 2 && secondSeconds <= secondMillis / 1000 + 1);
    }
}
