/*
 * Sizes a TextureView to fit a video whose dimensions are supplied later, passing the aspect
 * calculation to VideoMeasureHelper. setVideoSize stores the size and asks for a new layout.
 * onMeasure keeps plain TextureView measuring until both dimensions are non-zero. The helper reads
 * the size back through the VideoParamsListener getters here. Sample aspect ratio is reported as 0
 * for both numerator and denominator.
 */
package com.quavovo.solrivo.circle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.Objects;

public final class CreationSurfaceView extends TextureView implements VideoMeasureHelper.VideoParamsListener {

    /**
     * This view is passed both as the view being measured and as the source of video parameters.
     */
    private VideoMeasureHelper measurer = new VideoMeasureHelper(this, this, 4);
    private int videoHeight;
    private int videoWidth;

    public CreationSurfaceView(Context context) {
        super(context);
    }

    public CreationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreationSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * invalidate() only redraws; the new size is applied on the next measure pass, which this call
     * schedules with requestLayout().
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        requestLayout();
        invalidate();
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setVideoSize has supplied both a non-zero width and height, the view measures like
        // an ordinary TextureView.
        if (videoWidth == 0 || this.videoHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        VideoMeasureHelper measurer = this.measurer;
        Objects.requireNonNull(measurer);
        // Rotation is passed in whole degrees; any fractional part is dropped by the int cast.
        int rotation = (int) getRotation();

        measurer.prepareMeasure(widthMeasureSpec, heightMeasureSpec, rotation);
        VideoMeasureHelper measurer2 = this.measurer;
        Objects.requireNonNull(measurer2);
        int measuredWidth = measurer2.getMeasuredWidth();
        VideoMeasureHelper measurer3 = this.measurer;
        Objects.requireNonNull(measurer3);
        // Takes the helper's width and height after prepareMeasure has run with the current specs
        // and rotation.
        setMeasuredDimension(measuredWidth, measurer3.getMeasuredHeight());
    }
}
