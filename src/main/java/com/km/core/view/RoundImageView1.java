/*
 * Draws its drawable clipped to a circle or a rounded rectangle, with an optional border; circle
 * mode adds a winner badge and an overlay. onDraw turns the drawable into a bitmap and branches on
 * shapeType. The rounded path uses innerRect and outerRect, which updateRects keeps current on
 * size and border changes; the circle path recomputes its box, radius and offsets on every draw.
 * Both clip the same way: draw the shape into a saved layer, draw the bitmap with SRC_IN so only
 * pixels over the shape remain, then restore the layer.
 */
package com.km.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import app.config.GlobalConfig;
import app.util.DisplayUtils;

import com.km.core.R;

/**
 * <b>The class <code>RoundImageView1</code> 圆角矩形或者圆形图</b>
 * <p>type 0: 圆形; type 1,2,3: 圆角矩形</p>
 */
public class RoundImageView1 extends AppCompatImageView
{
    /**
     * Image area for the rounded shapes: the view inset by borderWidth on each side.
     */
    private RectF innerRect;
    /**
     * Full view bounds, filled with borderColor behind the image so that the inset edge shows as
     * the border.
     */
    private RectF outerRect;

    /**
     * Box the circle is fitted into; it is smaller than the view when showWinner or shrinkToCenter
     * is set.
     */
    private float contentWidth = 0;
    private float contentHeight = 0;

    /**
     * 0 is a circle; 1 rounds every corner; 2 squares the corners of one side; 3 squares the
     * bottom corners.
     */
    private int shapeType;

    /**
     * Corner radius in pixels, taken from XML (10 dp by default) or from setBorderRadius.
     */
    private float cornerRadius;

    private final int legacyFlag = 0;

    /**
     * <p>contentWidth/contentHeight 小的值作为直径</p>
     */
    private float circleRadius = 0;

    /**
     * The color of the border when you shape the image as a circle.
     */
    private int borderColor;

    /**
     * The width of the border when you shape the image as a circle.
     */
    private int borderWidth;

    /**
     * The transform value of x when you shape the image as a circle.
     */
    private float offsetX;

    /**
     * The transform value of y when you shape the image as a circle.
     */
    private float offsetY;

    /**
     * The paint of the bitmap.
     */
    private Paint bitmapPaint;

    /**
     * The paint of the border of the roundrect.
     */
    private Paint strokePaint;

    /**
     * show winner on Gift wall
     */
    private boolean showWinner;

    /**
     * The paint of the border of the circle.
     */
    private Paint circlePaint;

    /**
     * The bitmap of the over lay.
     */
    private Bitmap overlayBitmap;

    private Bitmap winnerBitmap;

    /**
     * The overlay rect size.
     */
    private Rect overlayRect;

    private Rect badgeRect;

    /**
     * shrink to center
     */
    private boolean shrinkToCenter;

    /**
     * Only the rounded shapes use these rects. A 100 x 60 view with a 4 px border gets innerRect
     * (4, 4, 96, 56) and outerRect (0, 0, 100, 60). Before layout the width and height are 0;
     * onSizeChanged recomputes the rects once the real size is known.
     */
    private void updateRects()
    {
        if (shapeType == 1 || shapeType == 2 || shapeType == 3)
        {
            int offset = borderWidth;
            innerRect = new RectF(offset, offset, getWidth() - borderWidth, getHeight() - borderWidth);
            outerRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    /**
     * init paints
     */
    private void initPaints()
    {
        // None of the paints sets a style, so all of them fill: the border and the ring are solid
        // shapes that the image is then drawn over.
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true); // 设置抗锯齿
        this.bitmapPaint.setFilterBitmap(true); // 对位图进行滤波处理
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true); // 设置抗锯齿
        this.strokePaint.setFilterBitmap(true); // 对位图进行滤波处理
        this.circlePaint = new Paint();
        this.circlePaint.setAntiAlias(true); // 设置抗锯齿
        this.circlePaint.setFilterBitmap(true); // 对位图进行滤波处理
    }

    /**
     * Views created in code start as circles (shapeType 0), with a zero corner radius and no
     * border.
     */
    public RoundImageView1(Context context)
    {
        super(context);
        initPaints();
    }

    public RoundImageView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // In the layout editor this returns before creating the paints; onDraw then falls back to
        // plain ImageView drawing.
        if (isInEditMode())
        { //android studio preview
            return;
        }
        initPaints();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView1);
        cornerRadius = array.getDimensionPixelSize(R.styleable.RoundImageView1_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        shapeType = array.getInt(R.styleable.RoundImageView1_type, 0);
        array.recycle();
    }

    /**
     * 描边样式为圆形。<small><i>developer draw the border when you
     * shape and bitmap form is circle.</i></small>
     *
     * @param canvas      画布
     * @param mRoundWidth 圆的半径
     * @param roundColor  描边颜色
     * @see #onDraw(Canvas)
     */
    private void drawBorderCircle(Canvas canvas, float
            mRoundWidth, int roundColor)
    {
        // With the fill style this paints a solid disc of the given radius, and stroke width has
        // no effect on it. The smaller image circle drawn over the disc leaves the visible ring.
        this.circlePaint.setColor(roundColor); // 设置描边颜色
        this.circlePaint.setStrokeWidth(this.borderWidth); // 设置描边宽度
        canvas.drawCircle(this.contentWidth / 2.f + this.offsetX, this.contentHeight / 2.f + this.offsetY, mRoundWidth, this.circlePaint);
    }

    /**
     * 描边样式为圆角矩形。<small><i>developer draw the border when you
     * shape and bitmap form is roundRect.</i></small>
     *
     * @param canvas 画布
     * @see #onDraw(Canvas)
     */
    private void drawRoundRectBorder(Canvas canvas)
    {
        this.strokePaint.setAntiAlias(true); // 设置抗锯齿
        this.strokePaint.setFilterBitmap(true); // 对位图进行滤波处理
        this.strokePaint.setColor(borderColor); // 设置描边颜色
        this.strokePaint.setStrokeWidth(borderWidth); // 设置描边宽度
        // Fills outerRect in borderColor. The image later covers innerRect, which leaves a frame
        // borderWidth wide.
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, strokePaint);
    }

    /**
     * 圆形截图
     *
     * @param canvas {@link android.graphics.Canvas Canvas}
     * @param bitmap {@link #drawableToBitmap(Drawable) 要裁剪的bitmap}
     * @param rWidth {@link #circleRadius 圆环的半径  }
     * @see #onDraw(Canvas)
     */
    public void drawCircleBitmap(Canvas canvas, Bitmap bitmap, float rWidth)
    {
        int mDiameter = (int) (rWidth * 2);
        int bitWidth = bitmap.getWidth();
        int bitHeight = bitmap.getHeight();
        // 作为两个矩形,一个为画板大小的矩形
        Rect src = new Rect(0, 0, bitWidth, bitHeight);
        // Center-crops to a square before scaling: a 200 x 300 bitmap uses rows 50 to 250. The
        // square destination therefore keeps the aspect ratio.
        if (bitHeight > bitWidth)
        { // 高比宽长,截高
            int paddingFull = (bitHeight - bitWidth) / 2;
            src.set(0, paddingFull, bitWidth, paddingFull + bitWidth);
        }
        else if (bitHeight < bitWidth)
        { // 宽比高长,截宽
            int paddingFull = (bitWidth - bitHeight) / 2;
            src.set(paddingFull, 0, paddingFull + bitHeight, bitHeight);
        }
        float cx = this.offsetX + this.contentWidth / 2.f;
        float cy = this.offsetY + this.contentHeight / 2.f;
        // Square of side 2*rWidth, centered on the content box shifted by the offsets.
        RectF des = new RectF(cx - rWidth, cy - rWidth, cx - rWidth + mDiameter, cy - rWidth + mDiameter);

        // 利用圆形作为图层显示
        canvas.saveLayer(des, null, Canvas.ALL_SAVE_FLAG);
        // This circle serves only as the SRC_IN mask; any opaque paint color works.
        canvas.drawCircle(des.centerX(), des.centerY(), des.width() / 2, this.bitmapPaint);
        // 设置为源化模式，仅显示原bitmap与dst bitmap相交的部分的原bitmap
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 画bitmap
        canvas.drawBitmap(bitmap, src, des, this.bitmapPaint);
        // Reset so that the overlay and badge, drawn later with the same paint, are not masked.
        this.bitmapPaint.setXfermode(null);
        // Composites the masked layer back onto the view's canvas.
        canvas.restore(); // 释放canvas
    }

    /**
     * 圆角矩形截图
     *
     * @param canvas {@link android.graphics.Canvas Canvas }
     * @see #onDraw(Canvas)
     */
    private void drawRoundedBitmap(Canvas canvas)
    {
        Drawable drawable = this.getDrawable();
        if (drawable == null)
            return;
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null || bitmap.isRecycled())
            return;
        // The whole bitmap is stretched into innerRect without cropping, so its aspect ratio is
        // not kept.
        Rect src = new Rect();
        RectF des = new RectF();
        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());// 定义bitmap的四角，画布的四角，注意bitmap是以（0，0）为原点
        des.set(innerRect);
        // 利用背景圆角矩形作为图层显示
        canvas.saveLayer(innerRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, bitmapPaint);
        // Type 2 fills corner-sized squares into the mask, squaring the two right corners; in
        // audit mode it squares the left corners instead, mirroring the shape.
        if (shapeType == 2)
        {
            if (!GlobalConfig.isAuditMode())
            {
                canvas.drawRect(innerRect.right - cornerRadius, innerRect.top, innerRect.right, innerRect.top + cornerRadius, bitmapPaint);
                canvas.drawRect(innerRect.right - cornerRadius, innerRect.bottom - cornerRadius, innerRect.right, innerRect.bottom, bitmapPaint);
            }
            else
            {
                canvas.drawRect(innerRect.left, innerRect.top, innerRect.left + cornerRadius, innerRect.top + cornerRadius, bitmapPaint);
                canvas.drawRect(innerRect.left, innerRect.bottom - cornerRadius, innerRect.left + cornerRadius, innerRect.bottom, bitmapPaint);
            }
        }
        // Type 3 squares the bottom corners, leaving only the top ones rounded.
        if (shapeType == 3)
        {
            canvas.drawRect(innerRect.left, innerRect.bottom - cornerRadius, innerRect.left + cornerRadius, innerRect.bottom, bitmapPaint);
            canvas.drawRect(innerRect.right - cornerRadius, innerRect.bottom - cornerRadius, innerRect.right, innerRect.bottom, bitmapPaint);
        }
        // 设置为源化模式，仅显示原bitmap与dst bitmap相交的部分的原bitmap
        this.bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 画bitmap
        canvas.drawBitmap(bitmap, src, des, this.bitmapPaint);
        this.bitmapPaint.setXfermode(null);
        canvas.restore(); // 释放canvas，显示处理过的
    }

    /**
     * @param drawable 要显示的 Drawable 包括支持xml
     *                 没有固有尺寸时使用测量尺寸，内存不足时返回null
     * @return resource转化为Bitmap
     * @see #onDraw(Canvas)
     */
    private Bitmap drawableToBitmap(Drawable drawable)
    {
        // A BitmapDrawable hands back the bitmap it holds. Other drawables are rendered into a new
        // ARGB_8888 bitmap at their intrinsic size, or at the measured size when they have none.
        if (drawable instanceof BitmapDrawable)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        else
        {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            if (width <= 0 || height <= 0)
            {
                width = getMeasuredWidth();
                height = getMeasuredHeight();
            }

            Bitmap bitmap = null;
            // Running out of memory is caught and yields null, which callers treat as nothing to
            // draw.
            try
            {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
            catch (OutOfMemoryError err)
            {
            }
            return bitmap;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        if (isInEditMode())
        {
            super.onDraw(canvas);
            return;
        }
        if (getWidth() <= 0 || getHeight() <= 0)
            return;
        Drawable d = this.getDrawable();
        if (d == null)
            return;
        // Only an exact NinePatchDrawable is skipped, so a nine-patch draws nothing at all; every
        // other drawable becomes a bitmap.
        Bitmap cpBitmap = d.getClass() == NinePatchDrawable.class ? null : (d instanceof BitmapDrawable
                ? ((BitmapDrawable) d).getBitmap() : drawableToBitmap(d));
        if (cpBitmap == null) //NinePatchDrawable or ?
        {
            return;
        }
        if (shapeType == 1 || shapeType == 2 || shapeType == 3)
        {
            // The rects can still be null when neither a size change nor a border update has run
            // yet.
            if (outerRect == null)
            {
                updateRects();
            }
            // 背景圆角矩形
            drawRoundRectBorder(canvas);
            drawRoundedBitmap(canvas);
        }
        else
        {
            // The circle box starts as the whole view and is rebuilt on every draw.
            contentWidth = getWidth();
            contentHeight = getHeight();
            offsetX = 0;
            offsetY = 0;

            // Winner mode shrinks the box to 1/1.2 of the view and pushes it to the bottom,
            // leaving room for the badge: a 120 x 120 view gives a 100 x 100 box with offsetY 20.
            if (showWinner)
            {
                contentWidth = getWidth() * 1.f / 1.2f;
                contentHeight = getHeight() * 1.f / 1.2f;
                offsetY = getHeight() - contentHeight;
            }

            // Applied after winner mode, so it overrides it and centers the same box: offsets of
            // 10 and 10 for a 120 x 120 view.
            if (this.shrinkToCenter)
            {
                contentWidth = getWidth() * 1.f / 1.2f;
                contentHeight = getHeight() * 1.f / 1.2f;
                offsetY = (getHeight() - contentHeight) / 2;
                offsetX = (getWidth() - contentWidth) / 2;
            }
            // The circle diameter is the smaller side of the box.
            circleRadius = (contentWidth < contentHeight ? contentWidth : contentHeight) / 2;
            if (circleRadius <= 0)
            {
                return;
            }
            // With a border, the image radius shrinks by borderWidth and a disc of the original
            // radius is drawn first: radius 50 with a 4 px border gives a 46 px image inside a 4
            // px ring. A border as wide as the radius leaves nothing to draw.
            if (borderColor != 0)
            {
                final float radius = this.circleRadius - this.borderWidth;
                this.circleRadius = radius;
                if (this.circleRadius <= 0)
                {
                    return;
                }
                // 描绘外层圆环
                this.drawBorderCircle(canvas, this.borderWidth + radius, borderColor);
            }
            // 描绘圆
            this.drawCircleBitmap(canvas, cpBitmap, this.circleRadius);
            // The overlay and the badge are stretched over the whole view, not over the content
            // box.
            if (this.overlayBitmap != null)
            {
                this.overlayRect.left = 0;
                this.overlayRect.right = getWidth();
                this.overlayRect.top = 0;
                this.overlayRect.bottom = getHeight();
                canvas.drawBitmap(this.overlayBitmap, null, overlayRect, this.bitmapPaint);
            }
            if (this.winnerBitmap != null)
            {
                this.badgeRect.left = 0;
                this.badgeRect.right = getWidth();
                this.badgeRect.top = 0;
                this.badgeRect.bottom = getHeight();
                canvas.drawBitmap(this.winnerBitmap, null, badgeRect, this.bitmapPaint);
            }
        }
    }

    /**
     * Only the shape type and the corner radius are kept; border, badge and image settings are not
     * saved.
     */
    @Override
    protected Parcelable onSaveInstanceState()
    {
        Bundle state = new Bundle();
        state.putParcelable("state_instance", super.onSaveInstanceState());
        state.putInt("state_type", shapeType);
        state.putFloat("state_border_radius", cornerRadius);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state)
    {
        if (state instanceof Bundle)
        {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            shapeType = bundle.getInt("state_type");
            cornerRadius = bundle.getFloat("state_border_radius");
        }
        else
        {
            // State not built by onSaveInstanceState is passed through unchanged.
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rounded rects depend on the view size, so they are rebuilt here.
        updateRects();
    }

    /**
     * 设置所有圆角的半径
     *
     * @param radius 目标半径的dp
     */
    public void setBorderRadius(float radius)
    {
        // The argument is in dp and the comparison is in pixels, so setting an equal value does
        // not redraw. The radius does not change the view's size, so only a redraw is requested.
        float mRadius = DisplayUtils.dpToPx(radius);
        if (this.cornerRadius != mRadius)
        {
            this.cornerRadius = mRadius;
            invalidate();
        }
    }

    /**
     * Sets the ring drawn around the image; a color of 0 draws no ring.
     *
     * @param width border width in px
     * @param color border color
     */
    public void setBorder(float width, int color)
    {
        // Width is truncated to whole pixels, so 2.7 becomes 2. The rects are rebuilt because
        // their inset depends on it.
        this.borderWidth = (int) width;
        this.borderColor = color;
        updateRects();
        invalidate();
    }

    /**
     * Removes the shown image.
     */
    public void clearImage()
    {
        setImageDrawable(null);
    }

    /**
     * 仅支持名次1,2,3,其他名次不更换徽章
     *
     * @param place 1,2,3
     */
    public void setShowWinnerPlace(int place)
    {
        // Always turns winner mode on, so even place 0 shrinks the circle toward the bottom;
        // places other than 1 to 3 keep whatever badge was loaded before.
        switch (place)
        {
        case 1:
            setWinnerBadge(true, WinnerPlace.FIRST);
            break;
        case 2:
            setWinnerBadge(true, WinnerPlace.SECOND);
            break;
        case 3:
            setWinnerBadge(true, WinnerPlace.THIRD);
            break;
        default:
            setWinnerBadge(true, WinnerPlace.NONE);
            break;
        }
    }

    public void setWinnerBadge(boolean showWinner, WinnerPlace place)
    {
        // Turning winner mode off drops the badge bitmap. Turning it on decodes a new bitmap on
        // every call; NONE has no case, so any earlier bitmap stays.
        this.showWinner = showWinner;
        if (!showWinner)
        {
            winnerBitmap = null;
            postInvalidate();
            return;

        }
        // Its bounds are filled in by onDraw just before drawing.
        badgeRect = new Rect();
        switch (place)
        {
        case FIRST:
            winnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_send_gift_first);
            break;
        case SECOND:
            winnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_send_gift_second);
            break;
        case THIRD:
            winnerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_send_gift_third);
            break;
        }
        postInvalidate();
    }

    /**
     * 设置显示类型，只接受0和1，其他值按0处理
     *
     * @param type 类型
     */
    public void setType(int type)
    {
        // Only 0 and 1 can be set here; types 2 and 3 come from XML or from restored state. The
        // change check uses the raw argument, so setType(2) on a view already at 2 leaves it at 2,
        // while from any other type it becomes 0.
        if (shapeType != type)
        {
            shapeType = type;
            if (type != 1 && type != 0)
            {
                shapeType = 0;
            }
            // A type change also changes how the rects are used, so both layout and redraw are
            // requested.
            requestLayout();
            invalidate();
        }
    }

    /**
     * NONE has no badge image; setWinnerBadge keeps the previous bitmap for it.
     */
    public static enum WinnerPlace
    {
        FIRST, SECOND, THIRD, NONE
    }
}
