/*
 * ConstraintLayout that shows its content with separately rounded corners, taken from the
 * RoundLayout radius attributes. updateClipPath rebuilds a rounded rectangle inside the padding on
 * every size change and every draw. draw clips to that path, and dispatchDraw renders the children
 * into an offscreen layer that is then masked with the same path.
 */
package com.km.core.view.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.km.core.R;

public class RoundConstraintLayout extends ConstraintLayout {
    private Paint maskPaint;
    /**
     * Radii as x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left. Both values of a pair are equal, so each corner is a circular arc.
     */
    private final float radii[] = new float[8];
    private Path clipPath;
    private RectF bounds;
    private Region clipRegion;

    public RoundConstraintLayout(Context context) {
        // A view created in code passes no attributes, so all four radii read as 0 and the corners
        // stay square.
        this(context, null, 0);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RoundLayout);
        int leftTopRadius = a.getDimensionPixelSize(R.styleable.RoundLayout_left_top_radius, 0);
        int leftBottomRadius = a.getDimensionPixelSize(R.styleable.RoundLayout_left_bottom_radius, 0);
        int rightTopRadius = a.getDimensionPixelSize(R.styleable.RoundLayout_right_top_radius, 0);
        int rightBottomRadius = a.getDimensionPixelSize(R.styleable.RoundLayout_right_bottom_radius, 0);
        a.recycle();
        radii[0] = radii[1] = (leftTopRadius);
        radii[2] = radii[3] = (rightTopRadius);
        radii[4] = radii[5] = (rightBottomRadius);
        radii[6] = radii[7] = (leftBottomRadius);
        clipPath = new Path();
        bounds = new RectF();
        clipRegion = new Region();
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundConstraintLayout(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        readAttributes(context, attributeSet);
    }


    private void drawMask(Canvas canvas) {
        // DST_IN keeps the layer's pixels only where the opaque white path is painted and makes
        // the rest transparent.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, maskPaint);
    }

    private void updateClipPath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF contentArea = new RectF();

        // The shape sits inside the padding: a 200 by 100 view with 10 px padding on each side
        // gets the rectangle 10,10 to 190,90, so the padding area is cut away too.
        contentArea.left = view.getPaddingLeft();
        contentArea.top = view.getPaddingTop();
        contentArea.right = width - view.getPaddingRight();
        contentArea.bottom = height - view.getPaddingBottom();
        clipPath.reset();
        clipPath.addRoundRect(contentArea, radii, Path.Direction.CW);
        Region r = new Region((int) contentArea.left, (int) contentArea.top, (int) contentArea.right, (int) contentArea.bottom);
        clipRegion.setPath(clipPath, r);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw into a layer the size of bounds, so the DST_IN mask erases only their
        // pixels and not what lies beneath the view; restore then composites the masked layer.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawMask(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilding the path on each draw makes padding changes apply even when the size stays
        // the same.
        updateClipPath(this);
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds sets both the layer rectangle and the path size, so it must hold the new size
        // before the path is rebuilt.
        bounds.set(0, 0, w, h);
        updateClipPath(this);
    }
}
