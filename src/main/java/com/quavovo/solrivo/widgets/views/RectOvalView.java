/*
 * Paints opaque white over the four corners of the view, leaving an 8dp rounded-rectangle window
 * transparent. It works as a corner mask laid over other content. The mask path is built lazily on
 * the first draw and rebuilt after a size change, which clears hasDrawn.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtils;
import utils.Logger;

public class RectOvalView extends View {
    private RectF bounds;
    private boolean hasDrawn = false;
    private Paint paint;
    private Path roundRectPath;
    private Path outerPath;

    public RectOvalView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.outerPath = new Path();
        this.roundRectPath = new Path();
        // -1 is 0xFFFFFFFF, fully opaque white.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.bounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.hasDrawn = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.e("LiveDataAdapter", "onDraw");
        // The mask is built on the first onDraw and again after a size change, and drawn on
        // every onDraw.
        if (!this.hasDrawn) {
            Logger.e("LiveDataAdapter", "onDraw mHasDraw");
            this.hasDrawn = true;
            RectF rectF = this.bounds;
            rectF.left = 0.0f;
            rectF.top = 0.0f;
            rectF.right = (float) getWidth();
            this.bounds.bottom = (float) getHeight();
            // Fill everything outside the rounded rectangle.
            this.outerPath.reset();
            this.roundRectPath.reset();
            this.outerPath.addRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), Path.Direction.CCW);
            this.roundRectPath.addRoundRect(this.bounds, DensityUtils.dp2px(8.0f), DensityUtils.dp2px(8.0f), Path.Direction.CCW);
            // XOR of the full rectangle and the inner rounded rectangle leaves only the corner
            // slivers between them, and these are what gets filled.
            this.outerPath.op(this.roundRectPath, Path.Op.XOR);
        }
        canvas.drawPath(this.outerPath, this.paint);
    }

    public RectOvalView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RectOvalView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }
}
