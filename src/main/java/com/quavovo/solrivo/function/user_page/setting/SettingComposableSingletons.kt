package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.Composer

import androidx.compose.runtime.internal.composableLambdaInstance

import com.km.solrivo.R

import androidx.compose.ui.res.stringResource

import androidx.compose.material3.Text

/**
 * Holds one process-wide lambda, so every reader gets the same instance rather than a new one each
 * time.
 */
internal object SettingComposableSingletons {
    @JvmField
    var lambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
        1543704430,
        false,
        object : Function2<Composer, Int, Unit> {
            override fun invoke(composer: Composer, changed: Int) {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the label text is set, from change_bound_mobile_phone_number. Every
                    // other argument keeps its default.
                    Text(stringResource(R.string.change_bound_mobile_phone_number))
                }
            }
        }
    ) as Function2<Composer, Int, Unit>
}
