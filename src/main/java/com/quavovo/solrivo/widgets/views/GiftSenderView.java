/*
 * Shows a gift sender's avatar, a gift count and either a VIP level tag or an identity image.
 * setUserInfo drives setAvatarUrl, setNoble, setVip and setIdentity in that order, and reset()
 * clears them. The VIP tag's visibility is shared state: setNoble and setIdentity hide it, setVip
 * can show it again, and identityShown records that an identity image took its place. The tag is
 * sized from this view's width after layout and shrunk once for low levels.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.core.model.UserInfo;
import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.model.KRoomUserInfo;

import app.image2.ImageLoader;

import imageconfig.ImageLoadOptions;

import util.DensityUtils;
import app.navigation.ResourceUtils;
import app.util.TextFormatUtils;

/********************************
 * 文件描述：礼物消息里面编号和头像展示
 ********************************/
public class GiftSenderView extends LinearLayout {

	private RoundImageView1 avatarView;

	private ImageView identityView;

	/** 礼物个数显示文本 */
	private TextView countView;

	/** VIP图标显示文本 */
	private TextView vipTagView;

	/** 是否为贵族 */
	private boolean noble;

	/** 贵族等级 */
	private int level;

	/** 是否为VIP */
	private boolean vip;

	/**
	 * Read in onMeasure; while it is false, a VIP sender's tag text size follows the measured
	 * width.
	 */
	private boolean vipTagShrunk;

	/** vip 图标是否已经缩小 */
	private boolean hasIdentity = false;

	/** 显示身份标识 */
	private boolean identityShown;

	public GiftSenderView(Context context) {
		super(context);

		initViews();
	}

	private void initViews() {
		// With this as root, the layout's children attach directly here; the two-argument
		// constructor skips this and relies on onFinishInflate instead.
		View result = LayoutInflater.from(getContext()).inflate(R.layout.gift_sender_item, this);
		avatarView = result.findViewById(R.id.gift_sender_riv);
		countView = result.findViewById(R.id.gift_count_tv);
		vipTagView = result.findViewById(com.km.tim.R.id.vip_tag);
		identityView = result.findViewById(com.km.tim.R.id.identity);

		// Posted because the width is read from this view's own layout params, which exist only
		// once a parent has added it.
		post(() -> adjustVipTagSize());

		avatarView.setBorder(0.33f, getResources().getColor(com.km.tim.R.color.bg_color));
	}

	private void adjustVipTagSize() {
		int w = getLayoutParams().width;
		ViewGroup.LayoutParams params = vipTagView.getLayoutParams();

		// Worked in dp: a width of 50 falls in the middle band, so the tag is min(26, 50) = 26
		// wide and 13 high; a view narrower than a band's cap clamps the tag to the view width.
		if (w <= DensityUtils.dp2px(35F)) {
			params.width = Math.min(DensityUtils.dp2px(21F), w);
		} else if (w > DensityUtils.dp2px(35F) && w < DensityUtils.dp2px(77F)) {
			params.width = Math.min(DensityUtils.dp2px(26F), w);
		} else {
			params.width = Math.min(DensityUtils.dp2px(35F), w);
		}

		// Height is taken before the 0.92 shrink, so it stays half the unshrunk width; the int
		// compound assignment truncates, e.g. 78 px becomes 71.
		params.height = (int) (params.width * 0.5f);
		if (hasIdentity) {
			params.width *= 0.92f;
		}
		vipTagView.setLayoutParams(params);
	}

	/** 缩小VIP角标宽度 */
	private void shrinkVipTag() {
		// The flag makes the 8% shrink happen at most once, so repeated setVip calls with a low
		// level don't compound it; reset() leaves the flag set.
		if (hasIdentity) return;

		ViewGroup.LayoutParams params = vipTagView.getLayoutParams();
		params.width *= 0.92f;
		vipTagView.setLayoutParams(params);
		hasIdentity = true;
	}

	public void reset() {
		avatarView.setImageDrawable(null);
		setNoble(false, 0);
		setVip(false, 0, 0);
		identityShown = false;
		setIdentity(null);
	}

	public void setVip(boolean vip, int vipLevel, int identity) {
		this.vip = vip;

		// Once an identity image has been shown, identityShown keeps the VIP tag hidden until reset()
		// or the next user.
		if (vip && !identityShown) {
			vipTagView.setVisibility(View.VISIBLE);
			int id = ResourceUtils.getResId("vip", vipLevel);

			// Only a positive id replaces the background; otherwise the tag shows whatever
			// background it already had.
			if (id > 0) {
				vipTagView.setBackgroundResource(id);

				if (vipLevel < 10) {
					shrinkVipTag();
				}
			}
		} else {
			vipTagView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否为贵族
	 *
	 * @param noble 是否为贵族
	 * @param level 贵族等级
	 */
	public void setNoble(boolean noble, int level) {
		this.noble = noble;
		this.level = level;
		if (noble) {
			// Scaling by 1.21 changes drawing only, not the size the parent lays out.
			setScale(1.21F);
			vipTagView.setVisibility(View.GONE);
		} else {
			setScale(1f);
		}
		avatarView.setNoble(noble, level);
	}

	protected TextView getVipTv() {
		return vipTagView != null ? vipTagView : null;
	}

	public GiftSenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The cast throws ClassCastException unless the avatar's parent in the inflated layout is
		// a RelativeLayout; the avatar becomes a square as wide as this view.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
		int connerSize = getMeasuredWidth();

		params1.height = params1.width = connerSize;

		if (vip && !vipTagShrunk) {
			// Pixel text size at 20% of the measured width, e.g. 100 px wide gives 20 px text.
			float tSize = (float) (getMeasuredWidth() * 0.2);
			vipTagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
		}
	}

	public void setAvatar(int resid) {
		if (resid != 0) {
			avatarView.setImageResource(resid);
			avatarView.setMode(true, RoundImageView1.Mode.NONE);
		}
	}

	public void setAvatar(Bitmap bitmap) {
		if (bitmap != null) {
			avatarView.setImageBitmap(bitmap);
			avatarView.setMode(true, RoundImageView1.Mode.NONE);
		}
	}

	public void setAvatarId(int resid) {
		if (resid != 0) {
			avatarView.setImageResource(resid);
		}
	}

	public void setAvatarUrl(String url) {
		ImageLoader.getInstance().displayImage(avatarView, url, ImageLoadOptions.AVATAR);
	}

	public void setCount(int count) {
		countView.setVisibility(View.VISIBLE);
		countView.setText(TextFormatUtils.formatCount(count));
	}

	public void setUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			reset();
			return;
		}

		setAvatarUrl(userInfo.getSmallHeadImg());
		// This overload sets only avatar and noble state; the VIP tag and identity image keep
		// their previous values.
		setNoble(userInfo.isNoble(), userInfo.nb_type);
	}

	public void setUserInfo(KRoomUserInfo userInfo) {
		if (userInfo == null) {
			reset();
			return;
		}

		setAvatarUrl(userInfo.getSmallHeadImg());
		// Integer.parseInt throws NumberFormatException when nb_type is null or not a number.
		// setVip may re-show the tag setNoble just hid, and setIdentity then hides it again when a
		// tag image is present.
		setNoble(userInfo.getPropers().getIs_noble(), Integer.parseInt(userInfo.getPropers().getNb_type()));
		identityShown = false;
		setVip(userInfo.isVip(), userInfo.getPropers().getVipLevel(), userInfo.getPropers().getIdentity());

		String id = userInfo.getPropers().getTag_img();
		setIdentity(id);
	}

	/**
	 * 设置身份
	 */
	public void setIdentity(String identity) {
		if (identityView == null)
			return;

		// An empty identity hides the image but leaves identityShown as it was.
		if (!TextUtils.isEmpty(identity)) {
			identityShown = true;
			ImageLoader.getInstance().loadImage(identityView, identity);
			identityView.setVisibility(View.VISIBLE);

			vipTagView.setVisibility(View.GONE);
		} else {
			identityView.setVisibility(View.GONE);
		}
	}

	public void setScale(float scale) {
		setScaleY(scale);
		setScaleX(scale);
	}
}
