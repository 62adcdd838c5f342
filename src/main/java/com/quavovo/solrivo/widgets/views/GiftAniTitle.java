/*
 * Builds in code, with no XML layout, a row of a round avatar image followed by a title text view,
 * both created and added in the constructor.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.core.view.HSingTextXView;
import com.km.core.view.RoundImageView1;

import util.DensityUtils;

/********************************
 * 文件描述：礼物动画标题布局（头像+文字）
 ********************************/
public class GiftAniTitle extends LinearLayout {

	/** 上下文 */
	private Context context;

	/** 头像控件 */
	private RoundImageView1 iconView;

	/** 标题文字控件 */
	private TextView titleView;

	public GiftAniTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// The avatar is a fixed 23.3 dp square.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(23.3F), DensityUtils.dp2px(23.3F));
		iconView = new RoundImageView1(context);
		iconView.setLayoutParams(params);

		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMarginStart(DensityUtils.dp2px(6F));

		// LinearLayout defaults to horizontal, so adding the icon first puts it at the start with
		// the 6 dp margin before the text; setTextSize(float) takes sp.
		titleView = new HSingTextXView(context);
		titleView.setTextSize(13.3F);
		titleView.setLayoutParams(params);

		addView(iconView);
		addView(titleView);
	}
}
