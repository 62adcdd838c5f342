/*
 * A MagicIndicator driven by a ViewPager2 through one private OnPageChangeCallback. The callback
 * sends each scroll, state and selection event to the indicator's own handlers, then to an
 * optional external callback. bindPager removes that callback before adding it again, so binding
 * the same pager twice still delivers each event once.
 */
package com.km.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CustomIndicator extends MagicIndicator {
    /**
     * Holds one external callback; a later setOnPageChangeCallback replaces the earlier one, and
     * null turns forwarding off.
     */
    private ViewPager2.OnPageChangeCallback externalPageCallback;
    public CustomIndicator(Context context) {
        super(context);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindPager(ViewPager2 viewPager2){
        // Removing first makes repeated binds safe, because the same listener instance is never
        // registered twice on a pager.
        viewPager2.unregisterOnPageChangeCallback(pageListener);
        viewPager2.registerOnPageChangeCallback(pageListener);
    }

    public void setOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback){
        this.externalPageCallback = callback;
    }

    /**
     * For every event the indicator's own handler runs before the external callback.
     */
    private final ViewPager2.OnPageChangeCallback pageListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            CustomIndicator.this.onPageScrollStateChanged(state);
            if (externalPageCallback != null){
                externalPageCallback.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            CustomIndicator.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (externalPageCallback != null){
                externalPageCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            CustomIndicator.this.onPageSelected(position);
            if (externalPageCallback != null){
                externalPageCallback.onPageSelected(position);
            }
        }
    };
}
