/*
 * A Hilt entry-point activity that shows the privacy settings screen in Compose, with a back
 * action that finishes the activity.
 */
package com.quavovo.solrivo.function.user_page.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrivacySettingActivity : Hilt_PrivacySettingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Calling super first lets the generated Hilt base class inject before content is set.
        super.onCreate(savedInstanceState)
        setContent {
            PrivacySettingsScreen.renderScreen(
                onClickBack = { finish() }
            )
        }
    }
}
