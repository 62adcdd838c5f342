// Stand-in for com.duolingo.open:rtl-viewpager (not served here): a ViewPager that mirrors the page order in
// right-to-left layouts. Only what the app calls, written from its callers.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * In a right-to-left layout page 0 is the rightmost page: the adapter is shown mirrored, and
 * every position going in (setCurrentItem) or out (getCurrentItem, page change listeners) is the
 * adapter's own position. In a left-to-right layout it is a plain ViewPager.
 */
public class RtlViewPager extends ViewPager {
    private PagerAdapter adapter;
    private final Map<OnPageChangeListener, OnPageChangeListener> wrappedListeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Adapter position to shown position and back (the mapping is its own inverse). */
    private int mirror(int position) {
        return isRtl() && count() > 0 ? count() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : (isRtl() ? new MirroredAdapter(adapter) : adapter));
        if (adapter != null && isRtl()) {
            super.setCurrentItem(mirror(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        PagerAdapter current = super.getAdapter();
        boolean mirrored = current instanceof MirroredAdapter;
        if (adapter != null && mirrored != isRtl()) {
            // the direction changed: show the same adapter page in the new order
            int item = mirrored ? adapter.getCount() - 1 - super.getCurrentItem() : super.getCurrentItem();
            setAdapter(adapter);
            setCurrentItem(item, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(mirror(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        OnPageChangeListener wrapped = new MirroredListener(listener);
        wrappedListeners.put(listener, wrapped);
        super.addOnPageChangeListener(wrapped);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        OnPageChangeListener wrapped = wrappedListeners.remove(listener);
        super.removeOnPageChangeListener(wrapped != null ? wrapped : listener);
    }

    /** Reports adapter positions: in RTL, a scroll between shown pages p and p+1 is one between adapter pages. */
    private class MirroredListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        MirroredListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isRtl()) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            } else if (positionOffset == 0f) {
                listener.onPageScrolled(mirror(position), 0f, 0);
            } else {
                // shown pages p and p+1 are adapter pages n-1-p and n-2-p, the left one first
                listener.onPageScrolled(mirror(position) - 1, 1f - positionOffset,
                        Math.max(getWidth() - positionOffsetPixels, 0));
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(mirror(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /** Shows the adapter's pages in reverse order. */
    private static class MirroredAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        MirroredAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    MirroredAdapter.super.notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            return adapter.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = adapter.getItemPosition(object);
            return position < 0 ? position : reverse(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return adapter.getPageWidth(reverse(position));
        }

        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
