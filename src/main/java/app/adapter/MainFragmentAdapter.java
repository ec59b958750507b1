/*
 * Feeds a ViewPager2 from a caller-supplied list of fragments. The page count is the list size,
 * and each position returns the fragment stored at that index.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentAdapter  extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MainFragmentAdapter(@NonNull @NotNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        // The caller's list replaces the empty default, so it must be non-null and filled before
        // the pager asks for pages.
        this.fragments = fragments;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance for the position rather than building a new fragment.
        return fragments.get(position);
    }
}
