package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.km.core.view.HSingTextXView;

/**
 * Text view that draws its own text, centered, through the view's paint with a vertical two-color
 * gradient shader, without calling the parent's onDraw; the colors change through the M-prefixed
 * setters.
 */
public final class GradientTextView extends HSingTextXView {
	private Paint paint;
	private LinearGradient gradient;
	private int startColor = -1152512;
	private int endColor = -4718592;
	private final Rect textBounds = new Rect();

	@Override
	protected void onDraw(Canvas canvas) {
		this.paint = this.getPaint();
		String textValue = this.getText().toString();
		Paint temp = this.paint;
		if (temp != null) {
			// Bounds of the whole current text give the pixel width and height used for the
			// gradient end and for centering.
			temp.getTextBounds(textValue, 0, textValue.length(), this.textBounds);
		}
		// The gradient is rebuilt on every draw and runs from startColor at the top to endColor at
		// height plus half the text height. The color setters invalidate, so new colors show on the
		// next redraw.
		this.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, (float) (this.getMeasuredHeight() + this.textBounds.height() / 2), new int[]{this.startColor, this.endColor}, (float[]) null, Shader.TileMode.CLAMP);
		temp = this.paint;
		if (temp != null) {
			// The shader stays on the view's own paint after drawing.
			temp.setShader((Shader) this.gradient);
		}

		// Integer division centers the text: width 200 and text width 81 give x = 100 - 40 = 60; y
		// is the baseline, half the text height below the middle.
		float x = (float) (this.getMeasuredWidth() / 2 - this.textBounds.width() / 2);
		float y = (float) (this.getMeasuredHeight() / 2 + this.textBounds.height() / 2);
		Paint p = this.paint;
		canvas.drawText(textValue, x, y, p);
	}

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final int getMEndColor() {
		return this.endColor;
	}

	public final int getMStartColor() {
		return this.startColor;
	}

	public final void setMEndColor(int n) {
		this.endColor = n;
		this.invalidate();
	}

	public final void setMStartColor(int n) {
		this.startColor = n;
		this.invalidate();
	}
}
