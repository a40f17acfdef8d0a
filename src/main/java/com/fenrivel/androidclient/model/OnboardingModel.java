package com.fenrivel.androidclient.model;

import java.util.List;

/**
 * Texts of the onboarding pages, read by Gson from res/raw/lang.json; titles and descriptions hold
 * one entry a page, in page order, and descriptions are HTML.
 */
public class OnboardingModel {
	private String skipButton;
	private String nextButton;
	private List<String> onboardingTitles;
	private List<String> onboardingDescriptions;

	public String getSkipButton() {
		return skipButton;
	}

	public String getNextButton() {
		return nextButton;
	}

	public List<String> getOnboardingTitles() {
		return onboardingTitles;
	}

	public List<String> getOnboardingDescriptions() {
		return onboardingDescriptions;
	}
}
