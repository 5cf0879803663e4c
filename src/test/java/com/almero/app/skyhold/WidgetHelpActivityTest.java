/*
 * Opens WidgetHelpActivity with its action intent and checks its three-page ViewPager: each page's
 * dot shows the selected drawable only while that page is current, each page shows its own picture
 * chosen by locale, and the finish view closes the activity. Pictures are told apart by the
 * resource id their drawable was created from.
 */
package com.almero.app.skyhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetHelpActivityTest {

    private static int imageOf(Activity activity, int id) {
        // Robolectric's drawable shadow keeps the resource id a drawable was loaded from, which is
        // compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Activity show() {
        Intent intent = new Intent("android.intent.action.LOCK_WIDGET_HELP")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(WidgetHelpActivity.class, intent).setup().get();
    }

    @Test
    public void pagesTurnWithTheirDotAndTheFinishImageCloses() {
        Activity activity = show();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.help_widget_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.tips_locator_sel, imageOf(activity, R.id.tips_first_locator));
        // Page one's picture ends in _e under the default locale;
        // koreanLocaleShowsTheKoreanPictures expects _k under ko.
        assertEquals(R.drawable.tips_lockscreen_01_e, imageOf(activity, R.id.tips));

        pager.setCurrentItem(2, false);
        // setCurrentItem(2, false) jumps without scrolling; idling the looper lets the page change
        // reach the dots.
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.tips_locator_nor, imageOf(activity, R.id.tips_first_locator));
        assertEquals(R.drawable.tips_locator_sel, imageOf(activity, R.id.tips_third_locator));
        // instantiateItem calls getItem for a new page fragment and adds it in a transaction that
        // only finishUpdate commits, so getView() stays null until the next line runs.
        WidgetHelpSlidePageFragment page = (WidgetHelpSlidePageFragment) pager.getAdapter()
                .instantiateItem(pager, 2);
        pager.getAdapter().finishUpdate(pager);
        assertEquals(R.drawable.tips_lockscreen_03_e,
                shadowOf(((ImageView) page.getView().findViewById(R.id.tips)).getDrawable())
                        .getCreatedFromResId());

        activity.findViewById(R.id.tutorial_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanLocaleShowsTheKoreanPictures() {
        // The ko qualifier switches the resources to the Korean locale, so page one shows its _k
        // picture.
        assertEquals(R.drawable.tips_lockscreen_01_k, imageOf(show(), R.id.tips));
    }
}
