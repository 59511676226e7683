/*
 * Handles taps in the main screen's navigation drawer: the about item opens the about screen, and
 * every selection closes the drawer.
 */
package app.callbacks;

import android.content.Intent;
import android.view.Gravity;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.brisarix.kadick.evd.flexi.R;
import com.brisarix.kadick.evd.flexi.activity.AboutUs;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;

public class MainNavigationListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Home only closes the drawer; About opens the about page. Only Home stays the checked item.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.drawer_about) {
            activity.startActivity(new Intent(activity, AboutUs.class));
        }
        // The drawer closes for every item, About included, because the new screen is only started
        // and this line still runs right after.
        activity.drawerLayout.closeDrawer(Gravity.START);
        return item.getItemId() == R.id.drawer_home;
    }
}
