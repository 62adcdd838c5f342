/*
 * Panel for shifting the key and setting the vocal and accompaniment volumes. onFinishInflate
 * calls initViews, which sets the localized labels and routes clicks, seek-bar changes and switch
 * changes to this view. initViews also restores the saved volumes and switch state from
 * ConfigStore. User changes then go to the KroomEffectListener given to setOnKroomEffectListener,
 * and volume changes are also written back to ConfigStore.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.km.core.view.HSingTextXView;
import com.km.core.view.ToastUtils;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;
import com.quavovo.solrivo.widgets.switchbutton.SwitchButton;

import listener.KroomEffectListener;

import config.ConfigStore;

import session.UserSession;

import app.util.LocalizedStrings;

/**
 * K room升降key、人声伴唱音量视图
 */
public class SoundEffectKeyView extends LinearLayout implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener {

    private TextView keyText;
    private SeekBar humanSeekBar;
    private SeekBar musicSeekBar;
    private KroomEffectListener keyListener;
    /**
     * Current key offset; it starts at 0 for each new view, and onClick keeps it between -10 and
     * 10.
     */
    private int keyOffset = 0;
    private SwitchButton switchButton;
    private HSingTextXView scoreView;
    private int pendingValue = 0;
    private LinearLayout bottomLayout;
    /**
     * Read once in initViews to hide or show bottomLayout.
     */
    private boolean hideBottom = false;

    public SoundEffectKeyView(Context context) {
        super(context);
    }

    private void initViews() {
        TextView key = (TextView) findViewById(R.id.tv_rise_reduce_key);
        key.setText(LocalizedStrings.getInstance().getString(R.string.rise_reduce_key));
        TextView human = (TextView) findViewById(R.id.tv_human_voice);
        human.setText(LocalizedStrings.getInstance().getString(R.string.human_voice));
        TextView human1 = (TextView) findViewById(R.id.tv_music_voice);
        human1.setText(LocalizedStrings.getInstance().getString(R.string.music_voice));
        findViewById(R.id.dialog_kroom_effect_key_dn).setOnClickListener(this);
        findViewById(R.id.dialog_kroom_effect_key_up)
                .setOnClickListener(this);
        humanSeekBar = (SeekBar) findViewById(R.id.dialog_kroom_effect_human_sb);
        humanSeekBar.setOnSeekBarChangeListener(this);
        musicSeekBar = (SeekBar) findViewById(R.id.dialog_kroom_effect_music_sb);
        musicSeekBar.setOnSeekBarChangeListener(this);
        switchButton.setOnCheckedChangeListener(this);
        scoreView.setOnClickListener(this);
        keyText = (TextView) findViewById(R.id.dialog_kroom_effect_key_tv);
        keyText.setText("0");
        //设置默认选择

        ConfigStore config = ConfigStore.getInstance();
        // Stored volumes map to progress by a factor of 200, so a saved 0.5 becomes progress 100;
        // the cast drops any fraction.
        musicSeekBar.setProgress((int) (config.getMusicVolume() * 200));
        humanSeekBar.setProgress((int) (config.getHumanVolume() * 200));

        // The switch state is stored under a key built from the user id; when no value exists yet,
        // the switch starts checked.
        if (config.contains(ConfigStore.getInstance().getSwitchKey(UserSession.getUid()))) {
            boolean score = ConfigStore.getInstance().getBoolean(ConfigStore.getInstance().getSwitchKey(UserSession.getUid()), true);
            switchButton.setChecked(score);
        } else {
            switchButton.setChecked(true);
        }

        bottomLayout.setVisibility(hideBottom?GONE:VISIBLE);

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean b) {
        if (keyListener != null)
            keyListener.onSwitchChanged(b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_kroom_effect_key_dn:
                // Each tap lowers the offset by one, down to -10; at -10 the tap does nothing and
                // the listener is not called.
                if (keyOffset > -10) {
                    keyOffset--;
                    if (keyListener != null)
                        keyListener.onKeyChanged(keyOffset);
                    // Positive offsets get a plus sign, so 3 shows as +3, while -2 and 0 show as
                    // -2 and 0.
                    keyText.setText((keyOffset > 0 ? "+" : "") + keyOffset);
                }
                break;
            case R.id.dialog_kroom_effect_key_up:
                if (keyOffset < 10) {
                    keyOffset++;
                    if (keyListener != null)
                        keyListener.onKeyChanged(keyOffset);
                    keyText.setText((keyOffset > 0 ? "+" : "") + keyOffset);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据是否评分控制评分按钮和开关的显示
     */
    public void setScore(boolean score) {
        // The score view and the switch both follow the same flag.
        scoreView.setVisibility(score ? View.VISIBLE : View.GONE);
        switchButton.setVisibility(score ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags are handled, and only once a listener is set. The setProgress calls in
        // initViews arrive with fromUser false, so restoring the values neither saves them again
        // nor notifies anyone.
        if (null != keyListener && fromUser) {
            if (seekBar.getId() == R.id.dialog_kroom_effect_human_sb) {
                // Inverse of the factor 200 used in initViews, so progress 100 gives 0.5.
                float volume = progress * 1.0f / 200;
                ConfigStore.getInstance().putFloat("key_k_room_human_volume",volume);
                // The raw volume is saved, but the listener gets at least 0.2: progress 20 saves
                // 0.1 and sends 0.2. Progress 0 also shows the volume-limit toast.
                keyListener.onHumanVolumeChanged(volume < 0.2f ? 0.2f : volume);
                if (progress == 0) {
                    ToastUtils.show(seekBar.getContext(), App.getStringRes(R.string.volume_limite));
                }
            } else {
                float volume = progress * 1.0f / 200;
                ConfigStore.getInstance().putFloat("key_k_room_music_volume",volume);
                // The music volume has no lower limit and is sent as computed.
                keyListener.onMusicVolumeChanged(volume);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 音效监听
     *
     * @param keyListener
     */
    public void setOnKroomEffectListener(KroomEffectListener keyListener) {
        this.keyListener = keyListener;
    }

    public SoundEffectKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
