/*
 * Draws the search header and result area on a white background below the status bar. A row holds
 * the text field and a cancel label, and below it a region cross-fades when the keyword switches
 * between empty and non-empty. The field's text comes from LocalSearchKeyword, while each edit is
 * sent to state.setKeyword, so the shown text changes only as the provided keyword changes. The
 * result callbacks and onBottomReach are passed straight through to SearchResultStateContent.
 */
package com.quavovo.solrivo.function.make_friends.search

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.media.ui.SearchField

@Composable
    internal fun SearchBarContent(
        modifier: Modifier,
        state: SearchViewModel.SearchState,
        onClickCancel: () -> Unit,
        onClickSearchResult: (SearchViewModel.SearchItem) -> Unit,
        onBottomReach: () -> Unit,
        onLiveRoomClick: (FriendSearchPage.LivingRoomBean) -> Unit
    ) {
        Column(
            modifier = modifier
                .background(Color.White)
                .statusBarsPadding()
        ) {
            // rememberUpdatedState keeps one State whose value is refreshed on each recomposition,
            // so the derived state below always reads the latest keyword.
            val inputString by rememberUpdatedState(LocalSearchKeyword.current)
            // derivedStateOf notifies readers only when emptiness flips; typing "a" then "ab"
            // keeps it true and does not restart the Crossfade.
            val isInputNotEmpty by remember {
                derivedStateOf { inputString.isNotEmpty() }
            }
            //搜索栏
            Row(
                modifier = Modifier
                    .padding(top = 7.dp)
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                //搜索框
                SearchField(
                    modifier = Modifier.fillMaxWidth().weight(1f, false),
                    hint = stringResource(R.string.searh_hint),
                    value = inputString,
                    onValueChange = { query ->
                        state.setKeyword(query)
                    }
                )
                // Fixed gap between the field, which takes the leftover width through a
                // non-filling weight, and the cancel label.
                Spacer(modifier = Modifier.width(20.dp))
                //取消按钮
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false), onClick = {
                            onClickCancel.invoke()
                        }),
                    style = TextStyle(
                        color = Color(0xFF858693),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
            // 2. 搜索结果区域
            Crossfade(
                targetState = isInputNotEmpty,
                modifier = Modifier.fillMaxSize().weight(1f, false),
                label = ""
            ) {
                // Crossfade composes both the old and the new content during the fade, so the flag
                // `it` passed here, not isInputNotEmpty, decides what each layer shows.
                SearchResultStateContent(state, onClickSearchResult, onBottomReach, onLiveRoomClick)(it)
            }
        }
    }
