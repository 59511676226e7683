package app.callbacks;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brisarix.kadick.evd.flexi.activity.MainActivity;

/**
 * Toggles the start-side drawer: closes it when open, opens it when closed.
 */
public class DrawerToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public DrawerToggleListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        View drawerView = activity.drawerLayout.e(Gravity.START);
        boolean drawerOpen = drawerView != null && activity.drawerLayout.n(drawerView);
        if (drawerOpen) {
            activity.drawerLayout.b(Gravity.START);
        } else {
            View startDrawer = activity.drawerLayout.e(Gravity.START);
            if (startDrawer == null) {
                // Thrown only when the layout has no drawer at Gravity.START.
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(Gravity.START));
            }
            activity.drawerLayout.p(startDrawer, true);
        }
    }
}
