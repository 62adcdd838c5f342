package com.quavovo.solrivo.function.user_page.setting

import a2.m_2

import i2.c_2

import com.km.solrivo.R

import n3.i_2

import w1.d0_2

/**
 * Holds one process-wide lambda, so every reader gets the same instance rather than a new one each
 * time.
 */
internal object SettingComposableSingletons {
    @JvmField
    var lambda: Function2<m_2, Int, Unit> = c_2.c(
        1543704430,
        false,
        object : Function2<m_2, Int, Unit> {
            override fun invoke(composer: m_2, changed: Int) {
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 3) == 2 && composer.j()) {
                    composer.K()
                } else {
                    // Only the label text is set, from change_bound_mobile_phone_number. Every
                    // other argument is passed as null, zero or false.
                    d0_2.a(
                        i_2.a(R.string.change_bound_mobile_phone_number, composer, 0), null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
        }
    ) as Function2<m_2, Int, Unit>
}
