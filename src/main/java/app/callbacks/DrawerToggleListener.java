/*
 * Click listener that toggles the start-edge navigation drawer of MainActivity. It asks the
 * DrawerLayout whether that drawer is open, then closes it if so and opens it otherwise.
 * Gravity.START follows layout direction, so in right-to-left layouts this is the right-hand
 * drawer.
 */
package app.callbacks;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brisarix.kadick.evd.flexi.activity.MainActivity;

public class DrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public DrawerToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        boolean drawerOpen = activity.drawerLayout.isDrawerOpen(Gravity.START);
        if (drawerOpen) {
            activity.drawerLayout.closeDrawer(Gravity.START);
        } else {
            activity.drawerLayout.openDrawer(Gravity.START);
        }
    }
}
