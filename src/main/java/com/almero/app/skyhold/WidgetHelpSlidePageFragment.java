/*
 * Shows one tutorial image for a page number. create stores the number in the fragment arguments,
 * and onCreate reads it back. onCreateView then picks the mSlideImage row for that page and the
 * column for the device language.
 */
package com.almero.app.skyhold;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Locale;

public class WidgetHelpSlidePageFragment extends Fragment {
    private static final boolean DBG = false;
    private static final String TAG = WidgetHelpSlidePageFragment.class.getSimpleName();

    public static final String ARG_PAGE = "page";

    /**
     * One row per page, indexed by mPageNumber; the column comes from localeIndex in onCreateView.
     */
    private static final int[][] mSlideImage = {
        {R.drawable.tips_lockscreen_01_k, R.drawable.tips_lockscreen_01_e},
        {R.drawable.tips_lockscreen_02_k, R.drawable.tips_lockscreen_02_e},
        {R.drawable.tips_lockscreen_03_k, R.drawable.tips_lockscreen_03_e}
    };

    private int mPageNumber;

    /**
     * Passing the page through arguments lets it survive recreation by the framework, which uses
     * the no-argument constructor and restores the arguments.
     */
    public static WidgetHelpSlidePageFragment create(int pageNumber) {
        WidgetHelpSlidePageFragment fragment = new WidgetHelpSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.help_widget_fragment_screen_slide_page, container, false);

        // 0: Korean, 1:English
        int localeIndex = Locale.KOREAN.getLanguage().equals(Locale.getDefault().getLanguage())
        || Locale.KOREA.getLanguage().equals(Locale.getDefault().getLanguage())
            ? 0 : 1;

        ImageView tipsimage = (ImageView) rootView.findViewById(R.id.tips);
        // Valid only for page numbers 0 to 2, the positions the adapter requests; any other index
        // throws ArrayIndexOutOfBoundsException.
        tipsimage.setImageResource(mSlideImage[mPageNumber][localeIndex]);
        return rootView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

}
