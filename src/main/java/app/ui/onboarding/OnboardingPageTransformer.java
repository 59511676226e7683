package app.ui.onboarding;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a guide page out as it is swiped away and in as it comes to the centre.
 */
public class OnboardingPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f - Math.min(1f, Math.abs(position)));
    }
}
