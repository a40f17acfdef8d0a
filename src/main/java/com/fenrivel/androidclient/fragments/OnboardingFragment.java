/*
 * Runs a swipeable onboarding flow. It loads button labels, titles and descriptions from a JSON
 * raw resource and finds pages by probing for drawables named onboard_screen_1, onboard_screen_2
 * and so on. It shows one page fragment per drawable, with a row of dot indicators. The page list
 * and parsed model are static, so the inner adapter, the page fragments and the static content
 * binder all read the same state. onViewCreated wires everything after onCreateView has inflated
 * mView, which the adapter constructor needs when it builds indicators. Skip, or Next on the last
 * page, clears the pages and finishes the activity with RESULT_OK.
 */
package com.fenrivel.androidclient.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.model.OnboardingModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OnboardingFragment extends Fragment {

    private final String TAG = OnboardingFragment.class.getSimpleName();
    private Button mNextButton;
    private Button mSkipButton;
    private View mView;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Static so that updateFragmentContent, which has no fragment instance, can read the texts; it
     * is replaced on every onViewCreated.
     */
    private static OnboardingModel onboardingModel;

    /**
     * Drawable resource ids of the pages in order, with index 0 for onboard_screen_1. It is static
     * and shared by every instance, and its size is the page count the adapter reports.
     */
    private static List<Integer> availablePageIdentifiers = new ArrayList<Integer>();
    /**
     * One dot per page, built by createIndicators; updateButtons also treats its size as the page
     * count.
     */
    private List<ImageView> availablePageIndicators = new ArrayList<ImageView>();
    /**
     * The selected page. Next increments it, and onPageSelected overwrites it after swipes, so
     * both paths stay in step.
     */
    private int currentPageIndex = 0;
    private Gson gson;

    public OnboardingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the whole stream in one call, relying on available() to report the full length, and
     * decodes with the platform default charset, then closes it; returns null on IOException.
     */
    public String inputStreamToString(InputStream inputStream) {
        try (inputStream) {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes, 0, bytes.length);
            return new String(bytes);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fr_onboarding, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        // The raw resource is parsed whole into the model before any button label below is set
        // from it.
        String jsonString = inputStreamToString(getResources().openRawResource(R.raw.lang));
        onboardingModel = gson.fromJson(jsonString, OnboardingModel.class);
        // Create the adapter that will return a fragment for each onboarding page.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = getActivity().findViewById(R.id.container2);
        // The pager and both buttons are looked up in the activity's layout rather than in mView,
        // so they must exist in the hosting activity. The adapter is created first, so page ids
        // and indicators are ready before it is attached.
        mViewPager.setAdapter(mSectionsPagerAdapter);


        mSkipButton = getActivity().findViewById(R.id.intro_btn_skip2);
        mSkipButton.setText(onboardingModel.getSkipButton());
        mSkipButton.setOnClickListener((View v) -> {
            // Emptying the list and notifying the adapter makes getCount return 0 before the
            // activity finishes.
            availablePageIdentifiers.clear();
            mSectionsPagerAdapter.notifyDataSetChanged();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });

        mNextButton = getActivity().findViewById(R.id.intro_btn_next2);
        mNextButton.setText(onboardingModel.getNextButton());
        mNextButton.setOnClickListener((View v) -> {
            // On the last page Next acts like Skip. For example, with three pages, index 2
            // finishes the flow, while index 0 or 1 advances.
            if (currentPageIndex == availablePageIdentifiers.size() - 1) {
                availablePageIdentifiers.clear();
                mSectionsPagerAdapter.notifyDataSetChanged();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                // Moving the pager triggers onPageSelected, which reassigns the same index and
                // refreshes the dots and buttons.
                currentPageIndex++;
                mViewPager.setCurrentItem(currentPageIndex, true);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes bypass the Next handler, so the index is synced here to keep the
                // last-page check in the Next handler correct.
                currentPageIndex = position;
                updateIndicators(position);
                updateButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sets Skip visibility and the Next label for the first page, which is shown without any
        // page change.
        updateButtons(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so immersive mode comes back after the fragment returns to
        // the foreground.
        hideSystemUI();
    }

    void createIndicators() {
        // Each dot is a square of the page_indicator dimension, with a 20 pixel right margin
        // separating it from the next.
        int size = this.getResources().getDimensionPixelSize(R.dimen.page_indicator);
        int margin = 20;
        LinearLayout indicatorContainer = mView.findViewById(R.id.intro_indicator_container2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(0, 0, margin, 0);
        // Called from the adapter constructor; each call appends a new set of dots to both the
        // container and the list.
        for (int i = 0; i < availablePageIdentifiers.size(); i++) {
            ImageView imageView = new ImageView(getActivity().getApplicationContext());
            imageView.setImageResource(R.drawable.indicator_unselected);
            imageView.setLayoutParams(params);
            indicatorContainer.addView(imageView);
            availablePageIndicators.add(imageView);
        }
    }

    void updateIndicators(int position) {
        for (int i = 0; i < availablePageIndicators.size(); i++) {
            ImageView availablePageIndicator = availablePageIndicators.get(i);

            // Exactly one dot is selected for an in-range position; an out-of-range position
            // leaves every dot unselected.
            if (i == position) {
                availablePageIndicator.setImageResource(R.drawable.indicator_selected);
            } else {
                availablePageIndicator.setImageResource(R.drawable.indicator_unselected);
            }
        }
    }

    void updateButtons(int position) {
        // Compares against the dot count. With four dots, position 3 hides Skip and puts the skip
        // label on Next, since Next finishes the flow there.
        if (position == availablePageIndicators.size() - 1) {
            mSkipButton.setVisibility(View.GONE);
            mNextButton.setText(onboardingModel.getSkipButton());
        } else {
            mSkipButton.setVisibility(View.VISIBLE);
            mNextButton.setText(onboardingModel.getNextButton());
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // Rebuilt from scratch each time an adapter is created, since the static list may
            // still hold ids from an earlier instance.
            availablePageIdentifiers.clear();
            this.notifyDataSetChanged();
            // Collect drawables named onboard_screen_1, onboard_screen_2, ... until one is missing
            int i = 1;
            int id = 1;
            // getIdentifier returns 0 for a missing name, which ends the scan. For example, with
            // onboard_screen_1 to onboard_screen_3 present, the list holds three ids and the probe
            // for onboard_screen_4 stops it. Numbering must be contiguous, because a gap hides
            // every later drawable.
            while (id != 0) {
                id = getResources().getIdentifier("onboard_screen_" + i, "drawable", getActivity().getPackageName());
                if (id != 0) {
                    availablePageIdentifiers.add(id);
                    i++;
                }
            }
            if (availablePageIdentifiers.size() > 0) {
                createIndicators();
                updateIndicators(0);
            } else {
                // With no page drawables there is nothing to show, so the flow ends at once as if
                // completed.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are 0-based but section numbers are 1-based; updateFragmentContent
            // subtracts the 1 again.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return availablePageIdentifiers.size();
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);
            // The section number comes from the arguments bundle, so it survives the system
            // recreating the fragment through the empty constructor.
            int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
            OnboardingFragment.updateFragmentContent(rootView, sectionNumber);
            return rootView;
        }

    }

    private static void updateFragmentContent(View rootView, int sectionNumber) {
        // Index i selects the i-th drawable, title and description, so the JSON lists must follow
        // the same order as the drawable numbering; section 2, for example, uses index 1.
        int index = sectionNumber - 1;
        try {
            ImageView onboardImageView = rootView.findViewById(R.id.onboardImageView);
            onboardImageView.setImageResource(availablePageIdentifiers.get(index));
            // The font asset is loaded again for every page view.
            Typeface face = Typeface.createFromAsset(rootView.getResources().getAssets(), "fonts/avenir-next-demibold.ttf");
            TextView onboardingTitle = rootView.findViewById(R.id.onboard_screen_title);
            onboardingTitle.setTypeface(face);
            onboardingTitle.setText(onboardingModel.getOnboardingTitles().get(index));
            TextView onboardingDescription = rootView.findViewById(R.id.onboard_screen_description);
            onboardingDescription.setTypeface(face);
            // The flag form of Html.fromHtml exists from API 24 on; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                onboardingDescription.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(index), Html.FROM_HTML_MODE_LEGACY));
            } else {
                onboardingDescription.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(index)));
            }
        } catch (Exception ex) {
            // Any failure, such as a title list shorter than the page count, is only logged and
            // leaves the page partly filled.
            Log.d("OnboardingException", ex.getLocalizedMessage());
        }
    }

    private void hideSystemUI() {
        // Hides the navigation bar in sticky immersive mode, where a swipe shows it briefly before
        // it hides again, and keeps the screen on while the window is shown.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        getActivity().getWindow().getDecorView().setKeepScreenOn(true);
    }
}
