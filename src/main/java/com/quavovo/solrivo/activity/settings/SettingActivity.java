/*
 * Runs the main settings screen. The layout is inflated with data binding and this activity is set
 * as the click listener, so each row id is routed to a screen through AppRouter. The exit row
 * opens a confirm dialog that is built once and reused. Choosing yes shows a loading dialog and
 * calls LogoutManager.logout(false). Bus event 4102 dismisses the loading dialog, and onDestroy
 * unregisters from the bus and releases both dialogs.
 */
package com.quavovo.solrivo.activity.settings;

import android.os.Bundle;
import android.view.View;

import com.km.core.base.BasicActivity;
import com.km.core.view.LoadingDialogUtils;
import com.km.solrivo.R;

import lifecycle2.EventBus;
import dp.LogoutManager;
import me.BaseDialog;
import router.AppRouter;
import utils.ViewUtils;
import app.util.UserManager;
import rh.AppInfoUtils;
import app.util.ToolbarUtils;
import yj.ActivitySettingBinding;
import dialog.ConfirmDialog;
import dialog.ConfirmDialogBase;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SettingActivity extends BasicActivity implements View.OnClickListener, EventBus.EventListener {
    private ActivitySettingBinding binding;
    private ConfirmDialog exitDialog;

    /**
     * Builds the dialog and stores it in exitDialog: centred (17 is Gravity.CENTER), with the
     * logout prompt, a no button that only cancels and a yes button that logs out. It returns the
     * same instance it stores.
     */
    private final ConfirmDialog createExitDialog() {
        this.exitDialog = new ConfirmDialog(this);
        ConfirmDialog confirmDialog = this.exitDialog;
        Intrinsics.checkNotNull(confirmDialog);
        confirmDialog.setGravity(17);
        ConfirmDialog confirmDialog2 = this.exitDialog;
        Intrinsics.checkNotNull(confirmDialog2);
        confirmDialog2.setMessage(ViewUtils.getString(R.string.exit_login_tip));
        ConfirmDialog confirmDialog3 = this.exitDialog;
        Intrinsics.checkNotNull(confirmDialog3);
        confirmDialog3.setNegativeButton(ViewUtils.getString(com.km.core.R.string.no), (dialog, i) -> createExitDialog$lambda$1(dialog, i));
        ConfirmDialog confirmDialog4 = this.exitDialog;
        Intrinsics.checkNotNull(confirmDialog4);
        SettingActivity activity = this;
        confirmDialog4.setPositiveButton(ViewUtils.getString(com.km.core.R.string.yes), (dialog, i) -> createExitDialog$lambda$2(activity, dialog, i));
        ConfirmDialog confirmDialog5 = this.exitDialog;
        Intrinsics.checkNotNull(confirmDialog5);
        return confirmDialog5;
    }

    private static final void createExitDialog$lambda$1(ConfirmDialogBase dialog, int i) {
        dialog.cancel();
    }

    /**
     * Cancels the dialog before showing the loading indicator, so the two never show together. The
     * indicator stays up until a 4102 event or onDestroy dismisses it.
     */
    private static final void createExitDialog$lambda$2(SettingActivity this$0, ConfirmDialogBase dialog, int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        dialog.cancel();
        LoadingDialogUtils.show(this$0, R.string.logouting);
        LogoutManager.logout(false);
    }

    private final void dismissExitDialog() {
        BaseDialog baseDialog = this.exitDialog;
        if (baseDialog != null) {
            Intrinsics.checkNotNull(baseDialog);
            baseDialog.dismiss();
        }
    }

    /**
     * Must run after binding is assigned in onCreate; otherwise each binding access throws the
     * uninitialized-property error. It fills the version and the current user's nickname, then
     * routes all bound clicks to onClick.
     */
    private final void initViews() {
        ToolbarUtils.setupToolbar(getTitleBar(), this, ViewUtils.getString(R.string.setting), titleBarStyle);
        ActivitySettingBinding activitySettingBinding = this.binding;
        ActivitySettingBinding clickBinding = null;
        if (activitySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activitySettingBinding = null;
        }
        activitySettingBinding.tvCurrentVersion.setText(AppInfoUtils.getVersionText());
        ActivitySettingBinding activitySettingBinding2 = this.binding;
        if (activitySettingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activitySettingBinding2 = null;
        }
        activitySettingBinding2.tvNickname.setText(UserManager.getInstance().getCurrentUser().getNick());
        ActivitySettingBinding activitySettingBinding3 = this.binding;
        if (activitySettingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            clickBinding = activitySettingBinding3;
        }
        clickBinding.setClickListener(this);
    }

    /**
     * Dismisses and then forgets the dialog, so the activity no longer holds it.
     */
    private final void releaseDialog() {
        dismissExitDialog();
        this.exitDialog = null;
    }

    /**
     * Creates the dialog only on first use and shows it only if it is not already showing.
     * Repeated taps on the exit row therefore never stack dialogs.
     */
    private final void showExitDialog() {
        if (this.exitDialog == null) {
            this.exitDialog = createExitDialog();
        }
        ConfirmDialog confirmDialog = this.exitDialog;
        Intrinsics.checkNotNull(confirmDialog);
        if (!confirmDialog.isShowing()) {
            ConfirmDialog confirmDialog2 = this.exitDialog;
            Intrinsics.checkNotNull(confirmDialog2);
            confirmDialog2.show();
        }
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (isFinishing()) {
            return;
        }
        // Only code 4102 is handled; it closes the loading indicator shown by the logout button.
        // Other codes, including 6733, are ignored.
        switch (event.code) {
            case 4102:
                LoadingDialogUtils.dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        switch (v.getId()) {
            case R.id.activity_setting_about_layout:
                AppRouter.navigate(this, "/app/about");
                return;
            case R.id.activity_setting_anti_harassment_layout:
                AppRouter.navigate(this, "/setting/AntiHarassment");
                return;
            case R.id.activity_setting_black_layout:
                AppRouter.navigate(this, "/setting/blackList");
                return;
            case R.id.activity_setting_exit_tv:
                showExitDialog();
                return;
            case R.id.activity_setting_msg_notify_layout:
                AppRouter.navigate(this, "/setting/msg");
                return;
            case R.id.lySelectCountry:
                AppRouter.navigate(this, "/setting/SelectCountry");
                return;
            case R.id.select_lang_layout:
                AppRouter.navigate(this, "/setting/SelectLanguage");
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        Intrinsics.checkNotNullExpressionValue(contentView, "setContentView(...)");
        this.binding = (ActivitySettingBinding) contentView;
        initViews();
        // Registers after initViews so events arrive only once the views are bound.
        EventBus.getInstance().register(this, 6733, 4102);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        releaseDialog();
        LoadingDialogUtils.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivitySettingBinding activitySettingBinding = this.binding;
        if (activitySettingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activitySettingBinding = null;
        }
        // The version text is set again on each resume, in tvVersionInfo, separate from the
        // tvCurrentVersion set in initViews.
        activitySettingBinding.tvVersionInfo.setText(AppInfoUtils.getVersionText());
    }
}
