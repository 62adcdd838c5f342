/*
 * Packs the settings screen's view model, state and twelve callbacks into a Kotlin Function1 that
 * receives a NavGraphBuilder. invoke() passes all stored values, in a fixed order, together with
 * its cast argument to SettingsScreen.renderNavHostEntry, and returns that call's result.
 */
package com.quavovo.solrivo.function.user_page.setting;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.navigation.NavGraphBuilder;
import navigation.SettingState;

public final class SettingScreenLambda1 implements Function1 {
    /**
     * Holds a SettingViewModel, whatever its field name suggests.
     */
    public final SettingViewModel uiState;
    /**
     * Holds a SettingState.
     */
    public final SettingState uiActions;
    public final Function0 onAccountClick;
    public final Function0 onPrivacyClick;
    public final Function0 onNotificationClick;
    public final Function1 onLanguageChange;
    public final Function0 onLogout;
    public final Function0 onScoreClick;
    public final Function0 onBackClick;
    public final Function0 onRefresh;
    public final Function0 onResetClick;
    public final Function0 onConfirmClick;
    public final Function0 onCancelClick;
    public final Function0 onHelpClick;

    /**
     * Arguments are stored by position. The first three Function0 values become account, privacy
     * and notification, the single Function1 becomes onLanguageChange, and the remaining eight
     * Function0 values become logout, score, back, refresh, reset, confirm, cancel and help.
     */
    public SettingScreenLambda1(SettingViewModel settingViewModel, SettingState settingUiActions, Function0 function0, Function0 function02, Function0 function03, Function1 function1, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011) {
        this.uiState = settingViewModel;
        this.uiActions = settingUiActions;
        this.onAccountClick = function0;
        this.onPrivacyClick = function02;
        this.onNotificationClick = function03;
        this.onLanguageChange = function1;
        this.onLogout = function04;
        this.onScoreClick = function05;
        this.onBackClick = function06;
        this.onRefresh = function07;
        this.onResetClick = function08;
        this.onConfirmClick = function09;
        this.onCancelClick = function010;
        this.onHelpClick = function011;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SettingsScreen.renderNavHostEntry(this.uiState, this.uiActions, this.onAccountClick, this.onPrivacyClick, this.onNotificationClick, this.onLanguageChange, this.onLogout, this.onScoreClick, this.onBackClick, this.onRefresh, this.onResetClick, this.onConfirmClick, this.onCancelClick, this.onHelpClick, (NavGraphBuilder) obj);
    }
}
