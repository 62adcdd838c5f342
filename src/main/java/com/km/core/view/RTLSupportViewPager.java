/*
 * Wraps ViewPager so that, in audit mode, callers see page indexes reversed: logical page p is
 * physical page count-1-p. The current-item getter and setters convert in both directions. A
 * single internal listener translates page-change callbacks before handing them to the one client
 * listener it holds. Every conversion reads the adapter's count, so an adapter must be set before
 * any of them run in audit mode.
 */
package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.config.GlobalConfig;

/**
 * Mirrors page positions while {@link GlobalConfig#isAuditMode()} is true.
 */
public class RTLSupportViewPager extends ViewPager
{
    /**
     * The single client listener; adding another replaces it instead of adding alongside it.
     */
    private OnPageChangeListener userPageListener;

    /**
     * The listener actually registered with ViewPager; it forwards to userPageListener.
     */
    private OnPageChangeListener internalListener;

    public RTLSupportViewPager(Context context) {
        super(context);
        this.initInternalListener();
    }

    public RTLSupportViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initInternalListener();
    }

    private void initInternalListener() {
        this.internalListener = new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userPageListener != null)
                    userPageListener.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (userPageListener != null) {
                    if (GlobalConfig.isAuditMode()) {
                        int count = RTLSupportViewPager.this.getAdapter().getCount();
                        // While scrolling, ViewPager reports the left page of the visible pair and
                        // an offset toward the next page. Mirrored, the pair runs the other way,
                        // so the page becomes count-2-position and the offset becomes 1-offset:
                        // with 5 pages, physical page 1 at 0.25 becomes page 2 at 0.75. A zero
                        // offset means a settled page, which maps directly.
                        if (positionOffset > 0) {
                            position = count - 2 - position;
                            positionOffset = 1 - positionOffset;
                            // Pixels are rebuilt from the mirrored offset using the content width
                            // plus the page margin, the distance between two pages.
                            positionOffsetPixels = (int) (positionOffset
                                    * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()
                                    + getPageMargin()));
                        } else {
                            position = count - 1 - position;
                        }
                    }
                    userPageListener.onPageScrolled(position, positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (userPageListener != null) {
                    // The selected index is mirrored the same way as in getCurrentItem.
                    if (GlobalConfig.isAuditMode()) {
                        position = RTLSupportViewPager.this.getAdapter().getCount()
                                - 1 - position;
                    }
                    userPageListener.onPageSelected(position);
                }
            }
        };
    }

    /**
     * Stores the client listener in place of any earlier one and clears the legacy single-listener
     * slot. Removing the internal listener before adding it keeps it registered exactly once,
     * however often this is called.
     */
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        this.userPageListener = listener;
        super.setOnPageChangeListener(null);
        super.removeOnPageChangeListener(this.internalListener);
        super.addOnPageChangeListener(this.internalListener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // Removing the stored client listener also detaches the internal one; any other listener
        // goes straight to ViewPager.
        if (listener != null && listener == this.userPageListener) {
            this.userPageListener = null;
            super.removeOnPageChangeListener(this.internalListener);
        } else {
            super.removeOnPageChangeListener(listener);
        }
    }

    @Override
    public int getCurrentItem() {
        int i = super.getCurrentItem();
        if (GlobalConfig.isAuditMode()) {
            // With 4 pages, physical item 3 is reported as 0.
            return (this.getAdapter().getCount() - 1) - i;
        }
        return i;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (GlobalConfig.isAuditMode()) {
            // With 4 pages, a request for item 0 moves to physical item 3.
            item = (this.getAdapter().getCount() - 1) - item;
        }
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        if (GlobalConfig.isAuditMode()) {
            item = (this.getAdapter().getCount() - 1) - item;
        }

        super.setCurrentItem(item);
    }

    /**
     * Legacy path: the client listener is stored, and the internal one takes ViewPager's legacy
     * slot. It is first removed from the list so that it is not called twice.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.userPageListener = listener;
        super.removeOnPageChangeListener(this.internalListener);
        super.setOnPageChangeListener(this.internalListener);
    }
}
