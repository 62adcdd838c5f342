/*
 * Draws five icons, the first hot of them filled, scaled to the view's measured height. initView
 * reads the spacing from the same styleable as the single rating bar, then loads both images on a
 * background pool and posts a redraw. Until both bitmaps arrive, onDraw paints nothing. onMeasure
 * sets itemSize from the height spec and onDraw reuses it to size each icon, so drawing depends on
 * an earlier measure pass.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.km.solrivo.R;

import config.ApiConfig;

import util.DensityUtils;

import app.image2.ImageLoader;

import app.download.ThreadPools;

public class HSingRatingsBar extends View
{
  private int itemSize;
  private int spacing;
  private Bitmap emptyBitmap;
  private Bitmap fillBitmap;
  private Paint paint;
  private int hot;
  private RectF rect = new RectF();

  public HSingRatingsBar(Context context)
  {
    this(context, null);
  }

  public HSingRatingsBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(attrs);
  }

  public HSingRatingsBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView(attrs);
  }

  private int measureSize(int measureSpec)
  {
    int specMode = View.MeasureSpec.getMode(measureSpec);
    int specSize = View.MeasureSpec.getSize(measureSpec);
    int result;
    if (specMode == View.MeasureSpec.EXACTLY)
    {

      result = specSize;
    } else if (specMode == View.MeasureSpec.AT_MOST)
    {

      // Height defaults to 11dp. Under AT_MOST the parent's size caps it, and under UNSPECIFIED it
      // is used as is.
      result = Math.min(DensityUtils.dp2px(11), specSize);
    } else
    {
      result = DensityUtils.dp2px(11);
    }
    return result;
  }

  private void initView(AttributeSet attrs)
  {
    // Layout previews skip attribute reading and image loading, so the editor shows an empty view.
    if (isInEditMode())
    {
      return;
    }
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.HSingRatingBar);
    spacing = array.getDimensionPixelSize(2, 0);
    // The TypedArray is read and recycled on the worker thread, which is why the spacing at index
    // 2 is taken before the task is queued.
    ThreadPools.getInstance().executeLong(new Runnable()
    {
      @Override
      public void run()
      {
        fillBitmap = ImageLoader.getInstance().loadBitmap((array.getResourceId(1, R.drawable.ic_fire_red_song_page)));
        emptyBitmap = ImageLoader.getInstance().loadBitmap((array.getResourceId(0, R.drawable.ic_fire_gray_song_page)));
        array.recycle();
        postInvalidate();
      }
    });
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (null != emptyBitmap && null != fillBitmap)
    {
      // Each icon keeps a 30:36 width-to-height ratio, so with itemSize equal to 36dp the icon is
      // 30dp wide.
      int bitmapWidth = (DensityUtils.dp2px(30) * itemSize) / DensityUtils.dp2px(36);
      rect.set(0, 0, bitmapWidth, itemSize);
      int offset = 0;
      if (ApiConfig.isRtl())
      {
        for (int i = 0; i < 5; i++)
        {
          // Right-to-left filling is mirrored. With hot 2, slots 0 to 2 draw empty and the last
          // two draw filled, so the filled icons sit at the right end.
          if (i < 5 - hot)
          {
            canvas.drawBitmap(emptyBitmap, null, rect, paint);
          } else
          {
            canvas.drawBitmap(fillBitmap, null, rect, paint);
          }
          offset += bitmapWidth + spacing;
          rect.set(offset, 0, offset + bitmapWidth, itemSize);
        }
      } else
      {

        for (int i = 0; i < 5; i++)
        {
          if (i < hot)
          {
            canvas.drawBitmap(fillBitmap, null, rect, paint);

          } else
          {
            canvas.drawBitmap(emptyBitmap, null, rect, paint);

          }
          offset += bitmapWidth + spacing;
          rect.set(offset, 0, offset + bitmapWidth, itemSize);
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    itemSize = measureSize(heightMeasureSpec);
    int bitmapWidth = (DensityUtils.dp2px(30) * itemSize) / DensityUtils.dp2px(36);
    // Width is five icons plus four gaps. For example, 30px icons with 6px spacing give 174px.
    int result = bitmapWidth * 5 + spacing * (5 - 1);
    setMeasuredDimension(result, itemSize);
  }

  public void setHot(int hot)
  {
    // postInvalidate lets this setter be called from a non-UI thread.
    this.hot = hot;
    postInvalidate();
  }
}
