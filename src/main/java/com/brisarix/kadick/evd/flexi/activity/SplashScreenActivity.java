/*
 * Shows the splash layout with three animations, hides the status bar, and two seconds later opens
 * the next screen. A boolean in private shared preferences, which defaults to true, chooses
 * between onboarding (opened with FROM_DASH_BOARD "false") and LoginActivity. The splash activity
 * then finishes itself.
 */
package com.brisarix.kadick.evd.flexi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.onboarding.OnboardingActivity;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreenActivity extends AppCompatActivity {

    public Animation splashTopAnimation, splashButtonAnimation, splashButton2Animation;
    public ImageView splashImage;
    public TextView splashText, splashSubText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);

        // animations
        splashTopAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_top_animation);
        splashButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_button_animation);
        splashButton2Animation = AnimationUtils.loadAnimation(this, R.anim.splash_button2_animation);
        // hooks
        splashImage = findViewById(R.id.imageSplash);
        splashText = findViewById(R.id.splash_text);
        splashSubText = findViewById(R.id.splash_text1);

        // setAnimation attaches each animation so it runs when the view is next drawn, instead of
        // starting it immediately.
        splashImage.setAnimation(splashTopAnimation);
        splashText.setAnimation(splashButtonAnimation);
        splashSubText.setAnimation(splashButton2Animation);

        // Hide the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The no-argument Handler uses the looper of the calling thread, here the main thread, so
        // the navigation code runs on the UI thread about 2000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i;
                // Both the preference file name and the key come from the FIRST_TIME string
                // resource; a missing key reads as true and leads to onboarding.
                SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.FIRST_TIME), MODE_PRIVATE);
                boolean firstTime = sharedPreferences.getBoolean(getString(R.string.FIRST_TIME), true);

                if (firstTime) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("firstTime", false);
                    // apply writes in the background, so the next activity starts without waiting
                    // for the disk write.
                    editor.apply();
                    i = new Intent(SplashScreenActivity.this, OnboardingActivity.class);
                    // The flag is sent as the string "false", not as a boolean extra.
                    i.putExtra("FROM_DASH_BOARD", "false");
                } else {
                    i = new Intent(SplashScreenActivity.this, LoginActivity.class);
                }
                startActivity(i);
                // Finishing the splash removes it from the back stack, so Back from the next
                // screen does not return here.
                finish();
            }
        }, 2000L);
    }

}
