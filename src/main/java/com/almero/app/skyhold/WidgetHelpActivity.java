/*
 * Shows a three-page swipe tutorial. A ViewPager backed by WidgetHelpScreenSlidePagerAdapter
 * builds one WidgetHelpSlidePageFragment per position. Its page-change listener redraws three
 * locator dots so the selected dot matches the visible page. Tapping the finish image closes the
 * activity.
 */
package com.almero.app.skyhold;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * Slide change to show the tips of SkyHoldScreen
 */
public class WidgetHelpActivity extends FragmentActivity {

    private static final boolean DBG = false;
    private static final String TAG = WidgetHelpActivity.class.getSimpleName();

    /**
     * Must agree with the three rows of mSlideImage in WidgetHelpSlidePageFragment and the three
     * locator views; getCount returns it.
     */
    private static final int NUM_PAGES = 3;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    private ImageView mLocatorFirst;
    private ImageView mLocatorSecond;
    private ImageView mLocatorThird;

    private ImageView mFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_widget_activity);

        mLocatorFirst = (ImageView) findViewById(R.id.tips_first_locator);
        mLocatorSecond = (ImageView) findViewById(R.id.tips_second_locator);
        mLocatorThird = (ImageView) findViewById(R.id.tips_third_locator);
        // Page 0 is shown first, so its dot is marked here; later page changes arrive through
        // onPageSelected.
        setDrawCurrentLocator(0);

        mPager = (ViewPager) findViewById(R.id.help_widget_pager);
        // Uses the framework getFragmentManager, matching the support-v13
        // FragmentStatePagerAdapter and the android.app.Fragment pages it returns.
        mPagerAdapter = new WidgetHelpScreenSlidePagerAdapter(getFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setDrawCurrentLocator(position);
            }
        });

        mFinish = (ImageView) findViewById(R.id.tutorial_finish);
        mFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Marks exactly one dot as selected for positions 0 to 2; any other position leaves all three
     * unselected.
     */
    private void setDrawCurrentLocator(int position) {
        switch (position) {
            case 0:
                mLocatorFirst.setImageResource(R.drawable.tips_locator_sel);
                mLocatorSecond.setImageResource(R.drawable.tips_locator_nor);
                mLocatorThird.setImageResource(R.drawable.tips_locator_nor);
                break;
            case 1:
                mLocatorFirst.setImageResource(R.drawable.tips_locator_nor);
                mLocatorSecond.setImageResource(R.drawable.tips_locator_sel);
                mLocatorThird.setImageResource(R.drawable.tips_locator_nor);
                break;
            case 2:
                mLocatorFirst.setImageResource(R.drawable.tips_locator_nor);
                mLocatorSecond.setImageResource(R.drawable.tips_locator_nor);
                mLocatorThird.setImageResource(R.drawable.tips_locator_sel);
                break;
            default:
                mLocatorFirst.setImageResource(R.drawable.tips_locator_nor);
                mLocatorSecond.setImageResource(R.drawable.tips_locator_nor);
                mLocatorThird.setImageResource(R.drawable.tips_locator_nor);
                break;
        }
    }

    private class WidgetHelpScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public WidgetHelpScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each request, with the position passed in its arguments.
            return WidgetHelpSlidePageFragment.create(position);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
