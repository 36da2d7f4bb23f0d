/*
 * Checks three small building blocks on their own under Robolectric: how the list adapter handles
 * pages of data, the countdown text view driven by the main looper's clock, and the phone-number
 * check. Each test builds its own objects, so no state passes between tests. The countdown test
 * moves time forward with idleFor instead of waiting in real time.
 */
package com.melnerix.debao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melnerix.debao.adapter.JiFenAdapter;
import com.melnerix.debao.bean.Point;
import com.melnerix.debao.utils.StringUtils;
import com.melnerix.debao.widget.CountDownTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The rules of the lower layer that the paged lists, the sale countdowns and the login rest on. */
@RunWith(RobolectricTestRunner.class)
public class LowerLayerTest {

    @Test
    public void listAdapterReplacesOnFirstPageAndAppendsLaterPages() {
        JiFenAdapter adapter = new JiFenAdapter(new RecyclerView(RuntimeEnvironment.getApplication()));
        Point a = new Point(), b = new Point(), c = new Point();
        // setData replaces the list and addMoreData appends in order, so [a, b] followed by [c]
        // gives [a, b, c].
        adapter.setData(Arrays.asList(a, b));
        adapter.addMoreData(Collections.singletonList(c));
        assertEquals(Arrays.asList(a, b, c), adapter.getData());
        adapter.addMoreData(Collections.<Point>emptyList());   // past the last page
        adapter.addMoreData(null);
        // Neither the empty page nor null changes the list, so the count stays at the three items
        // from before.
        assertEquals(3, adapter.getItemCount());
        adapter.setData(Collections.singletonList(b));         // a refresh starts again
        assertEquals(Collections.singletonList(b), adapter.getData());
        // A null refresh empties the list to zero items instead of failing.
        adapter.setData(null);
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void countdownShowsTimeLeftAndTellsOnceAtZero() {
        // setup() takes the activity to the resumed state, so the view can be attached to a live
        // window.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownTextView view = new CountDownTextView(host);
        host.setContentView(view);                             // ticks run while it is on screen
        // A one-element array lets the lambda count calls, because a captured local must be
        // effectively final.
        int[] refreshed = {0};
        view.setOnItemRefreshListener(() -> refreshed[0]++);
        view.setmFinishText("已结束");
        // 3661 seconds is 1 h 1 min 1 s, shown as "01:01:01" in the hour format.
        view.setMaxTime(3661);
        view.startCountDown();
        assertEquals("01:01:01", view.getText().toString());
        view.setishour(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two ticks take 3661 down to 3659. Without hours the minutes are not folded into hours,
        // so 3659 s shows as 60 min 59 s, "60:59".
        assertEquals("60:59", view.getText().toString());
        // 3700 seconds is more than the 3659 left, so the count reaches zero, shows the finish
        // text and calls the listener exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3700));
        assertEquals("已结束", view.getText().toString());
        assertEquals(1, refreshed[0]);

        view.setMaxTime(0);                                    // a session already over
        // Starting at zero shows the finish text at once and does not call the listener again, so
        // the count stays at 1.
        view.startCountDown();
        assertEquals("已结束", view.getText().toString());
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        // Valid: eleven digits with a leading 1. The next three fail because of ten digits, a
        // leading 2 and a trailing letter.
        assertTrue(StringUtils.checkPhone("13800000001"));
        assertFalse(StringUtils.checkPhone("1380000000"));
        assertFalse(StringUtils.checkPhone("23800000001"));
        assertFalse(StringUtils.checkPhone("1380000000a"));
    }
}
