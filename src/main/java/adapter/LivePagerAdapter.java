package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Fragment pager over "real" pages that can loop: with more than one real page, item 0 is a fake
 * copy of the last real page and the last item a fake copy of the first, so real page i sits at
 * item i + 1 (LoopViewPager jumps from a copy to the page it mirrors). Subclasses give the real
 * pages' count, ids and fragments.
 */
public abstract class LivePagerAdapter extends FragmentStateAdapter {

    public LivePagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public abstract int getRealCount();

    public abstract long getRealItemId(int realPosition);

    public abstract boolean containsRealItem(long itemId);

    public abstract Fragment createRealFragment(int position);

    public abstract Fragment createFakeFragment(int position);

    /** Loops only with more than one real page. */
    public boolean canLoop() {
        return getRealCount() > 1;
    }

    /** Maps an adapter item to its real page; e.g. with realCount 3, item 0 gives 2 and item 4 gives 0. */
    public int toRealPosition(int position, int realCount) {
        if (!canLoop()) {
            return position;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }

    private boolean isFakeItem(int position) {
        return canLoop() && (position == 0 || position == getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        int realCount = getRealCount();
        return canLoop() ? realCount + 2 : realCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        int realPosition = toRealPosition(position, getRealCount());
        return isFakeItem(position) ? createFakeFragment(realPosition) : createRealFragment(realPosition);
    }

    /**
     * A real page keeps its own id; a fake copy gets the negative id -(id + 1), so its fragment is
     * kept apart from the real page's.
     */
    @Override
    public long getItemId(int position) {
        long realId = getRealItemId(toRealPosition(position, getRealCount()));
        return isFakeItem(position) ? -(realId + 1) : realId;
    }

    @Override
    public boolean containsItem(long itemId) {
        return containsRealItem(itemId < 0 ? -itemId - 1 : itemId);
    }
}
