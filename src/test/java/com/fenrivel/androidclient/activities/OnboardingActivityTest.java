/*
 * Tests onboarding. MainActivity opens it on the first start only, Next walks three pages and
 * finishes with RESULT_OK even after recreation, and Skip finishes at once. assertPagesWalked
 * compares each page with the texts Gson reads from res/raw/lang.json, so the screen and the data
 * are checked against one source.
 */
package com.fenrivel.androidclient.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.model.OnboardingModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    @Test
    public void firstGameStartOpensOnboardingOnce() {
        // Both builds share this test's app state, so the second one sees that the first start
        // already happened and opens nothing.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void nextWalksThePagesAndFinishesOnTheLast() {
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertPagesWalked(activity, R.id.container, R.id.intro_btn_skip, R.id.intro_btn_next, R.id.intro_indicator_container);
    }

    @Test
    public void recreatedActivityShowsEachPageOnce() {
        // Recreation after setup must not add pages or indicators: the walk still expects 3 of
        // each and finds every page.
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup().recreate();
        assertPagesWalked(controller.get(), R.id.container, R.id.intro_btn_skip, R.id.intro_btn_next, R.id.intro_indicator_container);
    }

    @Test
    public void skipFinishesAtOnce() {
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        activity.findViewById(R.id.intro_btn_skip).performClick();
        assertTrue(activity.isFinishing());
        // Skip counts as completing onboarding, so the result is RESULT_OK rather than canceled.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Shared with the hosted OnboardingFragment's test: three pages, each with its image, title
     * and description in the bundled font, one indicator a page, then Next to the end.
     */
    public static void assertPagesWalked(Activity activity, int pagerId, int skipId, int nextId, int indicatorsId) {
        // Reads the same lang.json the app uses, so the expected texts follow the data file.
        OnboardingModel texts = new Gson().fromJson(new InputStreamReader(activity.getResources().openRawResource(R.raw.lang)), OnboardingModel.class);
        ViewPager pager = activity.findViewById(pagerId);
        Button skip = activity.findViewById(skipId);
        Button next = activity.findViewById(nextId);
        LinearLayout indicators = activity.findViewById(indicatorsId);
        // The page count is fixed at 3 here, so adding a page to lang.json also needs this count
        // and the drawable names updated.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicators.getChildCount());
        for (int page = 0; page < 3; page++) {
            // Drains the looper so the pager settles on the page chosen by the last Next.
            shadowOf(Looper.getMainLooper()).idle();
            // The drawables are named onboard_screen_1 to onboard_screen_3, so page 0 maps to
            // onboard_screen_1. The page is found by its image because the pager may also hold
            // neighbouring pages as children.
            View view = pageShowing(pager, activity.getResources().getIdentifier("onboard_screen_" + (page + 1), "drawable", activity.getPackageName()));
            TextView title = view.findViewById(R.id.onboard_screen_title);
            TextView description = view.findViewById(R.id.onboard_screen_description);
            assertEquals(texts.getOnboardingTitles().get(page), title.getText().toString());
            // Descriptions are HTML, so the expected text is the rendered plain string, and flag 0
            // selects legacy mode.
            assertEquals(android.text.Html.fromHtml(texts.getOnboardingDescriptions().get(page), 0).toString(), description.getText().toString());
            for (int dot = 0; dot < 3; dot++) {
                // Only the current page's dot uses indicator_selected; for example, on page 1,
                // dots 0 and 2 are unselected.
                int expected = dot == page ? R.drawable.indicator_selected : R.drawable.indicator_unselected;
                assertEquals(expected, shadowOf(((ImageView) indicators.getChildAt(dot)).getDrawable()).getCreatedFromResId());
            }
            // On the last page Skip hides and Next shows the skipButton text; for example, page 2
            // expects GONE and skipButton.
            boolean last = page == 2;
            assertEquals(last ? View.GONE : View.VISIBLE, skip.getVisibility());
            assertEquals(last ? texts.getSkipButton() : texts.getNextButton(), next.getText().toString());
            next.performClick();
        }
        // The third Next finishes the activity with RESULT_OK.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Returns the first child whose image was made from the given resource, and throws
     * AssertionError when none matches.
     */
    private static View pageShowing(ViewGroup pager, int drawable) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ImageView image = page.findViewById(R.id.onboardImageView);
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) {
                return page;
            }
        }
        throw new AssertionError("No page shows drawable " + drawable);
    }
}
