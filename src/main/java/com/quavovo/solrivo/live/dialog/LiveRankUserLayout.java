package com.quavovo.solrivo.live.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image2.ImageLoader;
import com.quavovo.solrivo.model.LRoomUserInfo;

/** The rank dialog's user block: shows the anchor's avatar that the dialog hands in. */
public class LiveRankUserLayout extends ConstraintLayout {
    private final ImageView avatar;

    public LiveRankUserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatar = new ImageView(context);
        addView(avatar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setUser(LRoomUserInfo user) {
        ImageLoader.getInstance().displayUrl(avatar, user == null ? null : user.getAvatar());
    }
}
