/*
 * Inline text image that first shows a placeholder bitmap and then swaps in a bitmap that Glide
 * fetches from url. The first getDrawable call starts the only download. When the bitmap arrives,
 * reflection replaces ImageSpan's stored drawable and clears DynamicDrawableSpan's cached
 * reference, so later draws use the new bitmap. The optional callback then tells the owner to
 * redraw. Both getSize and draw call getDrawable, so measuring the span is enough to start the
 * load.
 */
package com.km.live.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.context.AppContextHolder;

import utils.ViewUtils;

import java.lang.reflect.Field;

public final class GiftImageSpan extends ImageSpan {

    private final Context context;
    private final String url;
    private final Function0<Unit> callback;
    /**
     * Set before the download starts, so only the first getDrawable call sends a request; it is
     * never reset, so a failed load is not retried.
     */
    private boolean isShowed;

    /**
     * Width and height in pixels given to the loaded bitmap's bounds; the placeholder's bounds are
     * not changed here.
     */
    private final int defaultSize;


    public GiftImageSpan(Context context, String url, Bitmap placeHolder, Function0<Unit> callback) {
        super(context, placeHolder, DynamicDrawableSpan.ALIGN_BOTTOM);
        this.context = context;
        this.url = url;
        this.callback = callback;
        this.defaultSize = ViewUtils.dpToPx(24);
    }

    public GiftImageSpan(Context context, String url, Bitmap placeHolder, Function0 callback, int mask, DefaultConstructorMarker marker) {
        // When bit 8 of mask is set, the given callback is dropped and null is passed, so nothing
        // is signalled after loading.
        this(context, url, placeHolder, (mask & 8) != 0 ? null : callback);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // Centres the drawable between top and bottom and ignores the baseline y; for example, top
        // 0, bottom 60 and a drawable 40 high give an offset of 10.
        int transY = top + (bottom - top - drawable.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    public final Function0<Unit> getCallback() {
        return callback;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public Drawable getDrawable() {
        if (isShowed) {
            Drawable d = super.getDrawable();
            return d;
        }

        isShowed = true;

        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @SuppressLint("DiscouragedPrivateApi")
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        BitmapDrawable d = new BitmapDrawable(AppContextHolder.get().getResources(), resource);
                        // The loaded image is forced to a defaultSize square whatever its own
                        // dimensions, so the width that getSize reports switches from the
                        // placeholder's to this size.
                        d.setBounds(0, 0, defaultSize, defaultSize);

                        try {
                            Field mDrawableField = ImageSpan.class.getDeclaredField("mDrawable");
                            mDrawableField.setAccessible(true);
                            mDrawableField.set(GiftImageSpan.this, d);

                            // Clearing the cached reference stops DynamicDrawableSpan's own cache
                            // from still handing out the placeholder.
                            Field mDrawableRefField = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                            mDrawableRefField.setAccessible(true);
                            mDrawableRefField.set(GiftImageSpan.this, null);

                            isShowed = true;
                            if (callback != null) {
                                callback.invoke();
                            }
                        } catch (Exception ignore) {
                        }
                    }
                });


        Drawable d = super.getDrawable();
        return d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is the right edge of the bounds, which equals the width because the loaded
        // bitmap's bounds start at 0.
        return rect.right;
    }

    public final String getUrl() {
        return url;
    }

}
