package app.callbacks;

import com.google.android.material.navigation.NavigationView;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;

/**
 * Holds the main activity so navigation events can act on it.
 */
public class MainNavigationListener implements NavigationView.a {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }
}
