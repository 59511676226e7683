package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.SplashScreenActivity;
import com.brisarix.kadick.evd.flexi.onboarding.OnboardingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Issue 3, item 6: the start job (splash, onboarding on the first run, login on later runs). */
public class StartTest extends AppTestBase {

    /** Launches the splash screen and returns the screen it opens after its timer. */
    private static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return follow(splash);
    }

    @Test
    public void firstRunGoesThroughOnboardingToLogin() {
        Activity onboarding = launch();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        OnboardingActivity guide = (OnboardingActivity) onboarding;
        for (int page = 0; page < 3; page++) {
            assertEquals(page, guide.viewPager.getCurrentItem());
            click(guide, R.id.button2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Activity login = follow(guide);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("", ((TextView) login.findViewById(R.id.enter_username_input)).getText().toString());
    }

    @Test
    public void laterRunOpensLoginWithSavedUserName() {
        launch();                        // the first run (onboarding) sets the first-run flag
        login("retailer1", "Secret123"); // a login saves the user name
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("retailer1", ((TextView) login.findViewById(R.id.enter_username_input)).getText().toString());
    }
}
