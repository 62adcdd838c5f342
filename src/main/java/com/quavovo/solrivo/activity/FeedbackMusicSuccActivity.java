/*
 * Shown after music feedback is sent: it thanks the user with a toast, stores a per-user flag, and
 * offers a gradient-styled button that opens the upload guide page. The flag key is
 * "key_show_upload_music" followed by the user id, and it is set to true each time the screen is
 * created.
 */
package com.quavovo.solrivo.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.km.core.base.BasicActivity;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import session.UserSession;

import router.AppRouter;
import utils.ViewUtils;
import config.ConfigStore;
import util.DensityUtils;
import app.util.ToolbarUtils;
import util.ViewStyler;

import config.ApiConfig;

import yj.FeedbackMusicSuccBinding;

public final class FeedbackMusicSuccActivity extends BasicActivity {

    public FeedbackMusicSuccBinding binding;

    public final FeedbackMusicSuccBinding getBinding() {
        return this.binding;
    }

    public final void setBinding(FeedbackMusicSuccBinding feedbackMusicSuccBinding) {
        this.binding = feedbackMusicSuccBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FeedbackMusicSuccBinding P = FeedbackMusicSuccBinding.inflate(getLayoutInflater());
        this.setBinding(P);
        setContentView(getBinding().getRoot());

        ToolbarUtils.setBackButtonByRes(getToolbar(), this, R.string.feedback_succ, navClickListener);

        // The gradient runs left to right between the accent start and end colours.
        new ViewStyler(getBinding().goToUpload).gradient(new int[]{App.getColorRes(com.km.tim.R.color.accent_color_start), App.getColorRes(com.km.tim.R.color.accent_color_end)}, GradientDrawable.Orientation.LEFT_RIGHT, 0,
                DensityUtils.dp2px(19f), 0, 0);

        getBinding().goToUpload.setOnClickListener(view -> openUploadGuide(this, view));


        ToastUtils.showToast(this, ViewUtils.getString(R.string.thanks_feedback));
        // Written on every launch of this screen; the uid suffix keeps one flag per account.
        ConfigStore.getInstance().putBoolean("key_show_upload_music" + UserSession.getUid(), true);
    }

    private static final void openUploadGuide(FeedbackMusicSuccActivity this$0, View it) {
        Bundle bundle = new Bundle();
        // The guide address is passed to the /app/web route under the base_webview_url key.
        bundle.putString("base_webview_url", ApiConfig.UPLOAD_GUIDE_URL);
        AppRouter.navigate(this$0, "/app/web", bundle, -1, false);
    }
}
