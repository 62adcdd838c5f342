/*
 * Abstract base for custom-drawn animation views: the constructor creates one anti-aliased Paint
 * and an empty RectF for subclasses to draw with. Measuring takes the parent's offered sizes and
 * caches them in width and height.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/********************************
 * 文件描述：动画基类
 ********************************/
public abstract class GiftAniBasicView extends View {

	/** 画笔 */
	protected Paint paint;

	/** 控件尺寸 */
	protected int width, height;

	/** 绘制区域 */
	protected RectF bounds;

	protected boolean started = false;

	public GiftAniBasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/** 初始化画笔 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		bounds = new RectF();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Spec mode is ignored, so WRAP_CONTENT still takes the full size the parent allows.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
