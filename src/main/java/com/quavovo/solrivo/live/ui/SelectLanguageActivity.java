/*
 * Lets the user pick one of two app languages and apply it. Tapping an option only moves the check
 * mark. The confirm button saves the code, applies it, reports it to the server, broadcasts a quit
 * action, posts a bus event and closes the screen. Check marks are found through languageIds: each
 * id is an ImageView whose tag holds a language code, and that code is compared with the current
 * selection.
 */
package com.quavovo.solrivo.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.km.core.base.BasicActivity;
import com.km.solrivo.R;
import com.quavovo.solrivo.App;

import config.ConfigStore;

import databinding.ActivitySelectLanguageBinding;

import app.util.LanguageHelper;

import lifecycle2.EventBus;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import request.UserSettingRequest;

import app.util.ToolbarUtils;

public final class SelectLanguageActivity extends BasicActivity implements View.OnClickListener {

    private ActivitySelectLanguageBinding binding;
    /**
     * Ids of the ImageViews whose tags carry the language codes. initLanguageConfig looks each one
     * up under the binding's root.
     */
    private final List<Integer> languageIds = CollectionsKt.listOf(
            R.id.ivEnableHandiLanguage,
            R.id.ivEnableEnglishLanguage
    );
    /**
     * Starts at the language in use, so the screen opens with that option checked.
     */
    private String selectedLangCode = LanguageHelper.getLanguageCode();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ToolbarUtils.setTranslucentStatusBar(getWindow());

        ViewDataBinding contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_language);
        Intrinsics.checkNotNullExpressionValue(contentBinding, "setContentView(...)");
        this.binding = (ActivitySelectLanguageBinding) contentBinding;
        initViews();
    }

    private final void initViews() {
        ViewDataBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        ((ActivitySelectLanguageBinding) viewBinding).setClickListener(this);

        ToolbarUtils.setBackButton(this.getToolbar(), this, App.getStringRes(R.string.select_language), navClickListener);

        String sel = this.selectedLangCode;
        Intrinsics.checkNotNullExpressionValue(sel, "selectedLangCode");
        // Only redraws the check marks; passing false means nothing is saved when the screen
        // opens.
        updateSelection(sel, false);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        ViewDataBinding clickBinding = this.binding;
        ActivitySelectLanguageBinding confirmBinding = null;
        if (clickBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            clickBinding = null;
        }

        // The two option rows are matched by identity against the clicked view.
        boolean isLangOption = Intrinsics.areEqual(v, ((ActivitySelectLanguageBinding) clickBinding).languageItemPrimary) || Intrinsics.areEqual(v, ((ActivitySelectLanguageBinding) clickBinding).languageItemSecondary);

        if (isLangOption) {
            Object tagObject = v.getTag();
            // The row's tag is the language code. It has to equal the tag on the matching
            // ImageView for that check mark to light up.
            String tag = (String) tagObject;
            this.selectedLangCode = tag;
            String sel = this.selectedLangCode;
            Intrinsics.checkNotNullExpressionValue(sel, "selectedLangCode");
            this.updateSelection(sel, false);
        } else {
            clickBinding = this.binding;
            if (clickBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            } else {
                confirmBinding = (ActivitySelectLanguageBinding) clickBinding;
            }

            // Confirm saves whichever code was tapped last, or the starting code if no option was
            // tapped.
            if (Intrinsics.areEqual(v, confirmBinding.confirmButton)) {
                String langCode = this.selectedLangCode;
                Intrinsics.checkNotNullExpressionValue(langCode, "selectedLangCode");
                this.updateSelection(langCode, true);
                // finish runs after saveLanguage returns, so the setting is stored and the request
                // sent before this screen closes.
                this.finish();
            }
        }
    }

    private void initLanguageConfig(String currentLang) {
        List languageIds = this.languageIds;

        int index = 0;
        for (Iterator it = languageIds.iterator(); it.hasNext(); ) {
            int index2 = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            int id = ((Number) it.next()).intValue();
            ViewDataBinding viewBinding = this.binding;
            if (viewBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewBinding = null;
            }

            ImageView langView = (ImageView) viewBinding.getRoot().findViewById(id);
            String langTag = (String) langView.getTag();
            // A code matching no tag leaves every option unselected, and duplicate tags would mark
            // each match.
            if (Intrinsics.areEqual(langTag, currentLang)) {
                langView.setBackgroundResource(R.drawable.icon_selected);
            } else {
                langView.setBackgroundResource(R.drawable.icon_unselected);
            }

            index = index2;
        }


    }

    private final void updateSelection(String currentLang, boolean saveAndExit) {
        initLanguageConfig(currentLang);
        // true is passed only from the confirm button.
        if (saveAndExit) {
            saveLanguage(currentLang);
        }
    }

    private void saveLanguage(String lang) {
        // Stores the code under the keu_using_lang key and clears the key_guide_lang flag before
        // the language is applied.
        ConfigStore.getInstance().putString("keu_using_lang", lang);
        ConfigStore.getInstance().putBoolean("key_guide_lang", false);

        LanguageHelper.setLanguage(lang);
        // Reports the choice to the server as the lang setting; no result of send is handled here.
        UserSettingRequest request = new UserSettingRequest(6, "lang", lang, null);
        request.send();

        // The broadcast and the bus event come after LanguageHelper.setLanguage, so their
        // listeners run once the new language is already set.
        sendQuitBroadcast();

        EventBus.getInstance().post(new EventBus.BusEvent(3902));
    }

    private void sendQuitBroadcast() {
        // Sent through the application object with only an action string, so any receiver
        // registered for that action gets it.
        Intent quitIntent = new Intent("com.quavovo.hsing.android.action.QUIT");
        App.getInstance().sendBroadcast(quitIntent);
    }
}
