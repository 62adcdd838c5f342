/*
 * Click listener that compares the current time with the last click time LifecycleUtils stores for
 * the target view.
 */
package com.km.core.dialog.base;

import android.view.View;
import android.widget.Checkable;

import utils.LifecycleUtils;

public final class DebouncedClickListener implements View.OnClickListener {
    final View targetView;
    final long intervalMillis;

    public DebouncedClickListener(View targetView, long intervalMillis) {
        this.targetView = targetView;
        this.intervalMillis = intervalMillis;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With an interval of 700 and a last click at 1000, a click at 1500 (gap 500) is not
        // recorded, nor is one at exactly 1700. A click at 1800 (gap 800) is recorded. Checkable
        // targets are recorded on every click.
        long currentTimeMillis = System.currentTimeMillis();
        // Only records the click time once the interval has passed; no further action follows.
        if (currentTimeMillis - LifecycleUtils.getLastClickTime(this.targetView) > this.intervalMillis || (this.targetView instanceof Checkable)) {
            LifecycleUtils.setLastClickTime(this.targetView, currentTimeMillis);
        }
    }
}
