/*
 * Drives the app through Robolectric to check where the home page's featured camp leads in each
 * buying state. Each test logs in through CampSteps.startLoggedIn on its own Device. It then taps
 * views by id and checks the activity that opens and the extras in its intent. The bought and free
 * tests change the device's backend store: one marks an order paid, the other sets a price.
 * tearDown passes the device to CampSteps.cleanUp after every test.
 */
package com.bradelin.college;

import android.content.Intent;
import android.widget.TextView;

import com.bradelin.college.ui.activity.OrderCommitActivity;
import com.bradelin.college.ui.activity.TrainDetailBoughtActivity;
import com.bradelin.college.ui.activity.TrainDetailWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Entering the featured camp from the home page: not bought, its detail page for buying, which leads to the
 * order; bought, the bought camp; free, ordered at once and the bought camp. Every entry leads there.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedCampTest {

    /**
     * JUnit creates a new instance of the class for each test method, so every test gets a fresh
     * Device and backend.
     */
    private final Device device = new Device();

    @After
    public void tearDown() {
        CampSteps.cleanUp(device);
    }

    /**
     * Reads the visible text of the TextView found by this id; the test fails with an exception if
     * no view is found or the view is not a TextView.
     */
    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void unboughtCampOpensItsDetailPageThatLeadsToTheOrder() {
        CampSteps.startLoggedIn(device);
        device.tap("btn_sign_up");
        assertTrue(device.screen(), device.activity() instanceof TrainDetailWebActivity);
        Intent intent = device.activity().getIntent();
        // The detail page receives goods id 201 and train id 301. The free test prices these same
        // ids and the bought test checks them.
        assertEquals("201", intent.getStringExtra("goodId"));
        assertEquals("301", intent.getStringExtra("trainId"));
        assertEquals("0abe1c2d447f1f462ced056476c99175", intent.getStringExtra(TrainDetailWebActivity.VIDEO_ID));
        assertEquals("区块链开发工程师特训营", text("tv_train_name"));
        assertEquals("￥2980.00", text("tv_train_price"));
        assertEquals("￥3980.00", text("tv_train_origin_price"));
        assertTrue(text("tv_brief").startsWith("12周系统学习区块链"));

        // The detail page's own sign-up button leads to order confirmation. Its intent carries the
        // goods id under the key "name", as the assertion expects.
        device.tap("tv_sign_up");
        assertTrue(device.screen(), device.activity() instanceof OrderCommitActivity);
        intent = device.activity().getIntent();
        assertEquals("201", intent.getStringExtra("name"));
        assertEquals("301", intent.getStringExtra("trainId"));
        // Opening the confirm screen must not produce a paid order. State "1" is the one the free
        // test expects for a completed order, and here no order has it.
        assertNull("nothing is paid", CampSteps.orderId(device, "1"));
    }

    @Test
    public void boughtCampOpensTheBoughtCamp() {
        CampSteps.startLoggedIn(device);
        // Going through the detail and confirm screens makes the confirm screen create an order in
        // state "0". The store then marks that order paid; the assertion fails if there was no
        // such order.
        device.tap("btn_sign_up").tap("tv_sign_up");
        // the billing service's part: the order the confirm screen created is paid
        assertTrue(device.backend.store.markPaid(CampSteps.orderId(device, "0")));
        // Two backs leave the confirm and detail screens, so the next tap on the home page sees
        // the camp as bought.
        device.back().back();
        assertTrue(device.screen(), device.activity() instanceof MainActivity);

        device.tap("btn_sign_up");
        assertTrue(device.screen(), device.activity() instanceof TrainDetailBoughtActivity);
        assertEquals("301", device.activity().getIntent().getStringExtra("trainId"));
    }

    @Test
    public void freeCampIsOrderedAndOpensTheBoughtCamp() {
        // With both price numbers set to 3980, the home page shows ￥0.00 instead of ￥2980.00, and
        // the camp counts as free.
        device.backend.store.setPrice("201", 3980, 3980);
        CampSteps.startLoggedIn(device);
        assertEquals("￥0.00", text("tv_train_price"));
        // A free camp skips the detail page. The tap opens the bought camp directly and leaves an
        // order already in state "1".
        device.tap("btn_sign_up");
        assertTrue(device.screen(), device.activity() instanceof TrainDetailBoughtActivity);
        assertEquals("301", device.activity().getIntent().getStringExtra("trainId"));
        assertNotNull("the free order is placed, and done", CampSteps.orderId(device, "1"));
    }

    @Test
    public void everyCampEntryLeadsToTheCamp() {
        CampSteps.startLoggedIn(device);
        // Each of these home-page views must open the not-bought detail page. Back returns to the
        // home page before the next one is tried.
        for (String entry : new String[]{"ll_train", "rl_train_float", "btn_resign"}) {
            device.tap(entry);
            assertTrue(entry + "\n" + device.screen(), device.activity() instanceof TrainDetailWebActivity);
            device.back();
        }
        // The course tab's cover is one more entry, reached by switching to that tab first.
        device.tap("ll_tab_lesson").tap("riv_train_cover");
        assertTrue("the course tab's camp cover\n" + device.screen(), device.activity() instanceof TrainDetailWebActivity);
    }
}
