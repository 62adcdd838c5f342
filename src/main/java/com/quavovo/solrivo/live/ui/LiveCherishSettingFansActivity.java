/*
 * Lets a fan see and toggle auto-pay for a cherish membership and open a handbook web page. The
 * fans info comes in as a serializable intent extra and is shown at once. It is replaced whenever
 * the shared CherishSettingViewModel emits a reloaded copy for the same gid. When the user taps
 * the switch, updateAutoPay is sent the opposite of the stored is_auto value. onSaveResult then
 * either commits that flip into fansInfo or resets the switch, and updateGuardViews sets the guard
 * auto-pay row from the outcome.
 */
package com.quavovo.solrivo.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.activity.BaseWebViewActivity;
import com.quavovo.solrivo.live.bean.CherishFansInfo;

import bindings.ActivityCherishSettingFansBinding;

import config.ApiConfig;

import java.util.HashMap;

import kotlin.collections.CollectionsKt;

import listener.LiveEventListener;
import listener.LiveListenerRegistry;

import androidx.lifecycle.LiveData;

import viewmodel.ViewStoreOwner;

import app.ui.ActivityTracker;

import app.http2.ApiResult;

import app.util.TextFormatUtils;
import util.TimeFormatUtils;
import app.util.ToolbarUtils;
import util.ViewStyler;

import viewmodel.CherishSettingViewModel;

public final class LiveCherishSettingFansActivity extends BasicActivity implements View.OnClickListener {
    private ActivityCherishSettingFansBinding binding;
    private CherishFansInfo fansInfo;
    /**
     * Stays false until the user first presses the switch, so until then onSaveResult ignores
     * every emission, including a value the shared ViewModel already held when the observer
     * attached.
     */
    private boolean saveRequested;

    /**
     * Comes from the provider of ViewStoreOwner.Companion.getInstance() rather than from this
     * activity, so the ViewModel and its LiveData are shared with any screen using that owner. It
     * is created during construction, before onCreate runs.
     */
    private final CherishSettingViewModel viewModel =
            new ViewModelProvider(ViewStoreOwner.Companion.getInstance())
                    .get(CherishSettingViewModel.class);

    /**
     * Has no overrides; it is added to the tracker's listener registry in onCreate and removed in
     * onDestroy.
     */
    private final LiveEventListener liveEventListener = new LiveEventListener() {
    };

    private void initToolbar() {
        ToolbarUtils.setBackButtonWithStyle(getToolbar(), this, App.getStringRes(R.string.cherish_setting_1),
                navClickListener, com.km.tim.R.style.BlackTitleStyle4);
    }

    private void observeSaveResults() {
        if (viewModel == null) return;
        LiveData<HashMap<Integer, ApiResult>> results = viewModel.getResultMap();
        if (results != null) {
            results.observe(this, LiveCherishSettingFansActivity.this::onSaveResult);
        }
    }

    private void onSaveResult(HashMap<Integer, ApiResult> map) {
        if (!saveRequested) return;
        // Only the first key's result is read, so the map is expected to hold at least one entry.
        int[] keys = CollectionsKt.toIntArray(map.keySet());
        ApiResult resource = map.get(keys[0]);

        // Read before any change: the switch has already moved under the user's finger, so this is
        // the state to restore when the save does not succeed. A null fansInfo counts as off.
        Integer originalAutoPay = fansInfo != null ? fansInfo.is_auto() : null;

        Boolean hasMessage;
        if (resource != null && resource.error != null && resource.error.message != null) {
            hasMessage = resource.error.message.length() > 0;
        } else {
            hasMessage = null;
        }

        // 有提示文本时显示提示，并复原原始状态
        if (Boolean.TRUE.equals(hasMessage)) {

            ToastUtils.show(this, resource.error.message);
            // Puts the switch back to the stored state; onAutoPayChecked ignores this setChecked
            // because the button is not pressed.
            binding.switchCherishAutoPay.setChecked(originalAutoPay != null && originalAutoPay == 1);

        } else if ((Boolean) resource.data) {

            // Commits the flip the server accepted: stored 1 becomes 0, and stored 0 or missing
            // becomes 1. The switch already shows the new state, so it is left alone.
            int newAutoPay = originalAutoPay != null && originalAutoPay == 1 ? 0 : 1;
            if (fansInfo != null) fansInfo.set_auto(newAutoPay);

            ToastUtils.show(this, App.getStringRes(R.string.save_succ));
            updateGuardViews();

        } else {
            // 失败分支（复原原始状态，而非取反）
            binding.switchCherishAutoPay.setChecked(originalAutoPay != null && originalAutoPay == 1);
            ToastUtils.show(this, App.getStringRes(com.km.tim.R.string.net_is_invalid_tip));
        }
    }
    /**
     * Takes reloaded info from the ViewModel. The setChecked call here sends no save request,
     * because onAutoPayChecked only acts while the button is pressed.
     */
    private void onFansInfoChanged(CherishFansInfo info) {
        fansInfo = info;
        boolean isAuto = info != null && info.is_auto() == 1;
        binding.switchCherishAutoPay.setChecked(isAuto);
        updateGuardViews();
    }

    // 自动支付开关 —— 仅在 isPressed 时触发
    private void onAutoPayChecked(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {  // 忽略代码中 setChecked 触发的回调
            // The requested value comes from the stored model, not from isChecked: stored 0 asks
            // for 1, while stored 1 or no fansInfo asks for 0.
            int isAutoNew = fansInfo != null && fansInfo.is_auto() == 0 ? 1 : 0;

            saveRequested = true;
            viewModel.updateAutoPay(0, fansInfo != null ? fansInfo.getGid() : null, isAutoNew);
            // 开关状态在 onSaveResult 中处理
        }
    }

    /**
     * The guard auto-pay row shows only for guard_type 1 or 2 with is_auto 1. For example,
     * guard_type 2 with is_auto 0 hides it, and so does any guard_type 3.
     */
    private void updateGuardViews() {
        boolean isOpen = fansInfo != null && fansInfo.is_auto() == 1;
        boolean isGuardster = fansInfo != null && fansInfo.getGuard_type() == 1;
        boolean isGuardian = fansInfo != null && fansInfo.getGuard_type() == 2;

        if (!isGuardster && !isGuardian) {
            binding.viewGuardAutoPay.setVisibility(View.GONE);
            return;
        }
        if (isOpen) {
            binding.viewGuardAutoPay.setVisibility(View.VISIBLE);
        } else {
            binding.viewGuardAutoPay.setVisibility(View.GONE);
        }
    }

    private void openHandbook() {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("base_webview_url", ApiConfig.CHERISH_HANDBOOK_URL);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        if (v.getId() == R.id.cl_cherish_handbook) {
            openHandbook();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Observed before the layout is inflated; LiveData only delivers once the activity is
        // started, and by then binding has been set.
        observeSaveResults();

        binding = (ActivityCherishSettingFansBinding)
                DataBindingUtil.setContentView(this, R.layout.activity_cherish_setting_fans);

        new ViewStyler(binding.clCherishAutoPay)
                .solid(App.getColorRes(com.km.core.R.color.color_f8f8f8), 0f);
        new ViewStyler(binding.clCherishHandbook)
                .solid(App.getColorRes(com.km.core.R.color.color_f8f8f8), 0f);

        LiveListenerRegistry registry = ActivityTracker.Companion.getInstance().getListenerRegistry();
        if (registry != null) {
            registry.register(liveEventListener);
        }

        // The intent copy is kept until the ViewModel emits. Without this extra, no reload is
        // requested and the fans info LiveData is not observed.
        fansInfo = (CherishFansInfo) getIntent().getSerializableExtra("fans_info");

        // Expire time is a string holding a numeric timestamp. Only non-empty values reach
        // Long.parseLong, which throws on non-numeric text.
        if (fansInfo != null && (fansInfo.getExpire_time() != null) && !fansInfo.getExpire_time().isEmpty()) {
            binding.tvCherishExpireTime.setText(TextFormatUtils.format2(
                    App.getStringRes(R.string.guard_star_expire_time_1),
                    TimeFormatUtils.formatTime(Long.parseLong(fansInfo.getExpire_time()))));
        }

        if (fansInfo != null) {
            if (viewModel != null) {
                LiveData<CherishFansInfo> list = viewModel.getFansInfo();
                if (list != null) {
                    list.observe(this, LiveCherishSettingFansActivity.this::onFansInfoChanged);
                }
            }
            if (viewModel != null) {
                viewModel.loadFansInfo(fansInfo.getGid());
            }
        }

        binding.clCherishHandbook.setOnClickListener(this);

        initToolbar();

        // Attached last, so the initial switch state is in place before any user toggle can send a
        // request.
        binding.switchCherishAutoPay.setOnCheckedChangeListener(LiveCherishSettingFansActivity.this::onAutoPayChecked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the registry stops holding this activity's
        // listener.
        LiveListenerRegistry registry = ActivityTracker.Companion.getInstance().getListenerRegistry();
        if (registry != null) {
            registry.unregister(liveEventListener);
        }
    }
}
