package com.quavovo.solrivo.function.make_friends.search

import android.os.Bundle
import androidx.activity.compose.setContent
import app.report.EnterSource
import app.live3.LiveRoomController
import com.km.core.base.BasicActivity
import app.navigation.openUserPageWithSceneDefaults
import com.therouter.TheRouter

class SearchActivity : BasicActivity() {

    private val viewModel: LiveRoomController by lazy {
        // Looked up on first use; the !! throws if no LiveRoomController is registered.
        TheRouter.get(LiveRoomController::class.java)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Clicking an item enters that user's live room, reported with the search-recommend
            // source.
            FriendSearchPage.searchContainer(
                onBack = { finish() },
                onResult = { item ->
                    if (item is SearchViewModel.SearchResultUser) {
                        // Only user results open a profile; other result types are ignored.
                        openUserPageWithSceneDefaults(uid = item.uid)
                    }
                },
                onItemClick = { user ->
                    viewModel.gotoLive(
                        user.uid,
                        user.isLock,
                        source = EnterSource.SEARCH_RECOMMEND.value
                    )
                }
            )
        }
    }

}
