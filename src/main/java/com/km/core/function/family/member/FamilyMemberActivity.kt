/*
 * Hosts the family-member screen. onCreate sets Compose content that provides the current user id,
 * a fixed density and the app theme, then wires FamilyMemberScreen to the activity's view model
 * and to navigation calls.
 */
package com.km.core.function.family.member

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import app.design.ThemedContent
import app.media.ui.LocalCount
import app.media.ui.ProvideFixedDensity
import app.navigation.openC2Chat
import app.navigation.openUserPageWithSceneDefaults
import com.km.core.base.BasicActivity
import datastore.userDrivenFlow

class FamilyMemberActivity : BasicActivity() {

    private val viewModel: FamilyMemberViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // This value is re-collected on each emission of userDrivenFlow, and a null user id
            // falls back to 0 before it is provided as LocalCount.
            val userId = userDrivenFlow.collectAsState().value ?: 0
            CompositionLocalProvider(LocalCount provides userId) {
                ProvideFixedDensity {
                    ThemedContent {
                        // Back closes the activity, and a member tap opens that member's user
                        // page. Private chat opens a chat by the member's uid, while retry and
                        // paging call the view model's refresh and loadMore.
                        FamilyMemberScreen.Screen(
                            state = viewModel.memberSource,
                            onBack = {
                                finish()
                            },
                            onItemClick = { member ->
                                openUserPageWithSceneDefaults(this@FamilyMemberActivity, member.uid)
                            },
                            onPrivateChat = { member ->
                                openC2Chat(member.uid)
                            },
                            onRetry = viewModel::refresh,
                            onLoadMore = viewModel::loadMore
                        )
                    }
                }
            }
        }
    }
}
