/*
 * Provides two Compose lambdas for the find-people screen: a list footer row and a full-screen
 * preview. The footer lambda hands its LazyItemScope receiver to renderItem, which draws one
 * centred 12sp caption. The preview lambda builds a FindPeopleViewState filled with sample filters
 * and users and passes it to FindPeopleScreen, so the screen renders without the view model or
 * network.
 */
package com.km.core.function.map.find_people

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.navigation.stringResource
import app.userhead.UserHeadState
import com.km.core.R
import com.km.core.function.map.makefriend.MapApi

object FindPeopleComposables {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        FindPeopleItemContent.renderItem(scope = this)
    }


    val previewContent: @Composable () -> Unit = {
        FindPeopleScreenContent.renderScreen()
    }

    object FindPeopleItemContent{
        @Composable fun renderItem(scope: LazyItemScope){
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.Center){
                // The caption colour is the theme text colour at alpha 0.5, so it follows theme
                // changes.
                val color = Theme.colors.text.copy(alpha = 0.5f)
                Text(text = stringResource(R.string.only_show_20),
                    modifier = Modifier
                        .padding(vertical = 5.dp),
                    style = TextStyle(
                        color = color,
                        fontSize = 12.sp
                    ))
            }


        }
    }

    object FindPeopleScreenContent{
        @Composable fun renderScreen(){
            // remember keeps this sample state across recompositions; without it each
            // recomposition would rebuild the lists and lose selection changes.
            val state = remember { FindPeopleViewState().apply {
                this.filterOptions.addAll(listOf(
                    FindPeopleViewState.FilterOption(MapApi.UserAttribute(1, "Top")),
                    FindPeopleViewState.FilterOption(MapApi.UserAttribute(2, "Bottom")),
                    FindPeopleViewState.FilterOption(MapApi.UserAttribute(3, "Vers"))
                ))
                // Only the first sample option starts selected.
                this.filterOptions.first().selected = true

                // The range 0..100 is inclusive, so there are 101 users; user 5 gets distanceMeter
                // 205, so distances run from 200 to 300.
                this.users.addAll((0..100).map {
                    FindPeopleViewState.FindPeopleUser(
                        userHeadState = UserHeadState(""),
                        uid = it,
                        otherInfo = "1234234",
                        distanceMeter = 200 + it
                    )
                })
            } }
            FindPeopleScreen(state = state)

        }
    }

}
