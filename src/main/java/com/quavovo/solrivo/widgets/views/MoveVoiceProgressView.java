/*
 * Draws a ruler of 101 evenly spaced tick marks, centered vertically, with a marker bitmap and a
 * colored line at the current position. setProgress turns an input value into a 0 to 100 position,
 * mirrors it in right-to-left layouts and requests a redraw. onMeasure stores the size that onDraw
 * reads, so nothing is drawn before the first measure.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import util.DensityUtils;
import config.ApiConfig;

public class MoveVoiceProgressView extends View {

    private Bitmap bitmapMarker;

    private Paint mPaint = new Paint();

    private int viewWidth;
    private int viewHeight;

    private float progress;

    public MoveVoiceProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        bitmapMarker = BitmapFactory.decodeResource(getResources(), R.drawable.jindu);
    }

    @Override protected void onDraw(Canvas canvas) {
        if (viewWidth == 0) {
            return;
        }
        mPaint.setColor(getResources().getColor(com.km.live.R.color.pure_white));

        // Top offsets that center the 8dp, 4dp and 1dp ticks in the view's height.
        float moveY = (viewHeight - DensityUtils.dp2px(getContext(), 8f)) / 2f;
        float moveY1 = (viewHeight - DensityUtils.dp2px(getContext(), 4f)) / 2f;
        float moveY2 = (viewHeight - DensityUtils.dp2px(getContext(), 1f)) / 2f;

        // Ticks sit width/101 apart starting at x 0, so the last one lands at 100/101 of the
        // width. Tick 50 is the tallest, every fifth tick is medium, and the rest are 1dp.
        float interval = viewWidth / 101f;
        float x = 0;
        for (int i = 0; i < 101; i++) {
            if (i == 50) {
                canvas.drawLine(x, moveY, x, moveY + DensityUtils.dp2px(getContext(), 8f), mPaint);
            } else if (i % 5 == 0) {
                canvas.drawLine(x, moveY1, x, moveY1 + DensityUtils.dp2px(getContext(), 4f), mPaint);
            } else {
                canvas.drawLine(x, moveY2, x, moveY2 + DensityUtils.dp2px(getContext(), 1f), mPaint);
            }
            x += interval;
        }
        // Position 0 lands on the first tick and 100 on the last; the bitmap is drawn 10dp wide
        // and 5dp tall at the top, centered on this x.
        float markerX = progress * interval;

        canvas.drawBitmap(bitmapMarker, null,
                new RectF(markerX - DensityUtils.dp2px(getContext(), 5f), 0,
                        markerX + DensityUtils.dp2px(getContext(), 5f),
                        DensityUtils.dp2px(getContext(), 5f)), mPaint);
        mPaint.setColor(App.getColorRes(com.km.tim.R.color.color_fc3a3a));
        canvas.drawLine(markerX, moveY, markerX, moveY + DensityUtils.dp2px(getContext(), 8f),
                mPaint);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setInitProgress(int progress) {
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // The position falls as the input rises: 0 gives 100, 1000 gives 50 (the tallest tick) and
        // 2000 gives 0. Inputs outside 0 to 2000 fall off the ruler. In right-to-left layouts,
        // 1000 still gives 50 but 0 gives 0.
        this.progress = 100 - progress * 1.0f / 20;

        if (ApiConfig.isRtl()) {
            this.progress = 100 - this.progress;
        }

        // postInvalidate allows this to be called from a thread other than the UI thread.
        postInvalidate();
    }
}
