/*
 * Shows one gift user's avatar and nickname from a KRoomUserInfo and passes taps on its info icon,
 * with the user last set, to a UserClickListener. Child views are looked up in onFinishInflate, so
 * the layout must be inflated from XML whose children carry the referenced ids; the constructor
 * alone finds none of them.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.km.core.view.RoundImageView1;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.model.KRoomUserInfo;

import app.image2.ImageLoader;

import imageconfig.ImageLoadOptions;

/********************************
 * 文件描述：送礼用户布局
 ********************************/
public class GiftUserLayout extends RelativeLayout implements View.OnClickListener {

	private KRoomUserInfo userInfo;

	private RoundImageView1 headView;
	private TextView nickView;
	private LinearLayout ticketLayout;

	private UserClickListener callback;

	public GiftUserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		nickView = (TextView) findViewById(R.id.gift_user_layout_nick_tv);
		headView = (RoundImageView1) findViewById(R.id.gift_user_layout_head_iv);
		headView.setBorder(1f, App.getColorRes(com.km.tim.R.color.color_fc3a3a));

		ticketLayout = (LinearLayout) findViewById(R.id.gift_user_layout_ticket_layout);

		ImageView info = (ImageView) findViewById(R.id.gift_user_layout_info);
		info.setOnClickListener(this);
	}

	private ImageView getImageView() {
		ImageView imageView = new ImageView(App.getInstance());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(params);

		return imageView;
	}

	@Override
	public void onClick(View v) {
		// Only the info icon has this listener; with no callback set, a tap does nothing.
		if (v.getId() == R.id.gift_user_layout_info) {
			if (callback != null) {
				callback.onUserClick(userInfo);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	public void setCallback(UserClickListener callback) {
		this.callback = callback;
	}

	public void setUserInfo(KRoomUserInfo userInfo) {
		// The user is stored before the null check, so a null user also becomes what a later click
		// would report, while the whole layout is hidden.
		this.userInfo = userInfo;

		if (userInfo == null) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);

			ImageLoader.getInstance().displayUrl(headView, userInfo.getSmallHeadImg(), ImageLoadOptions.AVATAR);
			nickView.setText(userInfo.getNick());
		}
	}

	public interface UserClickListener {
		void onUserClick(KRoomUserInfo userInfo);
	}
}
