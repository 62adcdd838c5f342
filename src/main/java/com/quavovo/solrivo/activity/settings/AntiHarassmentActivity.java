/*
 * Shows a single switch for accepting messages from strangers, backed by AntiHarassmentViewModel.
 * The view model is created lazily through ViewModelLazy and the three provider classes, which
 * take the store, factory and extras from this activity. onCreate first starts watching the view
 * model's switch-state LiveData and then asks it to fetch settings, so fetched values move the
 * switch. onPause sends the switch position back as 1 or 0.
 */
package com.quavovo.solrivo.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;
import kotlin.Unit;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.widgets.switchbutton.SwitchButton;

import hp.AntiHarassmentViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.util.LocalizedStrings;
import app.util.ToolbarUtils;

public final class AntiHarassmentActivity extends BasicActivity {
    /**
     * The view model is built on the first getViewModel() call and kept in this activity's
     * ViewModelStore. A null extras producer makes CreationExtrasProvider fall back to the
     * activity's default extras.
     */
    private final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AntiHarassmentViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this), new CreationExtrasProvider(null, this));
    private SwitchButton msgSwitch;

    private final AntiHarassmentViewModel getViewModel() {
        return (AntiHarassmentViewModel) this.viewModel$delegate.getValue();
    }

    private final void setupMsgSwitch() {
        View msgSwitchView = findViewById(R.id.accept_stranger_msg_layout);
        ((TextView) msgSwitchView.findViewById(R.id.tips_tv)).setText(App.getStringRes(R.string.accept_stranger_msg_tip));
        ((TextView) msgSwitchView.findViewById(R.id.include_setting_switch_tv)).setText(App.getStringRes(R.string.accept_stranger_msg));
        View findViewById = msgSwitchView.findViewById(R.id.include_setting_switch_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.msgSwitch = (SwitchButton) findViewById;
        LiveData liveData = getViewModel().getSwitchState();
        // Maps the LiveData value to the switch: only 1 means checked, and null or any other
        // number means unchecked.
        final class SwitchStateCallback extends Lambda implements Function1 {
            SwitchStateCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((Integer) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(Integer state) {
                SwitchButton switchButton = AntiHarassmentActivity.this.msgSwitch;
                if (switchButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mMsgSwitch");
                    switchButton = null;
                }
                boolean checked = false;
                if (state != null && state.intValue() == 1) {
                    checked = true;
                }
                switchButton.setChecked(checked);
            }
        }
        SwitchStateCallback switchStateCallback = new SwitchStateCallback();
        // Observing with this activity as the LifecycleOwner delivers values only while the
        // activity is started. The observer is dropped when the activity is destroyed.
        liveData.observe(this, new LiveDataFunctionObserver(switchStateCallback));
    }

    private final void fetchSettings() {
        getViewModel().fetchSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_harassment);
        ToolbarUtils.setBackButton(getToolbar(), this, LocalizedStrings.getInstance().getString(R.string.anti_harassment), navClickListener);
        // The observer must be in place before fetchSettings runs, so that the fetched state
        // reaches the switch.
        setupMsgSwitch();
        fetchSettings();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AntiHarassmentViewModel antiHarassmentVm = getViewModel();
        SwitchButton switchButton = this.msgSwitch;
        if (switchButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mMsgSwitch");
            switchButton = null;
        }
        // Saves on every pause, even when the switch was not touched. Checked is sent as 1 and
        // unchecked as 0, the same encoding the observer reads.
        antiHarassmentVm.saveSwitchState(switchButton.isChecked() ? 1 : 0);
    }
}
