/*
 * FrameLayout whose children and background are cut to a rounded rectangle with four independent
 * corner radii from the RoundLayout attributes. The path is recomputed from bounds and padding
 * whenever the size changes and before each draw. draw clips its own drawing to the path.
 * dispatchDraw paints the children into a separate layer and then keeps only the pixels inside the
 * same path.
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
import android.widget.FrameLayout;

import com.km.core.R;

public class RoundFrameLayout extends FrameLayout {
    /**
     * Eight floats, an x and a y radius per corner, ordered top-left, top-right, bottom-right,
     * bottom-left as Path.addRoundRect expects.
     */
    private final float[] radii = new float[8];
    private Paint maskPaint;
    private Path clipPath;
    private RectF bounds;
    private Region clipRegion;

    public RoundFrameLayout(Context context) {
        this(context,null,0);
    }
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RoundLayout);
        // Missing attributes default to 0, which gives a square corner.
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

        // The hardware layer type is set after the paint objects exist, once per view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }
    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void drawMask(Canvas canvas) {

        // With DST_IN, filling the path in opaque white leaves the children unchanged inside the
        // path and clears them outside it. The anti-aliased paint gives the curve soft edges.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(clipPath, maskPaint);
    }

    private void updateClipPath(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF contentArea = new RectF();

        contentArea.left = view.getPaddingLeft();
        contentArea.top = view.getPaddingTop();
        // right and bottom are measured from the view size minus padding; with no padding the path
        // fills the whole view.
        contentArea.right = width - view.getPaddingRight();
        contentArea.bottom = height - view.getPaddingBottom();
        clipPath.reset();
        clipPath.addRoundRect(contentArea, radii, Path.Direction.CW);
        Region r = new Region((int) contentArea.left, (int) contentArea.top, (int) contentArea.right, (int) contentArea.bottom);
        clipRegion.setPath(clipPath, r);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Without this offscreen layer, the mask would also clear whatever was already drawn under
        // the view.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawMask(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping here also covers the background, which the layer in dispatchDraw does not
        // reach.
        updateClipPath(this);
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change bounds is empty, so the layer and path have no area.
        bounds.set(0, 0, w, h);
        updateClipPath(this);
    }
}
