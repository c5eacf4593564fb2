/*
 * Checks the main screen after a real registration and login. It covers tab switching with tab
 * colours and icons, the two-press exit and its two-second window, behaviour after a rotation, the
 * home page's camp, free courses, banner and web links, and the course tab's list and filters.
 * Each test starts through startLoggedIn, then taps or presses views by id or by visible text.
 * Much of the content arrives through background work, so expect and until wait for it before
 * asserting. tearDown runs CampSteps.cleanUp.
 */
package com.bradelin.college;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradelin.college.ui.activity.CourseDetailActivity;
import com.bradelin.college.ui.activity.TrainDetailWebActivity;
import com.bradelin.college.ui.activity.WebViewActivity;
import com.bradelin.college.ui.fragment.home.HomeFragment;
import com.bradelin.college.ui.fragment.lesson.HomeCourseFragment;
import com.bradelin.college.ui.fragment.mine.MineFragment;
import com.bradelin.college.utils.StringUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (tabs, profile refresh, back twice), the home page and the course list (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The phone this class registers; the first test checks that UserData ends up holding it.
     */
    private static final String PHONE = "13800138000";
    private final Device device = new Device();

    @After
    public void tearDown() {
        CampSteps.cleanUp(device);
    }

    /** The app's first start, then register and log in through the screens: ends on MainActivity. */
    private void startLoggedIn() {
        AccountSteps.startToLogin(device);
        AccountSteps.registerAndLogIn(device, PHONE, "abc12345");
    }

    /**
     * Returns the class of the visible fragment in the fl_layout container, or null when none is
     * visible, so tests can compare it with a tab's fragment class.
     */
    private Class<?> shownTab() {
        for (Fragment f : ((MainActivity) device.activity()).getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getId() == R.id.fl_layout) {
                return f.getClass();
            }
        }
        return null;
    }

    /** Waits (as Device.until) for the value the background work brings, then checks it. */
    private void expect(Object expected, Supplier<Object> actual) {
        // The result of until is ignored. If the value never arrives, assertEquals fails with both
        // values in its message.
        device.until(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    private List<String> texts(String listId, String rowTextId) {
        List<String> out = new ArrayList<>();
        device.screen(); // lays the screen out as the device shows it, so every row is bound
        RecyclerView list = (RecyclerView) device.find(listId);
        // Reads only rows laid out as children, looking up rowTextId as a resource id by name. A
        // missing list gives an empty list instead of an error, so expect can keep waiting.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(device.activity().getResources()
                    .getIdentifier(rowTextId, "id", device.activity().getPackageName()))).getText().toString());
        }
        return out;
    }

    /** Whether the view with this id is on the screen (find sees only visible views). */
    private boolean shows(String id) {
        return device.find(id) != null;
    }

    private int textColor(String id) {
        return ((TextView) device.find(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchAndBackTwiceLeaves() {
        startLoggedIn();
        // The profile refresh runs in the background, so the test waits for the phone; the user id
        // must also be filled in.
        expect(PHONE, () -> UserData.getInstance().getPhone());
        assertFalse(StringUtils.isEmpty(UserData.getInstance().getUserId()));
        assertEquals(HomeFragment.class, shownTab());
        device.tap("ll_tab_lesson");
        assertEquals(HomeCourseFragment.class, shownTab());
        device.tap("ll_tab_mine");
        assertEquals(MineFragment.class, shownTab());
        device.tap("ll_tab_home");
        assertEquals(HomeFragment.class, shownTab());

        // The first back only shows a warning and stays; a second back within the window leaves
        // the main screen.
        device.backKey();
        assertEquals("再按一次退出程序", device.toast());
        assertTrue(device.activity() instanceof MainActivity);
        device.backKey();
        assertFalse(device.activity() instanceof MainActivity);
        device.waitSeconds(4.5); // past a tick of the banner timer, which must have stopped with the screen
    }

    @Test
    public void tabsAndTheCampStillWorkWhenTheScreenIsMadeAgain() {
        startLoggedIn();
        device.tap("ll_tab_mine");
        // Rotating recreates the activity, and the home tab is shown even though mine was selected
        // before. Tab taps and camp entries must still work on the new instance.
        device.rotate();
        assertEquals(HomeFragment.class, shownTab());
        device.tap("ll_tab_mine");
        assertEquals(MineFragment.class, shownTab());
        device.tap("ll_tab_home");
        expect("区块链开发工程师特训营", () -> ((TextView) device.find("tv_train_name")).getText().toString());
        // An entry containing a space means two taps in sequence: here, switching to the course
        // tab before tapping its cover.
        for (String entry : new String[]{"btn_sign_up", "btn_resign", "ll_tab_lesson riv_train_cover"}) {
            for (String id : entry.split(" ")) {
                device.tap(id);
            }
            assertTrue(entry + "\n" + device.screen(), device.activity() instanceof TrainDetailWebActivity);
            device.back();
        }
    }

    @Test
    public void tabColoursFollowTheTabAndTheExitWindowIsTwoSeconds() {
        startLoggedIn();
        // The colours are read from resources, so the comparison does not depend on their exact
        // values.
        int red = device.activity().getColor(R.color.color_red);
        int grey = device.activity().getColor(R.color.color_79797A);
        String[][] tabs = {{"ll_tab_home", "tv_tab_home_page", "iv_tab_home_page"},
                {"ll_tab_lesson", "tv_tab_home_mall", "iv_tab_home_mall"},
                {"ll_tab_mine", "tv_tab_home_mine", "iv_tab_home_mine"}};
        int[] selected = {R.mipmap.main_home_selected, R.mipmap.main_class_selected, R.mipmap.main_mine_selected};
        // For each tapped tab, its own label must be red and the other two grey. Its icon must be
        // created from the selected image resource, which getCreatedFromResId reports.
        for (int t = 0; t < 3; t++) {
            device.tap(tabs[t][0]);
            for (int i = 0; i < 3; i++) {
                assertEquals(tabs[t][0] + " " + tabs[i][1], i == t ? red : grey, textColor(tabs[i][1]));
            }
            assertEquals(selected[t], shadowOf(((ImageView) device.find(tabs[t][2])).getDrawable()).getCreatedFromResId());
        }

        // A 2.5-second wait between presses lets the first warning run out, so the second press
        // only warns again and the app stays open.
        device.backKey();
        device.waitSeconds(2.5);
        device.backKey();
        assertTrue("a second back after 2 s only warns again", device.activity() instanceof MainActivity);
        device.waitSeconds(2.5);
    }

    @Test
    public void featuredPageShowsTheCampAndTheFreeCoursesThatOpen() {
        startLoggedIn();
        // The camp card and the floating price card show the same prices: ￥2980.00 now, ￥3980.00
        // originally.
        expect("区块链开发工程师特训营", () -> ((TextView) device.find("tv_train_name")).getText().toString());
        assertEquals("￥2980.00", ((TextView) device.find("tv_train_price")).getText().toString());
        assertTrue(((TextView) device.find("tv_brief")).getText().toString().startsWith("12周系统学习区块链"));
        assertEquals("￥2980.00", ((TextView) device.find("tv_float_price")).getText().toString());
        assertEquals("￥3980.00", ((TextView) device.find("tv_float_origin_price")).getText().toString());
        assertTrue("the camp is not bought: the floating card shows", device.until(() -> shows("rl_train_float")));
        expect(Arrays.asList("区块链入门：从比特币到以太坊", "Go语言开发实战", "密码学基础与应用",
                "区块链测试工程实践", "Hyperledger Fabric 智能合约开发"), () -> texts("recycler_free", "tv_class_name"));
        // The banner's pager is found inside the trans_video view. Its current item is saved so
        // the wait can detect the banner moving by itself.
        ViewPager banner = device.find("trans_video").findViewById(R.id.view_item_pager);
        int slide = banner.getCurrentItem();
        assertTrue("the banner moves on by itself", device.until(() -> banner.getCurrentItem() != slide));

        // Pressing a free course by its title opens its detail page with class id 1003 and goods
        // id 103.
        device.press("密码学基础与应用");
        assertTrue(device.activity() instanceof CourseDetailActivity);
        Intent intent = device.activity().getIntent();
        assertEquals("1003", intent.getStringExtra("classId"));
        assertEquals("103", intent.getStringExtra("goodId"));

        device.back();
        // The more link switches to the course tab and turns that tab's label red.
        device.tap("tv_more_free");
        assertEquals(HomeCourseFragment.class, shownTab());
        assertEquals(device.activity().getColor(R.color.color_red), textColor("tv_tab_home_mall"));
    }

    @Test
    public void linksOpenTheirWebPages() {
        startLoggedIn();
        ViewPager pager = (ViewPager) device.find("viewPager");
        List<String> tabUrls = new ArrayList<>();
        // Collects the URL each web page held by the pager last loaded. The list is sorted so the
        // check does not depend on child order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView web = pager.getChildAt(i).findViewById(R.id.web_view);
            if (web != null) {
                tabUrls.add(shadowOf(web).getLastLoadedUrl());
            }
        }
        tabUrls.sort(null);
        assertEquals(Arrays.asList("http://h5.college.example", "http://h5.college.example/application",
                "http://h5.college.example/numberTheory"), tabUrls);
        // Pressing the tab titled 应用路径 selects pager page 2.
        device.press("应用路径");
        assertEquals(2, pager.getCurrentItem());

        // Each row lists the view to press, the expected web screen title and the expected URL.
        // The same titles appear with two hosts, so which view is pressed decides the host.
        String[][] links = {{"tv_more_student", "明星学员", "http://h5.campus.example/trainee"},
                {"tv_more_college", "合作高校", "http://h5.campus.example/school"},
                {"tv_more_lesson", "即将推出", "http://h5.campus.example/rollOut"},
                {"music_tr_item_cover", "合作高校", "http://h5.campus.example/school"},
                {"tv_student_name", "明星学员", "http://h5.college.example/trainee"},
                {"tv_lesson_name", "即将推出", "http://h5.college.example/rollOut"}};
        for (String[] link : links) {
            device.press(link[0]);
            assertTrue(link[0], device.activity() instanceof WebViewActivity);
            assertEquals(link[1], ((TextView) device.find("base_title_text")).getText().toString());
            assertEquals(link[2], shadowOf((WebView) device.find("web_view")).getLastLoadedUrl());
            // The title bar's back button returns to the main screen before the next link is
            // tried.
            device.tap("base_title_back");
            assertTrue(device.activity() instanceof MainActivity);
        }
    }

    @Test
    public void courseTabListsTheCoursesAndARowOpensItsDetail() {
        startLoggedIn();
        device.tap("ll_tab_lesson");
        expect(Arrays.asList("区块链入门：从比特币到以太坊", "Go语言开发实战", "密码学基础与应用",
                "区块链测试工程实践", "Hyperledger Fabric 智能合约开发"), () -> texts("recycler_course", "tv_class_name"));
        // Levels and states are checked row by row, in the same order as the titles.
        expect(Arrays.asList("初级", "中级", "初级", "高级", "高级"), () -> texts("recycler_course", "tv_tag_level"));
        expect(Arrays.asList("已完结", "更新中", "已完结", "已完结", "更新中"), () -> texts("recycler_course", "tv_class_state"));
        device.press("Go语言开发实战");
        assertTrue(device.activity() instanceof CourseDetailActivity);
        assertEquals("1002", device.activity().getIntent().getStringExtra("classId"));
        assertEquals("102", device.activity().getIntent().getStringExtra("goodId"));
    }

    @Test
    public void filterChoicesReloadTheCourseList() {
        startLoggedIn();
        device.tap("ll_tab_lesson");
        device.tap("tv_course_sort");
        expect(Arrays.asList("默认", "最新", "最热"), () -> texts("recycler_filter", "tv_filter_item_name"));
        // A choice closes the dropdown and reloads the list in the new order.
        device.press("最新");
        assertFalse("a choice closes the dropdown", shows("ll_filter_body"));
        expect(Arrays.asList("Hyperledger Fabric 智能合约开发", "区块链测试工程实践", "Go语言开发实战",
                "密码学基础与应用", "区块链入门：从比特币到以太坊"), () -> texts("recycler_course", "tv_class_name"));
        device.tap("tv_course_sort").press("最热");
        expect(Arrays.asList("区块链入门：从比特币到以太坊", "密码学基础与应用", "Go语言开发实战",
                "区块链测试工程实践", "Hyperledger Fabric 智能合约开发"), () -> texts("recycler_course", "tv_class_name"));

        device.tap("tv_course_subject");
        expect(Arrays.asList("全部", "区块链", "Go语言", "密码学", "软件测试"), () -> texts("recycler_filter", "tv_filter_item_name"));
        // Filters combine. Subject Go plus level advanced leaves one course; subject Go plus level
        // beginner leaves none, so the empty view replaces the list.
        device.press("Go语言");
        expect(Arrays.asList("Go语言开发实战", "Hyperledger Fabric 智能合约开发"), () -> texts("recycler_course", "tv_class_name"));
        device.tap("tv_course_level");
        expect(Arrays.asList("全部", "初级", "中级", "高级"), () -> texts("recycler_filter", "tv_filter_item_name"));
        device.press("高级");
        expect(Arrays.asList("Hyperledger Fabric 智能合约开发"), () -> texts("recycler_course", "tv_class_name"));
        device.tap("tv_course_level").press("初级");
        assertTrue("nothing matches: the empty view", device.until(() -> shows("rl_empty")));
        assertFalse(shows("recycler_course"));

        // Tapping the shade closes the open dropdown without a choice, so the empty result
        // remains.
        device.tap("tv_course_level").tap("view_trans");
        assertFalse("the shade closes the dropdown", shows("ll_filter_body"));
        assertTrue("and changes nothing", shows("rl_empty"));
        // Subject all with the level still on beginner gives the two beginner courses, first and
        // third in the default list.
        device.tap("tv_course_subject").press("全部");
        expect(Arrays.asList("区块链入门：从比特币到以太坊", "密码学基础与应用"), () -> texts("recycler_course", "tv_class_name"));
        assertTrue(shows("recycler_course"));
    }
}
