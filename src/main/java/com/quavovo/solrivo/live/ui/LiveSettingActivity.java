/*
 * Shows the live-room settings screen and routes taps on its items to other screens. For role 400,
 * taps on the black-block and manager items open those screens directly. For any other role, a tap
 * stores the item's id, shows a blocking loading dialog and asks the ViewModel for base info; the
 * base-info observer then dismisses the dialog and passes the returned status and anchor type to
 * handleStatus, which opens the screen for the stored id. In that branch a config observer also
 * fills the resolution label from the server's live_resolution value until onActivityResult
 * records the user's own pick.
 */
package com.quavovo.solrivo.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import com.google.gson.JsonObject;
import com.km.core.base.BasicActivity;
import com.km.core.model.room.LiveRoomConstants;
import com.km.solrivo.R;
import com.quavovo.solrivo.live.bean.LiveBaseInfo;

import navigation.ResUtils;
import com.km.core.view.ToastUtils;

import databinding.ActivityLiveRoomSettingBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import app.http2.ApiResult;

import app.util.ToolbarUtils;

import viewmodel.LiveSettingViewModel;

public final class LiveSettingActivity extends BasicActivity implements View.OnClickListener {
    private ActivityLiveRoomSettingBinding binding;
    /**
     * Built on the first getViewModel call from this activity's store, its default factory and its
     * default creation extras (the producer is null). The Lazy then returns that same instance on
     * every later call.
     */
    private final Lazy viewModelLazy = new ViewModelLazy(
            Reflection.getOrCreateKotlinClass(LiveSettingViewModel.class),
            new ActivityViewModelStoreSupplier(this),
            new ActivityViewModelFactorySupplier(this),
            new ActivityCreationExtrasSupplier(null, this)
    );
    /**
     * Created on first use. Neither back nor an outside touch can cancel it, so it stays up until
     * the base-info observer dismisses it, and onClick ignores taps while it shows.
     */
    private final Lazy loadingDialog = LazyKt.lazy(new Function0<com.km.core.view.LoadingDialog>() {
        @Override
        public com.km.core.view.LoadingDialog invoke() {
            com.km.core.view.LoadingDialog dialog = new com.km.core.view.LoadingDialog(LiveSettingActivity.this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    });
    /**
     * Defaults to 10 when the launching intent has no role extra. The value 400 selects the
     * reduced item set and the direct-navigation click path.
     */
    private int role = 10;
    private int rid;
    private int from;
    /**
     * Id of the last tapped item, kept across the asynchronous base-info request so that
     * handleStatus knows which screen to open.
     */
    private int selectedId;
    /**
     * Resolution index passed to the picker as its type extra. It comes either from the clamped
     * config value or from the picker's result.
     */
    private int pxType;
    // The server resolution is only shown until the user picks one
    private boolean showDefaultPx = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The live room module's mapper binds this layout name to its own page (LiveInfoBinding), so
        // the screen's binding is made directly.
        this.setContentView(R.layout.activity_live_room_setting);
        // The binding wraps the first child of the content frame, which is the root view that
        // setContentView has just inflated.
        ViewDataBinding contentBinding = new databinding.ActivityLiveRoomSettingBindingImpl(null,
                ((android.view.ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0));
        Intrinsics.checkNotNullExpressionValue(contentBinding, "setContentView(...)");
        this.binding = (ActivityLiveRoomSettingBinding) contentBinding;
        ToolbarUtils.setBackButtonByRes(this.getToolbar(), this, R.string.live_setting, navClickListener);
        // rid and from are read only to be forwarded to other screens. Missing extras give 10, 0
        // and 0.
        this.role = this.getIntent().getIntExtra("role", 10);
        this.rid = this.getIntent().getIntExtra("rid", 0);
        this.from = this.getIntent().getIntExtra("from", 0);
        // The binding's click listener sends every item's tap to onClick.
        ViewDataBinding settingBinding = this.binding;
        if (settingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            settingBinding = null;
        }
        ((ActivityLiveRoomSettingBinding) settingBinding).setClickListener(this);
        ViewDataBinding ownerBinding = this.binding;
        if (ownerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            ownerBinding = null;
        }
        // Lets binding expressions in the layout observe LiveData while this activity is active.
        ownerBinding.setLifecycleOwner(this);
        // Role 400 gets only the black-block and manager items and registers no observers, because
        // its taps never go through the base-info request.
        if (this.role == 400) {
            settingBinding = this.binding;
            if (settingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                settingBinding = null;
            }
            ((ActivityLiveRoomSettingBinding) settingBinding).itemCover.setVisibility(View.GONE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemBlackBlock.setVisibility(View.VISIBLE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemStageAssist.setVisibility(View.GONE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemManager.setVisibility(View.VISIBLE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemPxSetting.setVisibility(View.GONE);
        } else {
            settingBinding = this.binding;
            if (settingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                settingBinding = null;
            }
            ((ActivityLiveRoomSettingBinding) settingBinding).itemCover.setVisibility(View.VISIBLE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemBlackBlock.setVisibility(View.VISIBLE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemStageAssist.setVisibility(View.VISIBLE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemManager.setVisibility(View.VISIBLE);
            ((ActivityLiveRoomSettingBinding) settingBinding).itemPxSetting.setVisibility(View.VISIBLE);
            // Observing with this activity as owner delivers results only while the activity is at
            // least started, and drops the observer on destroy.
            LiveData baseInfoData = this.getViewModel().getBaseInfoData();
            Function1<ApiResult<LiveBaseInfo>, Unit> baseInfoObserver = new Function1<ApiResult<LiveBaseInfo>, Unit>() {
                @Override
                public Unit invoke(ApiResult<LiveBaseInfo> result) {
                    // Dismissed on success and on error alike, which lets onClick accept taps
                    // again.
                    getLoadingDialog().dismiss();
                    LiveBaseInfo info = result.data;
                    // A null data payload is treated as an error and its message is shown.
                    // Otherwise the status and anchor type decide what happens.
                    if (info == null) {
                        ToastUtils.show(LiveSettingActivity.this, result.error.message);
                    } else {
                        handleStatus(info.getStatus(), info.getAnchor_type());
                    }
                    return Unit.INSTANCE;
                }
            };
            baseInfoData.observe(this, new LiveDataObserverAdapter(baseInfoObserver));
            LiveData configData = this.getViewModel().getConfigData();
            Function1<ApiResult<JsonObject>, Unit> configObserver = new Function1<ApiResult<JsonObject>, Unit>() {
                @Override
                public Unit invoke(ApiResult<JsonObject> result) {
                    // Once the user has picked a resolution, later config results no longer change
                    // the label or pxType.
                    if (showDefaultPx) {
                        JsonObject config = result.data;
                        // Config without live_resolution leaves both pxType and the label
                        // unchanged.
                        if (config != null && config.has("live_resolution")) {
                            pxType = config.get("live_resolution").getAsInt();
                            // Values at or past the TYPE_PX size are pulled down to the last
                            // ordinal; for example, with a size of n, a server value of n+3
                            // becomes n-1. Negative values are not clamped and fall through to the
                            // 720 label.
                            if (pxType >= LiveRoomConstants.TYPE_PX.values().length) {
                                pxType = LiveRoomConstants.TYPE_PX.values().length - 1;
                            }
                            int type = pxType;
                            // PX720, PX0 and any value matching none of the listed ordinals all
                            // show the 720 text.
                            if (type == LiveRoomConstants.TYPE_PX.PX720.ordinal()
                                    || type == LiveRoomConstants.TYPE_PX.PX0.ordinal()) {
                                binding.tvPx.setText(R.string.px_720);
                            } else if (type == LiveRoomConstants.TYPE_PX.PX360.ordinal()) {
                                binding.tvPx.setText(R.string.px_360);
                            } else if (type == LiveRoomConstants.TYPE_PX.PX480.ordinal()) {
                                binding.tvPx.setText(R.string.px_480);
                            } else {
                                binding.tvPx.setText(R.string.px_720);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            };
            configData.observe(this, new LiveDataObserverAdapter(configObserver));
            // Requested after both observers are attached, so the response is observed by
            // configObserver.
            this.getViewModel().requestConfig();
        }

    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Taps are ignored while the loading dialog is up, so a second tap cannot start another
        // request or replace selectedId mid-request.
        if (!this.getLoadingDialog().isShowing()) {
            int id = v.getId();
            // Stored before the request so that the later handleStatus call can tell which item
            // was tapped.
            this.selectedId = id;
            ActivityLiveRoomSettingBinding nullBinding = null;
            // Role 400 navigates immediately, with no status check.
            if (this.role == 400) {
                ActivityLiveRoomSettingBinding blockBinding = this.binding;
                if (blockBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    blockBinding = nullBinding;
                }
                if (id == blockBinding.itemBlackBlock.getId()) {
                    this.startActivity((new Intent(this, BlackBlockActivity.class)).putExtra("rid", this.rid));
                } else {
                    ActivityLiveRoomSettingBinding managerBinding = this.binding;
                    if (managerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        managerBinding = nullBinding;
                    }

                    if (id == managerBinding.itemManager.getId()) {
                        this.startActivity((new Intent(this, LiveManagerActivity.class)).putExtra("role", this.role).putExtra("rid", this.rid));
                    }
                }
            } else {
                // Any tap, even on an item that opens nothing, shows the dialog and sends the
                // request. Navigation waits for handleStatus.
                this.getLoadingDialog().show();
                this.getViewModel().requestBaseInfo();
            }
        }

    }

    private com.km.core.view.LoadingDialog getLoadingDialog() {
        // The first call creates the dialog through the lazy initializer.
        return (com.km.core.view.LoadingDialog) this.loadingDialog.getValue();
    }

    private LiveSettingViewModel getViewModel() {
        return (LiveSettingViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Statuses 1 and 5 go on to the anchor-type check. Status 2 or 3 shows the live_anchor_ban
     * string, 4 shows live_bind_phone_tip, and any other status shows a generic error, all without
     * navigating. Example: status 5 with anchorType 2, and selectedId equal to itemCover's id,
     * opens LiveCoverActivity.
     */
    private void handleStatus(int status, int anchorType) {
        if (status != 1) {
            if (status != 2 && status != 3) {
                if (status == 4) {
                    ToastUtils.show(this, ResUtils.getString(R.string.live_bind_phone_tip));
                    return;
                }

                if (status != 5) {
                    ToastUtils.show(this, com.km.live.R.string.error);
                    return;
                }
            } else {
                ToastUtils.show(this, ResUtils.getString(R.string.live_anchor_ban));
                return;
            }
        }

        ActivityLiveRoomSettingBinding binding = null;
        // An anchor type of 0 blocks every item and shows the unaccredited_anchors message
        // instead.
        if (anchorType == 0) {
            ToastUtils.show(this, R.string.unaccredited_anchors);
        } else {
            int id = this.selectedId;
            ActivityLiveRoomSettingBinding coverBinding = this.binding;
            if (coverBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                coverBinding = binding;
            }
            // The stored id is compared with each item in turn. An id that matches none of them
            // opens nothing.
            if (id == coverBinding.itemCover.getId()) {
                this.startActivity(new Intent(this, LiveCoverActivity.class));
            } else {
                ActivityLiveRoomSettingBinding blockBinding = this.binding;
                if (blockBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    blockBinding = binding;
                }
                if (id == blockBinding.itemBlackBlock.getId()) {
                    this.startActivity((new Intent(this, BlackBlockActivity.class)).putExtra("rid", this.rid));
                } else {
                    ActivityLiveRoomSettingBinding stageBinding = this.binding;
                    if (stageBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        stageBinding = binding;
                    }
                    if (id == stageBinding.itemStageAssist.getId()) {
                        this.startActivity(new Intent(this, StageAssistActivity.class));
                    } else {
                        ActivityLiveRoomSettingBinding managerBinding = this.binding;
                        if (managerBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            managerBinding = binding;
                        }

                        if (id == managerBinding.itemManager.getId()) {
                            // This manager intent also forwards from, which the role 400 path
                            // leaves out.
                            this.startActivity((new Intent(this, LiveManagerActivity.class)).putExtra("role", this.role).putExtra("rid", this.rid).putExtra("from", this.from));
                        } else {
                            stageBinding = this.binding;
                            if (stageBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                            } else {
                                binding = stageBinding;
                            }

                            if (id == binding.itemPxSetting.getId()) {
                                // Request code 1 is the code onActivityResult checks to pick up
                                // the chosen resolution. The current pxType goes along as the type
                                // extra.
                                this.startActivityForResult(new Intent(this, LivePxSettingActivity.class).putExtra("type", this.pxType), 1);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        // Any result under request code 1 that carries an intent is taken, whatever resultCode is.
        // A result with no intent changes nothing.
        if (data != null && code == 1) {
            this.showDefaultPx = false;
            // A missing type extra sets pxType to 0. The label shows the picker's px string as
            // returned, instead of mapping pxType to a resource.
            this.pxType = data.getIntExtra("type", 0);
            ActivityLiveRoomSettingBinding pxBinding = this.binding;
            if (pxBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                pxBinding = null;
            }
            pxBinding.tvPx.setText(data.getStringExtra("px"));
        }

    }

}
