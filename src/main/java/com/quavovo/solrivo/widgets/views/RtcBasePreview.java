/*
 * Abstract FrameLayout base for previews that hold a uid, an optional coroutine Job and whether
 * the view is attached to a window. Subclasses use the protected accessors for the uid and may
 * override hideView. Every detach from the window runs reset.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import kotlinx.coroutines.Job;

public abstract class RtcBasePreview extends FrameLayout {
    public static final Companion Companion = new Companion();

    private int livingUid;
    private Job pendingJob;
    private int retryLimit = 2;
    private boolean attached;

    /**
     * Hides the view and sets the uid back to 0. A pending job, if present, is first cancelled.
     */
    public final void reset() {
        Job job = this.pendingJob;
        if (job != null) {
            // A null cause makes kotlinx cancel the job with its default CancellationException.
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        hideView();
        this.livingUid = 0;
    }

    protected void hideView() {
        setVisibility(View.GONE);
    }

    public RtcBasePreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RtcBasePreview(Context context) {
        super(context);
    }

    public static final int DEFAULT_SIZE = 8;

    public static final class Companion {
        private Companion() {
        }
    }

    protected final int getMLivingUid() {
        return livingUid;
    }

    protected final void setAttached(boolean attached) {
        this.attached = attached;
    }

    protected final void setMLivingUid(int livingUid) {
        this.livingUid = livingUid;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Runs after the attached flag is cleared, so a removed preview keeps no pending job and
        // no uid.
        reset();
    }

    public RtcBasePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
