/*
 * Hosts the visit page in Compose. It observes the shared user state, exposes VIP status to the
 * composable tree through a composition local, and wires back and user-click callbacks to activity
 * actions.
 */
package com.quavovo.solrivo.function.visit_page

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import dagger.hilt.android.AndroidEntryPoint
import app.media.ui.LocalVipStatus
import app.media.ui.VipStatus
import app.navigation.openUserPageWithSceneDefaults
import app.util.UserInfoState

@AndroidEntryPoint
class VisitActivity : Hilt_VisitActivity() {
    private val viewModel: VisitViewModel by viewModels<VisitViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val vip by UserInfoState.userState.collectAsState()
            // A null user state falls back to NoVip, so composables under this provider always
            // read a non-null status.
            CompositionLocalProvider(
                LocalVipStatus provides (vip ?: VipStatus.NoVip)
            ) {
                VisitPageScreen.VisitPageWithViewModel(
                    onClickBack = { finish() },
                    onClickUser = { uid, page ->
                        this.openUserPageWithSceneDefaults(uid, page)
                    }
                )
            }
        }
    }
}
