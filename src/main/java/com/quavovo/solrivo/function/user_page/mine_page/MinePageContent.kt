/*
 * Renders the "Mine" profile page from a MinePageState snapshot as one vertically scrolling
 * column. From top to bottom it shows a top bar with sign-in and more, a header with avatar, bio,
 * edit, home-page entry, ID chip and badge, a sideways-scrolling row of counts, the VIP card, the
 * wallet, an optional game list and the service grid. The composable keeps no state of its own
 * except scroll positions. It only reads the state it is given and sends every tap handler wired
 * here to a Callbacks instance, which defaults to NoOp so that taps do nothing until the host
 * supplies overrides.
 */
package com.quavovo.solrivo.function.user_page.mine_page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.design.Theme
import app.mine.GameList
import app.mine.MinePageGameState
import app.mine.MinePageState
import app.mine.MinePage
import app.mine.VipCard
import app.mine.WalletSection
import app.userhead.UserHeadByUrl
import app.mine.UserPageLabels
import app.media.ui.TopBars
import app.exitdialog.FamilyPanel
import app.media.ui.throttledClickable

/**
 * Content of the "Mine" page.
 *
 * All click events are routed through [Callbacks]; the host owns the actions.
 */
object MinePageContent {

    /**
     * A light gray drawn behind the whole page column, under all sections.
     */
    private val BackgroundColor = Color(0xFFF5F5F5)

    /**
     * Each method has an empty default body, so a host overrides only the taps it cares about and
     * any other tap is silently ignored.
     */
    interface Callbacks {
        fun onClickOpenVip() {}
        fun onClickRecharge() {}
        fun onClickMall() {}
        // The badge parameter is nullable and receives state.badge as it stands, so
        // implementations must handle null.
        fun onClickBadge(badge: FamilyPanel.FamilyTagUiState?) {}
        // On this page it is called only when the user ID is nonzero, so implementations never see
        // 0 from here.
        fun onClickCopyId(id: Int) {}
        fun onClickEdit() {}
        fun onClickLiveSetting() {}
        fun onClickFans() {}
        fun onClickHomePage() {}
        // Receives the game entry that GameList reports as tapped.
        fun onClickGame(game: MinePageGameState) {}
        fun onClickSignIn() {}
        fun onClickFollow() {}
        fun onClickPackage() {}
        fun onClickLocationService() {}
        fun onClickWink() {}
        fun onClickMore() {}
    }

    /**
     * Overrides nothing, so when the host passes no callbacks the page still renders fully but
     * every tap is a no-op.
     */
    private val NoOp = object : Callbacks {}

    /**
     * A pill-shaped chip showing the user ID with a copy icon, where the whole chip is a single
     * throttled click target.
     */
    @Composable
    private fun UserIdCopy(modifier: Modifier = Modifier, id: Int, onClick: () -> Unit) {
        // The modifier order matters. Clip comes first so the ripple and background stay inside
        // the fully rounded shape, since a 50 percent radius gives semicircular ends. Padding
        // comes last so the tinted background also covers the padded area around the content.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(50))
                .throttledClickable(indication = ripple(), onClick = { onClick() })
                .background(Color(0xFF858693).copy(alpha = 0.1f))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the raw Int with no formatting, so an ID of 0 appears as "ID:0" even
                // though tapping it copies nothing.
                Text(
                    text = "ID:$id",
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp),
                )
                // Decorative icon with no content description; the text beside it carries the
                // meaning.
                Image(
                    painter = painterResource(R.drawable.video_icon_copy),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 2.dp)
                        .size(15.dp)
                )
            }
        }
    }

    /**
     * Stateless entry point: the host must pass a new MinePageState to change what is shown, and
     * the callbacks instance is captured by the click lambdas and method references on each
     * composition.
     */
    @Composable
    fun MinePageContent(
        modifier: Modifier = Modifier,
        state: MinePageState,
        callbacks: Callbacks = NoOp,
    ) {

        // The background is applied before verticalScroll, so it paints the full viewport rather
        // than only the scrolled content. The whole page scrolls as one unit, with the count row
        // scrolling sideways inside it.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(BackgroundColor)
                .verticalScroll(rememberScrollState()),
        ) {
            // ===== Top bar: sign-in | more =====
            TopBars.ActionBar(Modifier.padding(horizontal = 15.dp), Color.Transparent) {
                // The sign-in icon is tinted with the theme's primary text color and uses an
                // unbounded ripple because the icon has no background of its own.
                Image(
                    painter = painterResource(R.drawable.nav_icon_qd_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .throttledClickable(
                            indication = ripple(bounded = false),
                            onClick = { callbacks.onClickSignIn() },
                        ),
                    colorFilter = ColorFilter.tint(Theme.colors.textPrimary),
                )
                // Fixed 20dp gap between the sign-in and more icons inside the action bar.
                Spacer(modifier = Modifier.width(20.dp))
                Image(
                    painter = painterResource(R.drawable.nav_icon_more_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .throttledClickable(
                            indication = ripple(bounded = false),
                            onClick = { callbacks.onClickMore() },
                        ),
                    colorFilter = ColorFilter.tint(Theme.colors.textPrimary),
                )
            }
            // ===== Header: avatar | (nickname + home page, ID + badge), top to bottom =====
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Fixed 80dp avatar loaded from state.avatar; the column beside it takes the
                // remaining width.
                UserHeadByUrl(
                    modifier = Modifier.size(80.dp),
                    url = state.avatar
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    // Row 1 puts the bio and edit icon in a weighted inner row, which is measured
                    // after the home-page entry and gets only the width left over. A long bio is
                    // therefore ellipsized instead of pushing the home-page entry out of view.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Row 1: bio + edit
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f, fill = false)
                                .padding(end = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Limited to one line and ellipsized, for example a long bio ends in
                            // "…" before the edit pen; the text shown is state.bio, not a
                            // nickname.
                            Text(
                                text = state.bio,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Theme.colors.textPrimary,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                            Spacer(modifier = Modifier.width(4.dp))
                            // The edit pen is part of the weighted row, so it follows the bio text
                            // and can be squeezed along with it.
                            Image(
                                painter = painterResource(R.drawable.nav_icon_pen_default),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .throttledClickable(
                                        indication = ripple(bounded = false),
                                        onClick = { callbacks.onClickEdit() },
                                    ),
                            )
                        }
                        // Home page entry
                        Row(
                            modifier = Modifier.throttledClickable(
                                indication = ripple(bounded = false),
                                onClick = { callbacks.onClickHomePage() },
                            ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The label and the arrow below share 60 percent alpha of the primary
                            // text color, so the entry reads as secondary to the bio.
                            Text(
                                text = stringResource(R.string.home_page),
                                style = TextStyle(
                                    color = Theme.colors.textPrimary.copy(alpha = 0.6f),
                                    fontSize = 12.sp,
                                ),
                            )
                            Spacer(modifier = Modifier.width(2.dp))
                            Image(
                                painter = painterResource(R.drawable.video_icon_jzclick_def),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(9.dp),
                                colorFilter = ColorFilter.tint(Theme.colors.textPrimary.copy(alpha = 0.6f)),
                            )
                        }
                    }
                    // Fixed 12dp gap between the bio row and the ID and badge row.
                    Spacer(modifier = Modifier.height(12.dp))
                    // Row 2: id + badge
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The chip is always clickable and shows its ripple, but the guard below
                        // means a zero ID produces no callback.
                        UserIdCopy(
                            id = state.userId,
                            onClick = {
                                // An ID of 0 is not copied
                                if (state.userId != 0) {
                                    callbacks.onClickCopyId(state.userId)
                                }
                            },
                        )
                        // The badge receives the throttled click modifier from outside, and the
                        // tap passes state.badge through unchanged, null included.
                        FamilyPanel.Content(
                            Modifier.throttledClickable(onClick = { callbacks.onClickBadge(state.badge) }),
                            state.badge,
                        )
                    }
                }
            }

            // ===== Three counts (wink / follow / fans) =====
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each CountLabel takes a label slot, a value slot and a click handler. The method
                // reference binds the current callbacks object, and the count is shown as a plain
                // integer string, for example 1200 shows as "1200".
                UserPageLabels.CountLabel(
                    { Text(text = stringResource(R.string.wink)) },
                    { Text(text = state.winkCount.toString()) },
                    callbacks::onClickWink,
                )
                UserPageLabels.CountLabel(
                    { Text(text = stringResource(R.string.follow)) },
                    { Text(text = state.followCount.toString()) },
                    callbacks::onClickFollow,
                )
                UserPageLabels.CountLabel(
                    { Text(text = stringResource(R.string.fans)) },
                    { Text(text = state.fansCount.toString()) },
                    callbacks::onClickFans,
                )
            }
            // Fixed 25dp gap between the count row and the VIP card.
            Spacer(modifier = Modifier.height(25.dp))

            // ===== VIP privilege card =====
            VipCard(
                Modifier.padding(horizontal = 15.dp),
                state.vipExpireTime,
                callbacks::onClickOpenVip,
            )
            // Fixed 15dp gap between the VIP card and the wallet.
            Spacer(modifier = Modifier.height(15.dp))

            // ===== Wallet block =====
            WalletSection(
                Modifier.padding(horizontal = 15.dp),
                state.coin,
                callbacks::onClickRecharge,
            )

            // ===== Games, only when there are any =====
            if (state.games.isNotEmpty()) {
                // The spacer sits inside the condition, so an empty game list leaves a single 25dp
                // gap between the wallet and the service grid rather than two.
                Spacer(modifier = Modifier.height(25.dp))
                GameList(
                    gameList = state.games,
                    onClickGame = callbacks::onClickGame,
                )
            }
            // Always present, so it separates the grid from either the game list or the wallet.
            Spacer(modifier = Modifier.height(25.dp))

            // ===== Service grid =====
            MinePage(
                Modifier.padding(horizontal = 15.dp),
                state.locationEndTime,
                onClickMall = callbacks::onClickMall,
                onClickPackage = callbacks::onClickPackage,
                onClickLiveSetting = callbacks::onClickLiveSetting,
                onClickLocationService = callbacks::onClickLocationService,
            )
            // Fixed 40dp of padding at the bottom, so the service grid can scroll clear of the
            // bottom edge.
            Spacer(modifier = Modifier.height(40.dp))
        }
    }
}
