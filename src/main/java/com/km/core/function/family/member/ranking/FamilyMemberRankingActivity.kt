/*
 * Shows the family member ranking screen in Compose and passes it the tab state from
 * RankingViewModel. The refresh and load-more callbacks call the view model's extension functions
 * on the date state they receive. Back finishes the activity, and tapping a member opens that
 * user's page.
 */
package com.km.core.function.family.member.ranking

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.navigation.openUserPageWithSceneDefaults
import com.km.core.base.BasicActivity

internal class FamilyMemberRankingActivity : BasicActivity() {
    private val viewModel by viewModels<RankingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FamilyMemberRanking.Content(
                state = viewModel.tabState,
                onBack = { finish() },
                onRefresh = { dateState -> with(viewModel) { dateState.refresh() } },
                onLoadMore = { dateState -> with(viewModel) { dateState.loadMore() } },
                onOpenProfile = {
                    openUserPageWithSceneDefaults(this, it.uid)
                }
            )
        }
    }
}
