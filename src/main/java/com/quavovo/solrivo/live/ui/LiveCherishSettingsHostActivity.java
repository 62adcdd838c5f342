/*
 * Lets a host edit the cherish group's name and welcome slogan, then save them. The group comes in
 * as a serializable intent extra and is bound into the two length-limited fields and the
 * nameplate. It is bound again whenever the shared CherishSettingViewModel emits a reloaded group.
 * Confirm checks both fields and calls saveTreasureGroup with the current room id. The saveSuccess
 * observer, gated by saveRequested, shows a toast, and on success reloads the group and closes the
 * screen. TextWatchers keep the character counters in step with every text change, including
 * changes made in code.
 */
package com.quavovo.solrivo.live.ui;

import JNI.pack.LiveRoomJNI;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.live.bean.TreasureGroupInfo;

import bindings.ActivityCherishSettingHostBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.lifecycle.LiveData;

import viewmodel.ViewStoreOwner;

import app.util.ToolbarUtils;
import util.ViewStyler;

import viewmodel.CherishSettingViewModel;

public final class LiveCherishSettingsHostActivity extends BasicActivity implements View.OnClickListener {


    public static final int MAX_LEVEL = 8;

    private ActivityCherishSettingHostBinding binding;

    private String name;
    private String slogan;

    private boolean saveRequested;

    /**
     * Comes from the shared owner rather than this activity, so save and group results are visible
     * to other screens using that owner and may already hold values when observed here.
     */
    private final CherishSettingViewModel viewModel =
            new ViewModelProvider(ViewStoreOwner.Companion.getInstance())
                    .get(CherishSettingViewModel.class);

    private TreasureGroupInfo treasureGroup;

    public static final Companion COMPANION = new Companion(null);

    private void initBinding() {
        binding = (ActivityCherishSettingHostBinding)
                DataBindingUtil.setContentView(this, R.layout.activity_cherish_setting_host);
    }

    private void loadTreasureGroup() {
        if (getIntent() != null) {
            // A missing extra leaves treasureGroup null, and bindTreasureGroup then only calls
            // updateState.
            treasureGroup = (TreasureGroupInfo) getIntent().getSerializableExtra("treasure_group");
            bindTreasureGroup();
        }
    }

    private void setupInputFilters() {
        // The limits match the counters' denominators, 5 and 50. These filters also apply to
        // setText, so a seven-character name from the server is cut to its first five.
        binding.etCherishName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});

        binding.etCherishWelcome.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

        updateState();
    }

    private void initToolbar() {
        ToolbarUtils.setBackButtonWithStyle(getToolbar(), this, App.getStringRes(R.string.cherish_setting),
                navClickListener, com.km.tim.R.style.BlackTitleStyle4);
    }

    private void observeSaveResult() {
        if (viewModel == null) {
            return;
        }
        LiveData<Boolean> data = viewModel.getSaveSuccess();
        if (data != null) {
            data.observe(this, aBoolean->{
                // Ignores null values and any emission not caused by a confirm tap on this screen.
                if (!saveRequested || aBoolean == null) {
                    return;
                }
                // Cleared at once, so a repeat emission of the same value does not show the toast
                // or finish twice.
                saveRequested = false;
                if (aBoolean) {
                    Toast.makeText(getBaseContext(), App.getStringRes(R.string.save_succ), Toast.LENGTH_SHORT).show();
                    if (treasureGroup != null && viewModel != null) {
                        // Reloads the group in the shared ViewModel before finishing, so screens
                        // observing getTreasureGroup receive the saved name and slogan.
                        viewModel.loadTreasureGroup(treasureGroup.getGid());
                    }
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), App.getStringRes(R.string.cherish_save_fail), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void onTreasureGroupChanged(TreasureGroupInfo info) {
        treasureGroup = info;
        bindTreasureGroup();
    }

    private void bindTreasureGroup() {
        if (treasureGroup != null) {
            name = treasureGroup.getName();
            slogan = treasureGroup.getSlogan();
            // These setText calls fire the TextWatchers added in onCreate, which refresh the
            // counters; a three-character name, for example, shows 3/5.
            binding.etCherishName.setText(name);
            binding.etCherishWelcome.setText(slogan);

            binding.cherishNameplate.setData(
                    name,
                    treasureGroup.getFans_level(),
                    true,
                    treasureGroup.getWinner_rank(), 2);
        }
        updateState();
    }

    private void updateState() {
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_cherish_setting_confirm) {
            String name = binding.etCherishName.getText().toString();
            String welcome = binding.etCherishWelcome.getText().toString();

            // Only emptiness is checked, so text made of spaces passes.
            if (name.isEmpty()) {
                Toast.makeText(this, App.getStringRes(R.string.cherish_input_name), Toast.LENGTH_SHORT).show();
                return;
            }
            if (welcome.isEmpty()) {
                Toast.makeText(this, App.getStringRes(R.string.cherish_input_welcome), Toast.LENGTH_SHORT).show();
                return;
            }

            if (viewModel != null) {
                // The room id comes from LiveRoomJNI.parseRoomInfo(), not from the group.
                // saveRequested is set just before the call so that only this request's result is
                // acted on.
                int roomId = LiveRoomJNI.parseRoomInfo().getRoomId();
                saveRequested = true;
                viewModel.saveTreasureGroup(roomId, name, welcome);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String s = "ViewModel LiveCherishSettingsHostActivity ：" + viewModel;
        System.out.print(s);

        // Observed before inflation; delivery waits until the activity is started, by which time
        // binding exists.
        observeSaveResult();
        initBinding();

        // Both watchers are added before loadTreasureGroup, so its setText calls already update
        // the counters.
        binding.etCherishName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvCherishNameCount.setText(s.length() + "/5");
            }
        });

        binding.etCherishWelcome.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tvCherishWelcomeCount.setText(s.length() + "/50");
            }
        });

        initToolbar();
        setupInputFilters();
        // Shows the intent copy at once; the reload and the observer below replace it when the
        // ViewModel emits.
        loadTreasureGroup();

        if (treasureGroup != null && viewModel != null) {
            viewModel.loadTreasureGroup(treasureGroup.getGid());
        }

        if (viewModel != null) {
            // Registered after the reload is requested. If the shared LiveData already holds a
            // group, that group is delivered on start and rebinds the fields.
            LiveData<TreasureGroupInfo> result = viewModel.getTreasureGroup();
            if (result != null) {
                result.observe(this,LiveCherishSettingsHostActivity.this::onTreasureGroupChanged);
            }
        }

        new ViewStyler(binding.clCherishEntry)
                .solid(App.getColorRes(com.km.core.R.color.color_f8f8f8), 0f);
        new ViewStyler(binding.clCherishName)
                .solid(App.getColorRes(com.km.core.R.color.color_f8f8f8), 0f);
        // The confirm button is kept fully opaque; its clicks come to onClick in this activity.
        new ViewStyler(binding.tvCherishSettingConfirm)
                .alpha(1.0f);

        binding.tvCherishSettingConfirm.setOnClickListener(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
