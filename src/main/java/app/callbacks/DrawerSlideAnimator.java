/*
 * Scales and shifts the main content while the navigation drawer slides, so the content shrinks
 * and moves aside together with the drawer.
 */
package app.callbacks;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brisarix.kadick.evd.flexi.activity.MainActivity;

public class DrawerSlideAnimator extends DrawerLayout.SimpleDrawerListener {

    public final MainActivity activity;

    public DrawerSlideAnimator(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Zoom animation
        float slideScale = 1 - (slideOffset * 0.3f);
        activity.contentLayout.setScaleX(slideScale);
        activity.contentLayout.setScaleY(slideScale);

        // Horizontal translation
        float slideTranslation = (drawerView.getWidth() * slideOffset) - (activity.contentLayout.getWidth() * (slideOffset * 0.3f));
        // At offset 1 the content is scaled to 0.7 and shifted by the drawer width less 30% of its
        // own width. At offset 0 the scale is 1 and the shift is 0.
        activity.contentLayout.setTranslationX(slideTranslation);
    }
}
