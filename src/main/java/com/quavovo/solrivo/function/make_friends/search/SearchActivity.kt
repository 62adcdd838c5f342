/*
 * Hosts the friend search screen in Compose and routes its callbacks: cancel closes the activity,
 * a user result opens that user's page, and a live-room tap enters the room tagged with the
 * search-recommend source.
 */
package com.quavovo.solrivo.function.make_friends.search

import android.os.Bundle
import androidx.activity.compose.setContent
import app.report.EnterSource
import app.liveroom.LiveRoomController
import com.km.core.base.BasicActivity
import app.navigation.openUserPageWithSceneDefaults

class SearchActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            FriendSearchPage.searchContainer(
                onClickCancel = { finish() },
                onClickSearchResult = { item ->
                    if (item is SearchViewModel.SearchResultUserType) {
                        openUserPageWithSceneDefaults(uid = item.uid)
                    }
                },
                onClickLiveRoom = { user ->
                    LiveRoomController.enterRoom(user.uid, EnterSource.SEARCH_RECOMMEND.value)
                }
            )
        }
    }

}
