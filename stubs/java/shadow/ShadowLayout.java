// Stand-in for the shadow-drawing layout library of the legacy guard sheet (LiveCherishDialog's
// shadowLayout/shadowView; the library's real package is unknown). Only what the sheet calls: a
// FrameLayout whose ShadowConfig (blur distance, colour, offsets, spread, corner radii, inset, centre,
// clipping) is applied on commit() and drawn around (or, inset, inside) the layout's bounds.
package shadow;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final ShadowConfig config = new ShadowConfig();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shape = new Path();
    private final RectF rect = new RectF();
    private float distance;
    private int color;
    private float offsetX;
    private float offsetY;
    private float spread;
    private float[] radii = new float[8];
    private boolean inset;
    private boolean enabled;
    private boolean centerVisible = true;
    private boolean clipInner;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ShadowConfig getShadowConfig() {
        return config;
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private Path shape(float grow, float dx, float dy) {
        shape.reset();
        rect.set(-grow + dx, -grow + dy, getWidth() + grow + dx, getHeight() + grow + dy);
        shape.addRoundRect(rect, radii, Path.Direction.CW);
        return shape;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (enabled && distance > 0f) {
            paint.setColor(color);
            paint.setMaskFilter(new BlurMaskFilter(distance, BlurMaskFilter.Blur.NORMAL));
            canvas.save();
            if (inset) {
                // inside the bounds: the blurred edge of everything outside the (shrunk) shape
                canvas.clipPath(shape(0f, 0f, 0f));
                Path outside = new Path(shape(-spread, offsetX, offsetY));
                outside.setFillType(Path.FillType.INVERSE_WINDING);
                canvas.drawPath(outside, paint);
            } else {
                if (!centerVisible) {
                    canvas.clipOutPath(shape(0f, 0f, 0f));
                }
                canvas.drawPath(shape(spread, offsetX, offsetY), paint);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!clipInner) {
            super.dispatchDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(shape(0f, 0f, 0f));
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /** The shadow's settings; the setters take a {@link TypedValue} unit where they take a size. */
    public final class ShadowConfig {
        private float distance;
        private int color;
        private float offsetX;
        private float offsetY;
        private float spread;
        private float[] radii = new float[8];
        private boolean inset;
        private boolean enabled;
        private boolean centerVisible = true;
        private boolean clipInner;

        public ShadowConfig setDistance(int unit, float value) {
            distance = px(unit, value);
            return this;
        }

        /** The shadow's colour, from a colour drawable. */
        public ShadowConfig setColor(Drawable value) {
            color = value instanceof ColorDrawable ? ((ColorDrawable) value).getColor() : Color.BLACK;
            return this;
        }

        public ShadowConfig setOffsetX(int unit, float value) {
            offsetX = px(unit, value);
            return this;
        }

        public ShadowConfig setOffsetY(int unit, float value) {
            offsetY = px(unit, value);
            return this;
        }

        public ShadowConfig setSpread(int unit, float value) {
            spread = px(unit, value);
            return this;
        }

        /** Eight values: the x and y radius of each corner, from the top left clockwise. */
        public ShadowConfig setCornerRadii(float[] value) {
            radii = value.clone();
            return this;
        }

        public ShadowConfig setInset(boolean value) {
            inset = value;
            return this;
        }

        public ShadowConfig setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        public ShadowConfig setCenterVisible(boolean value) {
            centerVisible = value;
            return this;
        }

        public ShadowConfig setClipInner(boolean value) {
            clipInner = value;
            return this;
        }

        /** Applies the settings to the layout and redraws it. */
        public void commit() {
            ShadowLayout.this.distance = distance;
            ShadowLayout.this.color = color;
            ShadowLayout.this.offsetX = offsetX;
            ShadowLayout.this.offsetY = offsetY;
            ShadowLayout.this.spread = spread;
            ShadowLayout.this.radii = radii;
            ShadowLayout.this.inset = inset;
            ShadowLayout.this.enabled = enabled;
            ShadowLayout.this.centerVisible = centerVisible;
            ShadowLayout.this.clipInner = clipInner;
            invalidate();
        }
    }
}
