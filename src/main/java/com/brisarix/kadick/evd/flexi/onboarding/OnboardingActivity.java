/*
 * Shows a swipeable onboarding walkthrough. The next button moves forward one page at a time. On
 * the last page, and also from the skip handler, it opens the main screen or the login screen
 * depending on the FROM_DASH_BOARD extra, then closes the onboarding screens. onCreate must run
 * first, because it sets viewPager, adapter and fromDashBoard, which both handlers read.
 */
package com.brisarix.kadick.evd.flexi.onboarding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import app.ui.onboarding.OnboardingPageTransformer;
import app.ui.onboarding.OnboardingPagerAdapter;

import androidx.appcompat.app.AppCompatActivity;

public class OnboardingActivity extends AppCompatActivity {

    public OnboardingPagerAdapter adapter;

    public ViewPager viewPager;

    public String fromDashBoard;

    public void nextPage(View v) {
        switch (v.getId()) {
            case R.id.button2:

                // The last page index is layoutIds.length - 1. With 3 layouts, pages 0 and 1
                // advance and page 2 leaves.
                if (viewPager.getCurrentItem() < adapter.layoutIds.length - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                } else {

                    // The case-insensitive match sends "true" or "TRUE" to the main screen. Any
                    // other value goes to login.
                    Intent intent = fromDashBoard.equalsIgnoreCase("true") ? new Intent(this, MainActivity.class) : new Intent(this, LoginActivity.class);

                    startActivity(intent);
                    // finishAffinity also finishes the activities below this one in the task, so
                    // Back cannot return to onboarding.
                    finishAffinity();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        // let the content extend behind a transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        Window w = getWindow();
        // The window must draw the system bar backgrounds for the transparent status bar color on
        // the next line to take effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);

        viewPager = findViewById(R.id.onboarding_view_pager);

        adapter = new OnboardingPagerAdapter(this);

        viewPager.setAdapter(adapter);

        viewPager.setPageTransformer(false, new OnboardingPageTransformer());

        // The handlers depend on this extra to pick which screen to open when the walkthrough
        // ends.
        fromDashBoard = getIntent().getStringExtra("FROM_DASH_BOARD");


    }

    public void skip(View v) {
        Intent intent = fromDashBoard.equalsIgnoreCase("true") ? new Intent(this, MainActivity.class) : new Intent(this, LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }
}
