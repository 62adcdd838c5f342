/*
 * Hosts a private drawing view that fills the layout as its lowest child and draws a blue pie
 * wedge from the top centre, sized to a percent. The layout only forwards setPercent and
 * setReverse to that view. The view is created in onFinishInflate, so both calls need a layout
 * that has been inflated from XML.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ProgressBgLayout extends RelativeLayout {
    private ProgressBgView progressView;

    public ProgressBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    private void initProgressView() {
        progressView = new ProgressBgView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 puts the view behind every child declared in XML, so the wedge acts as a
        // background.
        addView(progressView, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initProgressView();
    }

    public void setPercent(float p) {
        progressView.setPercent2(p);
    }

    public void setReverse(boolean reverse) {
        progressView.setReverse2(reverse);
    }

    /**
     * 直接使用画一个矩形和1/4的扇形覆盖是不行了，如果这样画的话
     * 扇形的4个边就会超出左右和上方的矩形，所以我们只能透过矩形里面去画扇形
     * 我们画出一个大正方形刚好使用fillParent相同
     * <p>
     * 然后我们把扇形放到这个正方形之外,4个边刚好能过碰到正方形的4条边
     */
    private class ProgressBgView extends View {
        private Paint arcPaint;
        private RectF arcBounds;
        private int startAngle;
        private int sweepAngle;
        /* 进度方向是否反转 **/
        private boolean reverse;

        public ProgressBgView(Context context) {
            super(context);
            initPaint();
        }

        private void initPaint() {
            arcPaint = new Paint();
            arcPaint.setColor(Color.BLUE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int size = getMeasuredWidth();
            if (arcBounds == null) {
                // w is half the diagonal of a size-by-size square, so the oval's bounds form the
                // square around the view's circumscribed circle and the wedge edges reach the
                // view's corners. For size 100, w ≈ 70.7 and the bounds run from about -20.7 to
                // 120.7. The bounds are computed only once, so later size changes keep the first
                // value.
                float w = (float) (Math.sqrt(2) * size / 2);
                arcBounds = new RectF();
                arcBounds.left = -(w - size / 2f);
                arcBounds.top = -(w - size / 2f);
                arcBounds.right = -(w - size / 2f) + w * 2f;
                arcBounds.bottom = -(w - size / 2f) + w * 2f;
            }
        }

        public void setPercent2(float percent) {
            // Angles start at 3 o'clock and grow clockwise, and percent 0.25 gives a 90° sweep.
            // Without reverse the wedge starts at -90 (12 o'clock); with reverse it starts at 270
            // - 90 = 180, so it ends at 12 o'clock.
            sweepAngle = (int) (360 * percent);
            startAngle = 0;
            if (reverse) {
                startAngle = 270 - sweepAngle;
            } else {
                startAngle = -90;
            }
            invalidate();
        }

        public void setReverse2(boolean reverse) {
            // Takes effect only on the next setPercent call, because no redraw is started here.
            this.reverse = reverse;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, arcPaint);
        }
    }
}
