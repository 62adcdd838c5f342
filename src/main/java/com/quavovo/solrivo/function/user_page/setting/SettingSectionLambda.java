package com.quavovo.solrivo.function.user_page.setting;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Packs a SettingsPage scope, a Modifier, a SettingViewModel.SettingUiActions, one Function0,
 * seven Function1 callbacks and three ints into a Kotlin Function2 of a Composer and an Integer.
 * invoke() forwards them to SettingsPage.settingsContent and returns its result.
 */
public final class SettingSectionLambda implements Function2 {
    public final int changed;
    public final int changed1;
    public final int defaultBits;
    public final SettingsPage scope;
    public final Modifier modifier;
    public final SettingViewModel.SettingUiActions uiActions;
    public final Function0 onAccountClick;
    /**
     * Unlike the other click handlers here, this one and the six callbacks after it are Function1,
     * so each takes one argument.
     */
    public final Function1 onPrivacyClick;
    public final Function1 onNotificationClick;
    public final Function1 onLanguageChange;
    public final Function1 onLogout;
    public final Function1 onScoreClick;
    public final Function1 onBackClick;
    public final Function1 onRefresh;

    /**
     * The lone Function0 becomes onAccountClick, and function1 to function17 fill the seven
     * Function1 fields in declaration order.
     */
    public SettingSectionLambda(SettingsPage $this$SettingsPage, Modifier $this$SettingsPage2, SettingViewModel.SettingUiActions settingUiActions, Function0 function0, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, int i, int i2, int i3) {
        this.scope = $this$SettingsPage;
        this.modifier = $this$SettingsPage2;
        this.uiActions = settingUiActions;
        this.onAccountClick = function0;
        this.onPrivacyClick = function1;
        this.onNotificationClick = function12;
        this.onLanguageChange = function13;
        this.onLogout = function14;
        this.onScoreClick = function15;
        this.onBackClick = function16;
        this.onRefresh = function17;
        this.changed = i;
        this.changed1 = i2;
        this.defaultBits = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Argument order must match settingsContent: the stored values, then the three ints, then
        // the Composer and the unboxed Integer. A non-Integer obj2 throws ClassCastException.
        return SettingsPage.settingsContent(this.scope, this.modifier, this.uiActions, this.onAccountClick, this.onPrivacyClick, this.onNotificationClick, this.onLanguageChange, this.onLogout, this.onScoreClick, this.onBackClick, this.onRefresh, this.changed, this.changed1, this.defaultBits, (Composer) obj, ((Integer) obj2).intValue());
    }
}
