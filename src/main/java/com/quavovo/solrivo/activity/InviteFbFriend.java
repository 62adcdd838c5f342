/*
 * Shows the activity_invite_fb_friend layout under a toolbar titled with the Facebook string, with
 * back handled by the base navigation listener.
 */
package com.quavovo.solrivo.activity;

import android.os.Bundle;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;

import app.util.ToolbarUtils;

public class InviteFbFriend extends BasicActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_fb_friend);
		ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.Facebook, navClickListener);
	}
}
