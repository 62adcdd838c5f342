/*
 * Draws a dimming overlay across the whole layout and, on top of it, a circle or rectangle in
 * maskPaint at a target view's on-screen position. Positions come from global visible rects: the
 * target's rect is shifted up by the container's top and grown by the four offsets. When a
 * Guideline is set, each draw moves it to the top edge of that shape, so views constrained to the
 * guideline follow the highlighted area.
 */
package com.quavovo.solrivo.widgets.views.mask;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public class GuideMask extends FrameLayout {

    /**
     * A shared default colour, parsed once for all instances.
     */
    private static int defaultOverlayColor = Color.parseColor("#B3000000");

    private FrameLayout containerView;

    private Rect containerRect;

    private Rect targetRect;
    private View targetView;
    private Paint maskPaint;
    private RectF maskRect;
    private int overlayColor;

    private int leftOffset = 0;
    private int rightOffset = 0;
    private int topOffset = 0;
    private int bottomOffset = 0;

    private static final int SHAPE_TYPE_CIRCLE = 1;

    private float radius;
    private int shapeType;

    private Guideline guideline;

    protected GuideMask() {
        super(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole canvas first; without a target, only this overlay is drawn.
        canvas.drawColor(overlayColor);
        if (targetView == null) {
            return;
        }

        // 获取 View 在整个屏幕中的位置
        targetView.getGlobalVisibleRect(targetRect);
        // 获取 containerView 位置
        containerView.getGlobalVisibleRect(containerRect);

        // Only the container's top is subtracted, so vertical positions are relative to the
        // container while horizontal ones stay screen-based. For example, a target top of 500, a
        // container top of 100 and a topOffset of 10 give a shape top of 390.
        int t = containerRect.top;
        maskRect.left = targetRect.left - leftOffset;
        maskRect.right = targetRect.right+ rightOffset;
        maskRect.top = targetRect.top - topOffset - t;
        maskRect.bottom = targetRect.bottom + bottomOffset - t;
        if (shapeType == SHAPE_TYPE_CIRCLE) {
            // The circle's size comes from radius, not from the rectangle; only its centre follows
            // the target.
            canvas.drawCircle(maskRect.centerX(), maskRect.centerY(), radius, maskPaint);
            if (guideline != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                // The guideline goes to the circle's top: a centre y of 400 with a radius of 50
                // gives 350.
                params.guideBegin = (int) (maskRect.centerY() - radius);
                guideline.setLayoutParams(params);
            }
        } else {
            canvas.drawRect(maskRect, maskPaint);
            if (guideline != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                params.guideBegin = (int) maskRect.top;
                guideline.setLayoutParams(params);
            }
        }

    }
}
