/*
 * Lets the signed-in user edit their profile on a screen of include rows, each with a tv_me_item
 * label and a tv_news value cell. initViews sets the labels from LocalizedStrings, fills nick,
 * sign and portrait from UserManager's current user and puts hint text in the other cells. Tapping
 * the album row opens AlbumGridActivity, and tapping the portrait starts an ImagePicker crop.
 * Activity and permission results go back to ImagePicker, except that a zone choice under request
 * code 101 sends a ModifyUserInfoRequest. The EventBus registration made in onCreate is removed in
 * onDestroy, and between the two, event 104 refreshes the portrait and event 108 starts a
 * background save.
 */
package com.quavovo.solrivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.km.core.base.BasicActivity;
import com.km.core.model.UserInfo;
import com.km.core.view.LoadingDialogUtils;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;

import imageconfig.ImageLoadOptions;
import lifecycle2.EventBus;
import app.image2.ImageLoader;
import nav.Navigator;
import app.imagepick.ImagePicker;
import profile.UserInfoEditor;
import app.download.ThreadPools;
import request.ModifyUserInfoRequest;
import request.SaveUserInfoRequest;
import utils.Logger;
import app.util.LocalizedStrings;
import app.util.ToolbarUtils;
import app.util.UserManager;

/**
 * 编辑用户信息
 * 
 */
public class UserInfoActivity extends BasicActivity implements View.OnClickListener,
        EventBus.EventListener {
    
    /**
     * Each view from here to likeFeaturesValue is the tv_news value cell of the include row it is
     * named after; all are bound in initViews.
     */
    private TextView nickView;
    private TextView signView;
    private TextView attributesView;
    private TextView heightView;
    private TextView birthdayView;
    private TextView hometownView;
    private TextView professionView;
    private TextView emotionalStateView;
    private TextView gayStateView;
    private TextView bodyShapeView;
    private TextView featuresView;
    private TextView hobbyView;
    private TextView likeTypeView;
    /**
     * likeTypeView belongs to includeLike, while likeTypeValue and likeFeaturesValue belong to
     * includeLikeType and includeLikeFeatures.
     */
    private TextView likeTypeValue;
    private TextView likeFeaturesValue;
    /**
     * Shows the current user's headImg at start and is reloaded with the uploaded URL when event
     * 104 reports success.
     */
    private ImageView portraitView;
    private LinearLayout portraitLayout;
    
    /**
     * Read from UserManager once, in initViews. onActivityResult asks UserManager directly instead
     * of using this field.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before initViews, which looks up every row in this layout.
        setContentView(R.layout.activity_user_info);
        ToolbarUtils.setBackButton(getToolbar(), this,
                LocalizedStrings.getInstance().getString(R.string.edit_info), navClickListener);
        initViews();
        // Registers after initViews, so portraitView already exists when event 104 arrives. Only
        // types 104 and 108 have cases in onEvent.
        EventBus.getInstance().register(this, 401, 104, 108);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 101 carries a zone choice back as "extra_id" and "extra_name". Every other request
		// code is passed to ImagePicker.
		if (requestCode == 101) {
			if (data != null) {
				// provinceId falls back to 0 when the result has no "extra_id".
				int provinceId = data.getIntExtra("extra_id", 0);
				String zone = data.getStringExtra("extra_name");
				// Choosing the zone already on the current user ends here, with no dialog and no
				// request. This return also skips super.onActivityResult below.
				if (zone != null && zone.equals(UserManager.getInstance().getCurrentUser().zone)) {
					return;
				}
				// The loading dialog opens before the request starts; nothing in this method
				// closes it.
				LoadingDialogUtils.show(this);
				// The request is started by calling run() directly, unlike SaveUserInfoRequest in
				// onEvent, which goes to ThreadPools.
				new ModifyUserInfoRequest(3, "zone", provinceId, zone).run();
			}
		} else {
		    // ImagePicker gets the raw codes and intent, even when data is null.
		    ImagePicker.onActivityResult(this, requestCode, resultCode, data);
        }

		// Reached by both branches unless the same-zone return above fired.
		super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires all sixteen include rows to onClick, although onClick acts only on the album row. It
     * then writes the labels, binds the value cells, fills them from userInfo and hints, and gives
     * the portrait layout its own listener.
     */
    private void initViews() {
        findViewById(R.id.includeUserAlbum).setOnClickListener(this);
        findViewById(R.id.includeUserNick).setOnClickListener(this);
        findViewById(R.id.includeUserSign).setOnClickListener(this);
        findViewById(R.id.includeUserAttributes).setOnClickListener(this);
        findViewById(R.id.includeUserHeight).setOnClickListener(this);
        findViewById(R.id.includeUserBirthday).setOnClickListener(this);
        findViewById(R.id.includeUserHometown).setOnClickListener(this);
        findViewById(R.id.includeUserProfession).setOnClickListener(this);
        findViewById(R.id.includeUserEmotionalState).setOnClickListener(this);
        findViewById(R.id.includeUserGay).setOnClickListener(this);
        findViewById(R.id.includeUserBodyShape).setOnClickListener(this);
        findViewById(R.id.includeUserFeatures).setOnClickListener(this);
        findViewById(R.id.includeUserHobby).setOnClickListener(this);
        findViewById(R.id.includeLike).setOnClickListener(this);
        findViewById(R.id.includeLikeType).setOnClickListener(this);
        findViewById(R.id.includeLikeFeatures).setOnClickListener(this);
        // Row labels go in each include's tv_me_item. tvBasicInfo, tvUserLabel and tvLikeType are
        // plain section headers and are looked up directly.
        String str = LocalizedStrings.getInstance().getString(R.string.my_album);
        
        ((TextView) findViewById(R.id.includeUserAlbum).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.basic_info);
        ((TextView) findViewById(R.id.tvBasicInfo)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_nick);
        ((TextView) findViewById(R.id.includeUserNick).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_sign);
        ((TextView) findViewById(R.id.includeUserSign).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_attributes);
        ((TextView) findViewById(R.id.includeUserAttributes).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_height);
        ((TextView) findViewById(R.id.includeUserHeight).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_birthday);
        ((TextView) findViewById(R.id.includeUserBirthday).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_hometown);
        ((TextView) findViewById(R.id.includeUserHometown).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_profession);
        ((TextView) findViewById(R.id.includeUserProfession).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_emotional_state);
        ((TextView) findViewById(R.id.includeUserEmotionalState).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.gay_state);
        ((TextView) findViewById(R.id.includeUserGay).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.user_label);
        ((TextView) findViewById(R.id.tvUserLabel)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_body_shape);
        ((TextView) findViewById(R.id.includeUserBodyShape).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_features);
        ((TextView) findViewById(R.id.includeUserFeatures).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_hobby);
        ((TextView) findViewById(R.id.includeUserHobby).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.like_preferences);
        ((TextView) findViewById(R.id.tvLikeType)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_like_type);
        ((TextView) findViewById(R.id.includeLike).findViewById(com.km.tim.R.id.tv_me_item)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.like_type);
        ((TextView) findViewById(R.id.includeLikeType).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.like_features);
        ((TextView) findViewById(R.id.includeLikeFeatures).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_album);
        
        ((TextView) findViewById(R.id.includeUserAlbum).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.basic_info);
        ((TextView) findViewById(R.id.tvBasicInfo)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_nick);
        ((TextView) findViewById(R.id.includeUserNick).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_sign);
        ((TextView) findViewById(R.id.includeUserSign).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_attributes);
        ((TextView) findViewById(R.id.includeUserAttributes).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_height);
        ((TextView) findViewById(R.id.includeUserHeight).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_birthday);
        ((TextView) findViewById(R.id.includeUserBirthday).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_hometown);
        ((TextView) findViewById(R.id.includeUserHometown).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_profession);
        ((TextView) findViewById(R.id.includeUserProfession).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_emotional_state);
        ((TextView) findViewById(R.id.includeUserEmotionalState).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.gay_state);
        ((TextView) findViewById(R.id.includeUserGay).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.user_label);
        ((TextView) findViewById(R.id.tvUserLabel)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_body_shape);
        ((TextView) findViewById(R.id.includeUserBodyShape).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_features);
        ((TextView) findViewById(R.id.includeUserFeatures).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_hobby);
        ((TextView) findViewById(R.id.includeUserHobby).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.like_preferences);
        ((TextView) findViewById(R.id.tvLikeType)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.my_like_type);
        ((TextView) findViewById(R.id.includeLike).findViewById(com.km.tim.R.id.tv_me_item)).setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.like_type);
        ((TextView) findViewById(R.id.includeLikeType).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.like_features);
        ((TextView) findViewById(R.id.includeLikeFeatures).findViewById(com.km.tim.R.id.tv_me_item))
                .setText(str);
        // Header text for the portrait block, which lies outside the include rows.
        str = LocalizedStrings.getInstance().getString(R.string.portrait);
        ((TextView) findViewById(R.id.tv_portrait)).setText(str);
        // The tv_news cells are cached as fields so later code can set values without looking them
        // up again.
        nickView = (TextView) findViewById(R.id.includeUserNick).findViewById(com.km.tim.R.id.tv_news);
        signView = (TextView) findViewById(R.id.includeUserSign).findViewById(com.km.tim.R.id.tv_news);
        attributesView = (TextView) findViewById(R.id.includeUserAttributes).findViewById(
                com.km.tim.R.id.tv_news);
        heightView = (TextView) findViewById(R.id.includeUserHeight).findViewById(com.km.tim.R.id.tv_news);
        birthdayView = (TextView) findViewById(R.id.includeUserBirthday).findViewById(com.km.tim.R.id.tv_news);
        hometownView = (TextView) findViewById(R.id.includeUserHometown).findViewById(com.km.tim.R.id.tv_news);
        professionView = (TextView) findViewById(R.id.includeUserProfession).findViewById(
                com.km.tim.R.id.tv_news);
        emotionalStateView = (TextView) findViewById(R.id.includeUserEmotionalState).findViewById(
                com.km.tim.R.id.tv_news);
        gayStateView = (TextView) findViewById(R.id.includeUserGay).findViewById(com.km.tim.R.id.tv_news);
        bodyShapeView = (TextView) findViewById(R.id.includeUserBodyShape).findViewById(com.km.tim.R.id.tv_news);
        featuresView = (TextView) findViewById(R.id.includeUserFeatures).findViewById(com.km.tim.R.id.tv_news);
        hobbyView = (TextView) findViewById(R.id.includeUserHobby).findViewById(com.km.tim.R.id.tv_news);
        likeTypeView = (TextView) findViewById(R.id.includeLike).findViewById(com.km.tim.R.id.tv_news);
        likeTypeValue = (TextView) findViewById(R.id.includeLikeType).findViewById(com.km.tim.R.id.tv_news);
        likeFeaturesValue = (TextView) findViewById(R.id.includeLikeFeatures).findViewById(
                com.km.tim.R.id.tv_news);

        // getCurrentUser must return a user here, since headImg, nick and sign are read without a
        // null check.
        userInfo = UserManager.getInstance().getCurrentUser();
        portraitView = (ImageView) findViewById(R.id.activity_user_info_portrait_iv);
        // Uses the same PORTRAIT options that event 104 uses for the new image.
        ImageLoader.getInstance().displayUrl(portraitView, userInfo.headImg,
                ImageLoadOptions.PORTRAIT);
        nickView.setText(userInfo.nick);
        signView.setText(userInfo.sign);
        // Apart from nick and sign, every value cell starts with a hint string, not data from
        // userInfo. The last three cells all get the hint_my_like_type text.
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_attributes);
        attributesView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_height);
        heightView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_birthday);
        birthdayView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_hometown);
        hometownView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_profession);
        professionView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_emotional_state);
        emotionalStateView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_gay_state);
        gayStateView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_body_shape);
        bodyShapeView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_features);
        featuresView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_hobby);
        hobbyView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_like_type);
        likeTypeView.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_like_type);
        likeTypeValue.setText(str);
        str = LocalizedStrings.getInstance().getString(R.string.hint_my_like_type);
        likeFeaturesValue.setText(str);

        portraitLayout = (LinearLayout) findViewById(R.id.activity_user_info_portrait_layout);
        // This listener, rather than the activity's onClick, receives taps on the portrait layout.
        // Both paths call startCropPortrait with the same file name.
        portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with the same size and flag arguments as the portrait case in onClick.
                ImagePicker.startCropPortrait(UserInfoActivity.this, "portrait.jpg", 480, 640, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops onEvent from being delivered while the activity is being torn
        // down.
        EventBus.getInstance().unregister(this);
        UserInfoEditor.release();
        super.onDestroy();
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        // Events that arrive while the activity is finishing are dropped, so no dialog or toast is
        // shown for a closing screen.
        if (isFinishing()) {
            return;
        }
        // The tag string is passed as written and is not tied to the class name.
        Logger.log("UserInfoActivty", "onEvent:" + event.type);
        switch (event.type) {
            // portrait upload result
            case 104:
                // The dialog is dismissed before the cancel check, so a cancelled upload still
                // closes it.
                LoadingDialogUtils.dismiss();
                if (event.isCancelled()) {
                    return;
                }
                if (event.success) {
                    // A successful event must carry the new portrait URL as a String in data, or
                    // this cast fails.
                    String url = (String) event.data;
                    ImageLoader.getInstance().displayUrl(portraitView, url,
                            ImageLoadOptions.PORTRAIT);
                    ToastUtils.show(this, LocalizedStrings.getInstance()
                            .getString(R.string.modify_success));
                } else {
                    ToastUtils.show(this, LocalizedStrings.getInstance()
                            .getString(R.string.upload_portrait_fail));
                }
                break;

            // save the edited user info
            case 108:
                // The saving dialog is shown before the request is queued, so it is already on
                // screen when the save starts.
                LoadingDialogUtils.show(this,
                        LocalizedStrings.getInstance().getString(com.km.tim.R.string.saving), false);
                // The save is handed to ThreadPools' executeLong, not run inline on the event's
                // thread.
                ThreadPools.getInstance().executeLong(new SaveUserInfoRequest());

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only two ids have cases here. The other fifteen rows wired in initViews fall to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.includeUserAlbum:
            	// Starts AlbumGridActivity through Navigator, with no extras.
            	Navigator.startActivity(AlbumGridActivity.class);
                break;
            case R.id.activity_user_info_portrait_layout:
                ImagePicker.startCropPortrait(this, "portrait.jpg", 480, 640, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is forwarded to ImagePicker. Permission results with other
        // codes are ignored here.
        if (requestCode == 101) {
            // Only grantResults and this activity are passed on; the permissions array is not
            // used.
            ImagePicker.onCameraPermissionResult(grantResults, this);
        }
    }
}
