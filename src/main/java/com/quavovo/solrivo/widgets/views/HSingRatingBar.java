/*
 * A tappable row of star images. The constructor decodes an empty and a filled bitmap from styled
 * attributes, sizes each star from the empty bitmap, and builds one Rect per star, reversed under
 * right-to-left layout. A touch x coordinate is turned into a whole-star rating by setProgress,
 * which then requests a redraw. onDraw paints filled bitmaps for indices below the rating and
 * empty ones after them. The listener hears the rating only when a touch ends or is cancelled, and
 * indicator mode turns touch handling off.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.solrivo.R;

import config.ApiConfig;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class HSingRatingBar extends View
{
  private int numStars = 5;
  private int rating;
  private int totalWidth;
  private int itemWidth;
  private int itemHeight;
  /**
   * One destination rectangle per star, filled once in the constructor. onDraw indexes it by star
   * number, so its size must match numStars.
   */
  private final ArrayList<Rect> rects;
  private boolean isIndicator;
  private Bitmap emptyBitmap;
  private Bitmap filledBitmap;
  private RatingChangeListener ratingListener;

  private void setProgress(float progress)
  {
    // Under right-to-left layout the x position is mirrored so distance is measured from the right
    // edge, matching the reversed rects.
    float position = ApiConfig.isRtl() ? (float) this.totalWidth - progress : progress;
    // Example with itemWidth 40 and totalWidth 200: x of 0 or less gives 0, x 85 gives 85/40+1 =
    // 3, and x of 200 or more gives 5. Any touch inside a star counts that star as selected.
    this.rating = position <= 0.0F ? 0 : (position >= (float) this.totalWidth ? numStars : (int) (position / (float) this.itemWidth) + 1);
    this.invalidate();
  }

  public final boolean getIsIndicator()
  {
    return isIndicator;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    if (this.totalWidth != 0)
    {
      int count = this.numStars;

      for (int index = 0; index < count; ++index)
      {
        if (index < this.rating)
        {
          Bitmap filled = this.filledBitmap;
          canvas.drawBitmap(filled, null, this.rects.get(index), null);
        } else
        {
          Bitmap empty = this.emptyBitmap;
          canvas.drawBitmap(empty, null, this.rects.get(index), null);
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (this.emptyBitmap == null)
    {
      return;
    }

    // Width is exactly numStars star widths and height one star, whatever the parent's spec.
    // Without the empty bitmap the size from super stays.
    this.setMeasuredDimension(this.totalWidth, this.itemHeight);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.getIsIndicator())
    {
      return false;
    }

    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
      {
        this.setProgress(event.getX());
        return true;
      }

      // Release and cancel both commit the rating at the last x and pass it to the listener as a
      // float.
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      {
        this.setProgress(event.getX());
        RatingChangeListener listener = this.ratingListener;
        if (listener != null)
        {
          listener.onRatingChanged((float) this.rating);
        }

        return true;
      }

      case MotionEvent.ACTION_MOVE:
      {
        this.setProgress(event.getX());
      }
    }

    return true;
  }

  public final void setIsIndicator(boolean isIndicator)
  {
    this.isIndicator = isIndicator;
  }

  public final void setOnRatingBarChangeListener(RatingChangeListener listener)
  {
    this.ratingListener = listener;
  }

  public final void setRating(int rating)
  {
    // No clamping here: a value above numStars draws every star filled and a value below 1 draws
    // none.
    this.rating = rating;
    this.invalidate();
  }

  public HSingRatingBar(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public HSingRatingBar(Context context)
  {
    this(context, null);
  }

  public HSingRatingBar(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.rects = new ArrayList();
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HSingRatingBar);
    if (array == null)
    {
      return;
    }
    // Attribute index 0 is the empty image and index 1 the filled one, each with a drawable
    // fallback.
    this.emptyBitmap = BitmapFactory.decodeResource(this.getResources(), array.getResourceId(0, R.drawable.activity_score_ash));
    this.filledBitmap = BitmapFactory.decodeResource(this.getResources(), array.getResourceId(1, R.drawable.activity_score_yellow));
    array.recycle();
    Bitmap bitmap = this.emptyBitmap;
    this.itemWidth = bitmap.getWidth();

    bitmap = this.emptyBitmap;
    this.itemHeight = bitmap.getHeight();
    // Star width and height come from the empty bitmap only. The filled bitmap is scaled into the
    // same rects when drawn.
    this.totalWidth = this.numStars * this.itemWidth;
    int count = this.numStars;

    for (int index = 0; index < count; ++index)
    {
      this.rects.add(new Rect(index * this.itemWidth, 0, (index + 1) * this.itemWidth, this.itemHeight));
    }

    if (ApiConfig.isRtl())
    {
      CollectionsKt.reverse(this.rects);
    }

  }


  public interface RatingChangeListener
  {
    void onRatingChanged(float rating);
  }
}
