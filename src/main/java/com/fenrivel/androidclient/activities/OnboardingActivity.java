/*
 * Shows a swipeable intro of image pages, then finishes with RESULT_OK. onCreate parses the raw
 * lang JSON into a shared model, and the adapter's constructor fills a static list of page
 * drawables and builds one indicator dot per page. Each page fragment keeps only its 1-based
 * section number and asks the static updateFragmentContent to fill its image and texts by index.
 * The page listener keeps the index, dots and buttons in step, and Next either advances the pager
 * or, on the last page, finishes.
 */
package com.fenrivel.androidclient.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.legacy.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.model.OnboardingModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OnboardingActivity extends AppCompatActivity {
	private Gson gson;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager mViewPager;
	private Button mSkipButton;
	private Button mNextButton;
	private final String TAG = OnboardingActivity.class.getSimpleName();
	/**
	 * Static so the static updateFragmentContent can read titles and descriptions; it is parsed in
	 * onCreate before the adapter exists.
	 */
	private static OnboardingModel onboardingModel;

	/**
	 * Static so that the static updateFragmentContent can read it; it outlives the activity, which
	 * is why the adapter refills it and both exit paths clear it.
	 */
	private static List<Integer> availablePageIdentifiers = new ArrayList<>();
	private List<ImageView> availablePageIndicators = new ArrayList<>();
	private int currentPageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_onboarding);
		gson = new Gson();
		// The model must be parsed before the adapter and buttons below, since both read it.
		String jsonString = inputStreamToString(getResources().openRawResource(R.raw.lang));
		onboardingModel = gson.fromJson(jsonString, OnboardingModel.class);

		// Constructing the adapter fills availablePageIdentifiers and the dots, and calls finish
		// when no page drawable exists.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());
		mViewPager = findViewById(R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);

		mSkipButton = findViewById(R.id.intro_btn_skip);
		mSkipButton.setText(onboardingModel.getSkipButton());
		mSkipButton.setOnClickListener(v -> {
			availablePageIdentifiers.clear();
			mSectionsPagerAdapter.notifyDataSetChanged();
			setResult(RESULT_OK);
			finish();
		});
		mNextButton = findViewById(R.id.intro_btn_next);
		mNextButton.setText(onboardingModel.getNextButton());
		mNextButton.setOnClickListener(v -> {
			// On the last page Next ends the onboarding like Skip; e.g. with 3 pages, index 2
			// equals size - 1 and finishes, while index 1 moves to 2.
			if (currentPageIndex == availablePageIdentifiers.size() - 1) {
				availablePageIdentifiers.clear();
				mSectionsPagerAdapter.notifyDataSetChanged();
				setResult(RESULT_OK);
				finish();
			} else {
				currentPageIndex++;
				mViewPager.setCurrentItem(currentPageIndex, true);
			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPageIndex = position;
				updateIndicators(currentPageIndex);
				updateButtons(currentPageIndex);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});

		// The listener does not fire for the initial page, so the buttons are set for index 0
		// here; with a single page Skip is already hidden.
		updateButtons(0);
	}

	public class SectionsPagerAdapter extends FragmentPagerAdapter {
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
			// Starts from an empty list so a recreated activity does not append to pages left in
			// the static list.
			availablePageIdentifiers.clear();
			int counter = 1;
			// Collect the drawables onboard_screen_1, onboard_screen_2, ... until one is missing
			while (true) {
				int id = getResources().getIdentifier("onboard_screen_" + counter, "drawable", getPackageName());
				// getIdentifier returns 0 for a missing resource, so the first gap ends the scan;
				// e.g. screens 1, 2 and 4 give two pages.
				if (id != 0) {
					availablePageIdentifiers.add(id);
					counter++;
				} else {
					break;
				}
			}
			if (availablePageIdentifiers.size() > 0) {
				createIndicators();
				updateIndicators(0);
			} else {
				setResult(RESULT_OK);
				finish();
			}
		}

		@Override
		public Fragment getItem(int position) {
			// Pager positions are 0-based and sections 1-based; updateFragmentContent subtracts
			// one again.
			return PlaceholderFragment.newInstance(position + 1);
		}

		@Override
		public int getCount() {
			return availablePageIdentifiers.size();
		}
	}

	public static class PlaceholderFragment extends Fragment {
		private static final String ARG_SECTION_NUMBER = "section_number";
		public PlaceholderFragment() {}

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
			int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
			OnboardingActivity.updateFragmentContent(rootView, sectionNumber);
			return rootView;
		}
	}

	/**
	 * Reads the whole stream in one call sized by available(), decoded with the platform default
	 * charset, then closes it; on IOException it returns null.
	 */
	public String inputStreamToString(InputStream input) {
		try (input) {
			byte[] bytes = new byte[input.available()];
			input.read(bytes, 0, bytes.length);
			return new String(bytes);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSystemUI();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Empty body ignores Back, so only Skip or Next leave the onboarding.
	 */
	@Override
	public void onBackPressed() {}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus) {
			hideSystemUI();
		}
	}

	void createIndicators() {
		// Each dot is size by size pixels with a 20 px right margin, and one LayoutParams object
		// is shared by all of them.
		int size = getResources().getDimensionPixelSize(R.dimen.page_indicator);
		int margin = 20;

		LinearLayout layout = findViewById(R.id.intro_indicator_container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(0, 0, margin, 0);
		for (int i = 0; i < availablePageIdentifiers.size(); i++) {
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.indicator_unselected);
			img.setLayoutParams(params);
			layout.addView(img);
			availablePageIndicators.add(img);
		}
	}

	void updateIndicators(int pageIndex) {
		for (int i = 0; i < availablePageIndicators.size(); i++) {
			ImageView imageView = availablePageIndicators.get(i);
			if(i == pageIndex) {
				imageView.setImageResource(R.drawable.indicator_selected);
			} else {
				imageView.setImageResource(R.drawable.indicator_unselected);
			}
		}
	}

	void updateButtons(int pageIndex) {
		// Compares against the dot count, which equals the page count once the adapter has run.
		if (pageIndex == (availablePageIndicators.size() - 1)) {
			mSkipButton.setVisibility(View.GONE);
			mNextButton.setText(onboardingModel.getSkipButton());
		} else {
			mSkipButton.setVisibility(View.VISIBLE);
			mNextButton.setText(onboardingModel.getNextButton());
		}
	}

	/**
	 * Reads the static page list and model, so it works only while both are filled.
	 */
	private static void updateFragmentContent(View rootView, int sectionNumber) {
		int index = sectionNumber - 1;
		// Any failure, such as an index past the end of the title list, is caught and logged, and
		// the page shows whatever was set before it.
		try {
			ImageView imageView = rootView.findViewById(R.id.onboardImageView);
			imageView.setImageResource(availablePageIdentifiers.get(index));
			Typeface face = Typeface.createFromAsset(rootView.getResources().getAssets(), "fonts/avenir-next-demibold.ttf");

			TextView onboardingTitle = rootView.findViewById(R.id.onboard_screen_title);
			onboardingTitle.setTypeface(face);
			onboardingTitle.setText(onboardingModel.getOnboardingTitles().get(index));

			TextView onboardingDescription = rootView.findViewById(R.id.onboard_screen_description);
			onboardingDescription.setTypeface(face);
			// FROM_HTML_MODE_LEGACY exists from API 24 (N); older versions use the one-argument
			// form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				onboardingDescription.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(index), Html.FROM_HTML_MODE_LEGACY));
			} else {
				onboardingDescription.setText(Html.fromHtml(onboardingModel.getOnboardingDescriptions().get(index)));
			}
		} catch(Exception e) {
			Log.d("OnboardingException", e.getLocalizedMessage());
		}
	}

	private void hideSystemUI() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		getWindow().getDecorView().setKeepScreenOn(true);
	}
}
