/*
 * Draws a rounded orange square and cuts out a pie wedge over the part not yet reached, so the
 * fraction given by percent stays orange. Paints are built in onFinishInflate and bounds in
 * onMeasure, so the view is meant to be inflated from XML before it draws. onDraw composes the
 * square and the cut in an offscreen layer, so the cut clears only pixels drawn in that layer.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.km.tim.R;

import util.DensityUtils;

public class ProgressBgView extends View {
    private Paint arcPaint;
    private PorterDuffXfermode clearMode;
    private RectF arcBounds;
    private RectF backgroundBounds;
    private Paint backgroundPaint;
    private int startAngle;
    private int sweepAngle;
    /* 进度方向是否反转 **/
    private boolean reverse;
    /* 圆角 **/
    private int cornerRadius;

    public ProgressBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initPaints() {
        // The view is drawn with a software layer for the layer-and-xfermode drawing in onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.WHITE);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(getResources().getColor(R.color.orange));
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        cornerRadius = DensityUtils.dp2px(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer spans from 0,0 to the arc bounds' width and height, which are larger than the
        // view, so the whole square fits inside it. DST_OUT then removes square pixels under the
        // wedge instead of painting white, and restore merges the layer back.
        canvas.saveLayer(0, 0,
                arcBounds.width(), arcBounds.height(),
                null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(backgroundBounds, cornerRadius, cornerRadius,
                backgroundPaint);
        arcPaint.setXfermode(clearMode);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, true, arcPaint);
        // Reset so that the paint holds no mode between draws.
        arcPaint.setXfermode(null);
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPaints();
    }

    /**
     * 直接使用画一个矩形和1/4的扇形覆盖是不行了，如果这样画的话
     * 扇形的4个边就会超出左右和上方的矩形，所以我们只能透过矩形里面去画扇形
     * 我们画出一个大正方形刚好使用fillParent相同
     * <p>
     * 然后我们把扇形放到这个正方形之外,4个边刚好能过碰到正方形的4条边
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredWidth();
        // Recomputed on every measure from the width alone, so a new width is followed. For
        // example, width 80 gives w ≈ 56.6 and arc bounds from about -16.6 to 96.6, which enclose
        // the 0..80 background square.
        float w = (float) (Math.sqrt(2) * size / 2);
        if (arcBounds == null) {
            arcBounds = new RectF();
        }
        arcBounds.left = -(w - size / 2f);
        arcBounds.top = -(w - size / 2f);
        arcBounds.right = -(w - size / 2f) + w * 2f;
        arcBounds.bottom = -(w - size / 2f) + w * 2f;
        if (backgroundBounds == null) {
            backgroundBounds = new RectF();
        }
        backgroundBounds.left = 0f;
        backgroundBounds.top = 0f;
        backgroundBounds.right = (float) size;
        backgroundBounds.bottom = (float) size;
    }

    public void setPercent(float percent) {
        // The sweep covers the part not reached: percent 0.25 gives 270°. Without reverse the cut
        // starts at 270 - 270 = 0 and ends at 12 o'clock, leaving the 12-to-3 o'clock quarter
        // orange. With reverse it starts at 12 o'clock and cuts clockwise, leaving the 9-to-12
        // quarter.
        sweepAngle = (int) (360 * (1 - percent));
        startAngle = 0;
        if (reverse) {
            startAngle = -90;
        } else {
            startAngle = 270 - sweepAngle;
        }
        invalidate();
    }

    public void setReverse(boolean reverse) {
        // Takes effect only on the next setPercent call.
        this.reverse = reverse;
    }
}
