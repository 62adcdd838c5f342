package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import pager.FragmentListPagerAdapter;

/**
 * The pager adapter of tabbed screens: one page per fragment of the caller's list, which the
 * caller may change and then {@link #refresh()}.
 */
public class TabFragmentAdapter extends FragmentListPagerAdapter {

    private final List<? extends Fragment> fragments;

    public TabFragmentAdapter(@NonNull FragmentManager fm, @NonNull List<? extends Fragment> fragments) {
        super(fm, fragments);
        this.fragments = fragments;
    }

    /** The fragment of the page at position. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
