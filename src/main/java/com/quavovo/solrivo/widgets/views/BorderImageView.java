/*
 * Draws the image as usual, then outlines it with a rounded-rectangle stroke whose color comes
 * from the BorderColor attribute in the layout XML.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import util.DensityUtils;

public class BorderImageView extends ImageView {
    private int borderColor;
    private Paint paint;
    private String namespace = "http://shadow.com";

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the only constructor, so the view must come from XML; construction throws if the
        // attribute is absent or is not a string Color.parseColor accepts.
        String colorRes = attrs.getAttributeValue(namespace, "BorderColor");
        borderColor = Color.parseColor(colorRes);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getClipBounds returns a new Rect, so insetting it 1px on each side leaves the canvas
        // alone and keeps the stroke, drawn with 4dp corner radii, inside the clip.
        Rect rec = canvas.getClipBounds();
        rec.bottom-=1;
        rec.top+=1;
        rec.left+=1;
        rec.right-=1;
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(new RectF(rec), DensityUtils.dp2px(4.0F), DensityUtils.dp2px(4.0F), paint);
    }
}
