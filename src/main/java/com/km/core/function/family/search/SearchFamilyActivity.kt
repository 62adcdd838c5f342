/*
 * Shows the family search screen inside the themed, fixed-density Compose wrappers and connects
 * its callbacks to the view model. The screen reads the view model's shared state object. Tapping
 * a result opens the family home page, joining sends a follow request for that family, and cancel
 * closes the activity.
 */
package com.km.core.function.family.search

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.km.core.base.BasicActivity
import app.design.ThemedContent
import app.navigation.navTo
import app.media.ui.ProvideFixedDensity

class SearchFamilyActivity : BasicActivity() {


    private val viewModel by viewModels<SearchViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ThemedContent {
                ProvideFixedDensity {
                    FamilySearchScreen.SearchContent(
                        state = viewModel.recommendState,
                        onLoadMore = viewModel::loadMore,
                        onSearch = viewModel::search,
                        onCancel = { finish() },
                        onItemClick = {
                            navTo("/family/home_page") {
                                // Passes the tapped result's family id to the home page under this
                                // key.
                                withString("fid_key", it.fid)
                            }
                        },
                        onJoin = {
                            viewModel.applyFollow(it.fid)
                        }
                    )
                }
            }
        }
    }

}
