package app.ui.onboarding;

import androidx.viewpager.widget.ViewPager;

/**
 * Declares no fields or methods of its own.
 */
public class OnboardingPageListener implements ViewPager.i_2 {
}
