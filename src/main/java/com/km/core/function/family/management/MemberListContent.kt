/*
 * Renders the applying users in ApplyingUsersState as a LazyColumn of 68dp rows, each with an
 * avatar, nickname, application date and two pill buttons. Tapping a row passes the user to
 * onUser. The reject and pass buttons only write the caller's selectedUser and isPass states, so
 * the caller acts on that choice. onClick is handed to LoadMoreEffect on every row to ask for more
 * entries, and placeholder items follow the rows.
 */
package com.km.core.function.family.management

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.media.ui.LoadMoreEffect
import app.media.ui.addPlaceholderItems
import app.userhead.UserHeadByUrl

class MemberListContent(
    private val state: ApplyingUsersState,
    private val onClick: () -> Unit,
    private val onUser: (ApplyingUser) -> Unit,
    private val selectedUser: MutableState<ApplyingUser?>,
    private val isPass: MutableState<Boolean>
) {
    /**
     * This adds items to the given LazyListScope rather than emitting UI directly, so it must run
     * inside a LazyColumn content block, as renderContent does. It receives the constructor values
     * as parameters.
     */
    private fun populateItems(
        state: ApplyingUsersState,
        onClick: () -> Unit,
        onUser: (ApplyingUser) -> Unit,
        selectedUser: MutableState<ApplyingUser?>,
        isPass: MutableState<Boolean>,
        lazyListScope: LazyListScope
    ) {
        val applyingUsers = state.applyingUsers
        // itemsIndexed supplies the position handed to LoadMoreEffect. The size goes in as a
        // lambda, so state.applyingUsers is read again whenever it is evaluated rather than being
        // captured when the item is created.
        lazyListScope.itemsIndexed(applyingUsers) { index, user ->
            // Requests more entries once this item is reached
            LoadMoreEffect(index, { state.applyingUsers.size }, { onClick() })
            // clickable comes before padding, so the whole row, including its 14dp side padding,
            // takes taps and shows the ripple.
            Row(
                modifier = Modifier
                    .height(68.dp)
                    .clickable(
                        interactionSource = null,
                        indication = ripple(),
                        onClick = { onUser(user) }
                    )
                    .padding(
                        horizontal = 14.dp
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val linkUser = user.head
                UserHeadByUrl(
                    modifier = Modifier.size(48.dp),
                    url = linkUser
                )
                Spacer(Modifier.width(10.dp))
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val nickname = user.nick
                        // weight(1f, fill = false) gives the name at most the width left after the
                        // two buttons, and no more than it needs. A long name therefore ends in an
                        // ellipsis instead of pushing the buttons off the row.
                        Text(
                            text = nickname,
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, fill = false)
                                .padding(end = 20.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Theme.colors.primary,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium
                            )
                        )
                        // RoundedCornerShape(50) means 50 percent corners, which gives a pill.
                        // clip comes before clickable so the ripple stays inside the pill. This
                        // inner clickable consumes the tap, so the row's onUser does not fire as
                        // well. Its click stores the user and sets isPass to false, marking a
                        // reject; both writes land before the next recomposition.
                        Box(
                            modifier = Modifier
                                .height(26.dp)
                                .clip(RoundedCornerShape(50))
                                .border(0.5.dp, Theme.colors.primary, RoundedCornerShape(50))
                                .clickable(
                                    interactionSource = null,
                                    indication = ripple(),
                                    onClick = {
                                        selectedUser.value = user
                                        isPass.value = false
                                    }
                                )
                                .padding(horizontal = 20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            val str = stringResource(R.string.reject)
                            Text(
                                text = str,
                                style = TextStyle(
                                    color = Theme.colors.primary,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                        Spacer(Modifier.width(5.dp))
                        // This is the same pill as reject but filled with the theme colour instead
                        // of outlined. Its click stores the user with isPass set to true, marking
                        // a pass.
                        Box(
                            modifier = Modifier
                                .height(26.dp)
                                .clip(RoundedCornerShape(50))
                                .background(Theme.colors.primary)
                                .clickable(
                                    interactionSource = null,
                                    indication = ripple(),
                                    onClick = {
                                        selectedUser.value = user
                                        isPass.value = true
                                    }
                                )
                                .padding(horizontal = 20.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            val approve = stringResource(R.string.pass)
                            Text(
                                text = approve,
                                style = TextStyle(
                                    color = Color.Red,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium
                                )
                            )
                        }
                    }
                    // stringResource inserts this date into the apply_date_s format string.
                    val date = user.date
                    Text(
                        text = stringResource(R.string.apply_date_s, date),
                        style = TextStyle(
                            color = Theme.colors.primary,
                            fontSize = 12.sp
                        )
                    )
                }
            }
        }
        // Placeholders are added after all user rows, so they always sit at the end of the list.
        lazyListScope.addPlaceholderItems(state)
    }

    @Composable
    fun renderContent(loadingStateContainer: BoxScope) {
        val listModifier = Modifier.fillMaxSize()
        // contentPadding applies inside the scrolling area, so the 5dp becomes space before the
        // first item and the 40dp space after the last item, instead of a fixed margin that clips
        // rows.
        val topPaddingPx = PaddingValues(
            top = 5.dp,
            bottom = 40.dp
        )
        LazyColumn(
            modifier = listModifier,
            contentPadding = topPaddingPx
        ) {
            populateItems(
                state,
                onClick,
                onUser,
                selectedUser,
                isPass,
                this
            )
        }
    }

    /**
     * Lets an instance be called as a composable from inside a Box, passing the BoxScope on to
     * renderContent.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        renderContent(scope)
    }
}
