/*
 * Declares a lyric-selection screen whose click, EventBus and seek-bar callbacks all have empty
 * bodies, so none of them react. DEFAULT_HOLDER is a shared DefaultHolder built through the
 * constructor that takes a Kotlin DefaultConstructorMarker.
 */
package com.quavovo.solrivo.activity;

import android.view.View;
import android.widget.SeekBar;

import com.km.core.base.BasicActivity;

import lifecycle2.EventBus;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**歌词选择*/

public final class SelectLyricActivity extends BasicActivity implements View.OnClickListener, EventBus.EventListener, android.widget.SeekBar.OnSeekBarChangeListener {
    public static final DefaultHolder DEFAULT_HOLDER = new DefaultHolder(null);

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onEvent(EventBus.BusEvent event) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static final class DefaultHolder {
        private DefaultHolder() {
        }

        /**
         * The marker argument is ignored and only delegates to the private constructor, so passing
         * null, as DEFAULT_HOLDER does, is enough.
         */
        public DefaultHolder(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
