package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import app.navigation.getString
import w1.d0_2

object LanguageSettingItems {
    val langSelectItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.lang_select))
    }
    val langZhItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.lang_zh))
    }
    val langViItem: @Composable () -> Unit = {
        d0_2.a(stringResource(R.string.lang_vi))
    }
    /**
     * Unlike its siblings, this label is read with util.getString, not stringResource from the
     * current composition.
     */
    val langEnItem: @Composable () -> Unit = {
        d0_2.a(getString(R.string.lang_en))
    }
}
