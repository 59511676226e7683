/*
 * Supplies a ViewPager with three onboarding pages, each inflated on demand from a fixed array of
 * layout resources. instantiateItem inflates the layout for a position, tags the view with that
 * position and adds it to the container. The view itself serves as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view again.
 */
package app.ui.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.brisarix.kadick.evd.flexi.R;

public class OnboardingPagerAdapter extends PagerAdapter {
    public Context context;
    public int[] layoutIds = {R.layout.onboarding_1, R.layout.onboarding_2, R.layout.onboarding_3};

    public OnboardingPagerAdapter(Context context) { this.context = context; }

    @Override
    public int getCount() { return layoutIds.length; }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object container_object) {
        // The cast requires the root of each onboarding layout to be a ConstraintLayout; any other
        // root type throws ClassCastException here.
        ConstraintLayout view = (ConstraintLayout) container_object;
        container.removeView(view);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so that the explicit addView below attaches the page exactly once.
        View view = layoutInflater.inflate(layoutIds[position], container, false);
        view.setTag(position);
        container.addView(view);
        return view;
    }
}
