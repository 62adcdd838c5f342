/*
 * A Hilt entry-point activity whose Compose content is PrivacySettingScreen.ScreenContent, which
 * is given a back callback.
 */
package com.quavovo.solrivo.function.user_page.setting

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

// 积分管理界面 一个简单的Activity类
@AndroidEntryPoint
class ScoreManageActivity : Hilt_ScoreManageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The back callback only finishes this activity. It does no cleanup of its own.
            PrivacySettingScreen.ScreenContent(
                onClickBack = {
                    finish()
                }
            )
        }
    }

}
