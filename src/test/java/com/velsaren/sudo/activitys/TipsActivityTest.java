/*
 * Robolectric tests for TipsActivity's pager of six tips. They cover the back, next and finish
 * controls, the interstitial requested on finish, and the first tip's text surviving recreation.
 * tap clicks a view and then advances the main looper by 400 ms so page changes and posted work
 * finish before the checks.
 */
package com.velsaren.sudo.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velsaren.sudo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    private static void tap(TipsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void nextAndBackMoveThePagerAndFinishRequestsAnInterstitial() {
        TipsActivity activity = Robolectric.buildActivity(TipsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_back_intro).getVisibility());

        // Back is hidden on the first page, shown from the second, and hidden again after going
        // back.
        tap(activity, R.id.btn_next_intro);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_back_intro).getVisibility());
        tap(activity, R.id.btn_back_intro);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_back_intro).getVisibility());

        // Five taps from page 0 reach the last page, index 5, where next is removed from layout
        // and finish takes its place.
        for (int page = 1; page < 6; page++) tap(activity, R.id.btn_next_intro);
        assertEquals(5, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next_intro).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_finish_intro).getVisibility());

        // Clearing the log first makes the AdMob check see only what the finish tap wrote.
        ShadowLog.clear();
        tap(activity, R.id.tv_finish_intro);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AdMob").stream()
                .anyMatch(log -> log.msg.startsWith("interstitial shown")));
    }

    @Test
    public void aTipRecreatedByTheFrameworkKeepsItsText() {
        // recreate() destroys and rebuilds the activity as a configuration change would, so the
        // first tip's title must be restored in the new instance.
        TipsActivity activity = Robolectric.buildActivity(TipsActivity.class).setup().recreate().get();
        TextView title = activity.findViewById(R.id.tv_slide_intro_title);
        assertEquals(activity.getString(R.string.title_tips1), title.getText().toString());
    }
}
