/*
 * Holds eleven values captured for one settings-panel render call and, when invoked with a
 * Composer and an Integer, passes all of them unchanged to
 * SettingPanelKt.renderBlacklistScreenUpdate and returns its result. Instances keep no other
 * state, so the same call can be repeated with identical inputs.
 */
package com.quavovo.solrivo.function.user_page.setting;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

public final class SettingPageRenderer implements Function2 {

    public final SettingPanelKt pageState;

    public final Modifier modifier;

    public final SettingViewModel.BlackListPageState settingsState;

    public final kotlin.jvm.functions.Function0 onBack;

    public final kotlin.jvm.functions.Function0 onSave;

    public final kotlin.jvm.functions.Function1 onNameChange;

    public final kotlin.jvm.functions.Function1 onAvatarChange;

    public final kotlin.jvm.functions.Function0 onLogout;

    public final kotlin.jvm.functions.Function0 onDelete;

    public final int titleRes;

    public final int flags;

    /**
     * Arguments are stored as given, and invoke forwards them in the same order, so any change to
     * the render method's parameter list must be mirrored here.
     */
    public SettingPageRenderer(SettingPanelKt settingPanelKt, Modifier modifier2, SettingViewModel.BlackListPageState blackListPageState, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function0 function03, kotlin.jvm.functions.Function0 function04, int i, int i2) {
        this.pageState = settingPanelKt;
        this.modifier = modifier2;
        this.settingsState = blackListPageState;
        this.onBack = function0;
        this.onSave = function02;
        this.onNameChange = function1;
        this.onAvatarChange = function12;
        this.onLogout = function03;
        this.onDelete = function04;
        this.titleRes = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer; other types fail with
        // ClassCastException.
        return SettingPanelKt.renderBlacklistScreenUpdate(this.pageState, this.modifier, this.settingsState, this.onBack, this.onSave, this.onNameChange, this.onAvatarChange, this.onLogout, this.onDelete, this.titleRes, this.flags, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
    }
}
