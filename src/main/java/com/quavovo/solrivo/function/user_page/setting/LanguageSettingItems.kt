/*
 * Holds ready-made composable labels for a language picker; each lambda draws one Text holding a
 * localized string.
 */
package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.km.solrivo.R
import app.navigation.getString
import androidx.compose.material3.Text

object LanguageSettingItems {
    val langSelectItem: @Composable () -> Unit = {
        Text(stringResource(R.string.lang_select))
    }
    val langZhItem: @Composable () -> Unit = {
        Text(stringResource(R.string.lang_zh))
    }
    val langViItem: @Composable () -> Unit = {
        Text(stringResource(R.string.lang_vi))
    }
    /**
     * Unlike the other items, this label's text comes from the imported getString helper rather
     * than from stringResource.
     */
    val langEnItem: @Composable () -> Unit = {
        Text(getString(R.string.lang_en))
    }
}
