package com.quavovo.solrivo.function.user_page.setting;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Packs a SettingsScreen scope, a Modifier, the view model, twelve callbacks and three int values
 * into a Kotlin Function2 of a Composer and an Integer. invoke() forwards everything, with its two
 * arguments cast and unboxed, to SettingsScreen.renderSettingsWithDefaults and returns its result.
 */
public final class SettingScreenLambda2 implements Function2 {
    /**
     * Passed through unchanged as the first of the three trailing ints.
     */
    public final int changed;
    public final int changed1;
    /**
     * Passed through as the third trailing int.
     */
    public final int defaultBits;
    public final SettingsScreen scope;
    public final Modifier modifier;
    public final SettingViewModel uiState;
    public final Function0 onAccountClick;
    public final Function1 onLanguageChange;
    public final Function0 onLogout;
    public final Function0 onScoreClick;
    public final Function0 onBackClick;
    public final Function0 onRefresh;
    public final Function0 onResetClick;
    public final Function0 onConfirmClick;
    public final Function0 onCancelClick;
    public final Function0 onHelpClick;
    public final Function0 onPrivacyClick;
    public final Function0 onNotificationClick;

    /**
     * Callbacks are assigned by position. The only Function1 becomes onLanguageChange, and the
     * last two Function0 values become onPrivacyClick and onNotificationClick. The ints i, i2 and
     * i3 are stored in the order changed, changed1, defaultBits.
     */
    public SettingScreenLambda2(SettingsScreen $this$SettingsScreen, Modifier $this$SettingsScreen2, SettingViewModel settingViewModel, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, int i, int i2, int i3) {
        this.scope = $this$SettingsScreen;
        this.modifier = $this$SettingsScreen2;
        this.uiState = settingViewModel;
        this.onAccountClick = function0;
        this.onLanguageChange = function1;
        this.onLogout = function02;
        this.onScoreClick = function03;
        this.onBackClick = function04;
        this.onRefresh = function05;
        this.onResetClick = function06;
        this.onConfirmClick = function07;
        this.onCancelClick = function08;
        this.onHelpClick = function09;
        this.onPrivacyClick = function010;
        this.onNotificationClick = function011;
        this.changed = i;
        this.changed1 = i2;
        this.defaultBits = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 an Integer. A null obj2 throws on intValue(), and a
        // wrong type throws ClassCastException.
        return SettingsScreen.renderSettingsWithDefaults(this.scope, this.modifier, this.uiState, this.onAccountClick, this.onLanguageChange, this.onLogout, this.onScoreClick, this.onBackClick, this.onRefresh, this.onResetClick, this.onConfirmClick, this.onCancelClick, this.onHelpClick, this.onPrivacyClick, this.onNotificationClick, this.changed, this.changed1, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
    }
}
