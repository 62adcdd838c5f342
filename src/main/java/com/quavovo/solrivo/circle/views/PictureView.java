/*
 * Extends ImageViewTouch to choose the starting zoom from the image's shape and to keep the image
 * centred or aligned to an edge after layout. getDefaultScale maps images proportionally taller
 * than the view to DisplayType.NONE and all others to FIT_TO_SCREEN, then lets the library compute
 * the scale. onLayout calls centerImage on the support matrix unless the default scale is 1.
 * canScrollVertical tells a caller whether the zoomed image still reaches past the visible top or
 * bottom edge in the asked direction.
 */
package com.quavovo.solrivo.circle.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;

public final class PictureView extends ImageViewTouch {

    public PictureView(Context context) {
        super(context, null);
    }

    public PictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getDefaultScale(DisplayType scaleType) {
        // Before a drawable is set or the view is laid out, the library default is used, which
        // also avoids dividing by a zero view width.
        if (null == getDrawable() || 0 == getWidth() || 0 == getHeight()) {
            return super.getDefaultScale(scaleType);
        }

        int w = getDrawable().getIntrinsicWidth();
        int h = getDrawable().getIntrinsicHeight();

        // 图片开始的缩放
        DisplayType scaleType2;
        // Compares height-to-width ratios. A 1000x3000 image (3.0) in a 1080x1920 view (about
        // 1.78) gets NONE; a 4000x3000 image (0.75) gets FIT_TO_SCREEN, and so does an exact tie.
        if ((((float) h) / w) > (((float) getHeight()) / getWidth())) {
            // 瘦长
            scaleType2 = DisplayType.NONE;
        } else {//矮胖

            scaleType2 = DisplayType.FIT_TO_SCREEN;
        }

        int width = getWidth();
        int height = getHeight();

        Log.e("PictureView---", "getDefaultScale=" + scaleType2 + " ,w=" + w + " h=" + h + ",width=" + width + ",height=" + height);
        return super.getDefaultScale(scaleType2);
    }

    /**
     * Computes per-axis offsets from the bitmap rect under m and applies them with postTranslate.
     * Vertically, a short image is centred: with view height 1000, image height 600 and top 100,
     * deltaY = 200 - 100 = 100. Otherwise any non-zero top is moved to 0, and the bottom is
     * aligned only when the top is already 0. Horizontally, only a positive left edge is pulled
     * back to 0.
     */
    public final void centerImage(Matrix m, boolean horizontal, boolean vertical) {
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        float deltaX = 0;
        float deltaY = 0;
        // Only left and top are used, to carry deltaX and deltaY.
        RectF tempOffsetRect = new RectF(0, 0, 0, 0);
        RectF rect = getBitmapRect(m);
        Log.e("PictureView---", "rect=" + rect);

        float height = rect.height();
        float width = rect.width();
        if (vertical) {
            if (height < viewHeight) { // 图片比整个视图的高度小
                deltaY = (viewHeight - height) / 2 - rect.top; // 则把它居中
            } else if (rect.top > 0 || rect.top < 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;//居中(当前的位置，距离左边的距离 - 原先图片距离左边的位置)
            } else if (rect.left > 0) {
                deltaX = -rect.left;//默认图片距离左边的位置 0
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        tempOffsetRect.set(deltaX, deltaY, 0, 0);

        // postTranslate(...) is called only when there is an offset on at least one axis.
        if (tempOffsetRect.left != 0 || tempOffsetRect.top != 0) {
            postTranslate(tempOffsetRect.left, tempOffsetRect.top);
        }
    }

    /**
     * Negative direction is allowed while the bitmap bottom lies more than 1 px below the visible
     * bottom; positive direction while its top lies more than 1 px above the visible top. The 1 px
     * margin absorbs rounding in the float rect.
     */
    public final boolean canScrollVertical(int scrollDirection) {
        RectF rect = getBitmapRect();
        PointF rect1 = this.mScrollPoint;
        updateRect(rect, rect1);

        Rect mImageLocationRect = new Rect();
        // The visible rect in global coordinates is what both edge tests below compare against.
        this.getGlobalVisibleRect(mImageLocationRect);

        if (null == rect) {
            return false;
        }


        PointF mScrollRect = rect1;
        boolean canScroll = false;

        Log.e("PictureView", "canScrollVertical,direction=" + scrollDirection + ",bitmapRect=" + rect + ",imageViewRect=" + mImageLocationRect + ",mScrollRect=" + mScrollRect);

        // 图片底部边界 >= imageview底部
        if (rect.bottom >= mImageLocationRect.bottom) {
            if (scrollDirection < 0 && Math.abs(rect.bottom - mImageLocationRect.bottom) > 1) {
                canScroll = true;
            }
        }

        if (!canScroll) {
            // 图片顶部边界 <= imageview顶部
            if (rect.top <= mImageLocationRect.top) {
                if (scrollDirection > 0 && Math.abs(rect.top - mImageLocationRect.top) > 1) {
                    canScroll = true;
                }
            }
        }

        return canScroll;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Re-centres on both axes after each layout while a drawable is set, unless getDefaultScale(mScaleType) returns
        // 1.
        if (getDrawable() != null && getDefaultScale(mScaleType) != 1) {
            centerImage(mSuppMatrix, true, true);
        }
    }
}
