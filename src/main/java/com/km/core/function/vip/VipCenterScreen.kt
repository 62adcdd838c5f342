/*
 * Builds the Jetpack Compose UI of the VIP centre: a full page and a bottom purchase card that
 * share one privilege pager, a single-choice product row and a buy button. The page reads a
 * VipCenterState from VipViewModel and passes it into the purchase card. Taps write back into that
 * state as the selected index and the checked flags of the products, and a buy tap goes to
 * BannerRepository.purchase with the current Activity. Content and LazyVipLayout build a second
 * layout, a top bar over a privilege pager, whose colours switch with the tapped page. Every pager
 * advances itself on a timer. Failed purchases are reported through AlertDialogs that run a
 * callback when OK is pressed.
 */
package com.km.core.function.vip

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat.nick.UserNick
import app.config.GlobalConfig
import app.navigation.openWebPageWithDefaults
import app.ui.BannerRepository
import app.design.Theme
import app.media.ui.VipStatus
import app.ui.NumberFormatter
import app.user2.toVipType
import app.userhead.UserHead
import app.util.UserManager
import vip.VipCenterSource
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.media.ui.TopBar
import com.km.core.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object VipCenterScreen {

    /**
     * The privileges, one card each, in [VipCenterSource] order: a source's ordinal (the
     * DefaultBannerIndexKey) is the index of its card.
     */
    val privilegeItems: List<PrivilegeItem> = VipCenterSource.entries.map { source ->
        when (source) {
            // The when has no else branch, so a new VipCenterSource entry will not compile until
            // it gets a card here, which keeps exactly one card per source.
            VipCenterSource.VIP_CENTER_ALBUM -> PrivilegeItem(R.string.vip_album_title, R.string.vip_album_subtitle)
            VipCenterSource.VIP_CENTER_BLACKLIST -> PrivilegeItem(R.string.vip_blacklist_title, R.string.vip_blacklist_subtitle)
            VipCenterSource.VIP_CENTER_BUBBLE -> PrivilegeItem(R.string.vip_bubble_title, R.string.vip_bubble_subtitle)
            VipCenterSource.VIP_CENTER_CHAT -> PrivilegeItem(R.string.vip_chat_title, R.string.vip_chat_subtitle)
            VipCenterSource.VIP_CENTER_DISTANCE -> PrivilegeItem(R.string.vip_distance_title, R.string.vip_distance_subtitle)
            VipCenterSource.VIP_CENTER_EXCHANGE_PIC -> PrivilegeItem(R.string.vip_exchange_pic_title, R.string.vip_exchange_pic_subtitle)
            VipCenterSource.VIP_CENTER_GIFT -> PrivilegeItem(R.string.vip_gift_title, R.string.vip_gift_subtitle)
            VipCenterSource.VIP_CENTER_IP -> PrivilegeItem(R.string.vip_ip_title, R.string.vip_ip_subtitle)
            VipCenterSource.VIP_CENTER_LOCATION -> PrivilegeItem(R.string.vip_location_title, R.string.vip_location_subtitle)
            VipCenterSource.VIP_CENTER_LOOK_BACK -> PrivilegeItem(R.string.vip_look_back_title, R.string.vip_look_back_subtitle)
            VipCenterSource.VIP_CENTER_MATCH -> PrivilegeItem(R.string.vip_match_title, R.string.vip_match_subtitle)
            VipCenterSource.VIP_CENTER_MORE_USER -> PrivilegeItem(R.string.vip_more_user_title, R.string.vip_more_user_subtitle)
            VipCenterSource.VIP_CENTER_OFFLINE -> PrivilegeItem(R.string.vip_offline_title, R.string.vip_offline_subtitle)
            VipCenterSource.VIP_CENTER_PENDANT -> PrivilegeItem(R.string.vip_pendant_title, R.string.vip_pendant_subtitle)
            VipCenterSource.VIP_CENTER_PHOTO -> PrivilegeItem(R.string.vip_photo_title, R.string.vip_photo_subtitle)
            VipCenterSource.VIP_CENTER_REDRAW -> PrivilegeItem(R.string.vip_redraw_title, R.string.vip_redraw_subtitle)
            VipCenterSource.VIP_CENTER_SCORE -> PrivilegeItem(R.string.vip_score_title, R.string.vip_score_subtitle)
            VipCenterSource.VIP_CENTER_SNAPSHOT -> PrivilegeItem(R.string.vip_snapshot_title, R.string.vip_snapshot_subtitle)
            VipCenterSource.VIP_CENTER_TIME -> PrivilegeItem(R.string.vip_time_title, R.string.vip_time_subtitle)
            VipCenterSource.VIP_CENTER_TIPS -> PrivilegeItem(R.string.vip_tips_title, R.string.vip_tips_subtitle)
            VipCenterSource.VIP_CENTER_TOP -> PrivilegeItem(R.string.vip_top_title, R.string.vip_top_subtitle)
            VipCenterSource.VIP_CENTER_VIP -> PrivilegeItem(R.string.vip_vip_title, R.string.vip_vip_subtitle)
            VipCenterSource.VIP_CENTER_VISITOR -> PrivilegeItem(R.string.vip_visitor_title, R.string.vip_visitor_subtitle)
            VipCenterSource.VIP_CENTER_WINK -> PrivilegeItem(R.string.vip_wink_title, R.string.vip_wink_subtitle)
        }
    }

    /** Width of the screen in dp. */
    private val screenWidth: Int
        @Composable get() = LocalConfiguration.current.screenWidthDp

    /**
     * The VIP centre page of [VipCenterActivity] ("/vip/center"): the top bar (back, title, the
     * VIP level page) over the purchase card. Dialogs of failed purchases and a failed product
     * load close the page through [onBack], as they close the dialog.
     */
    @Composable
    fun renderVipScreen(onBack: () -> Unit) {
        // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so the same
        // state survives recomposition and configuration changes.
        val viewModel: VipViewModel = viewModel()
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner, the effect starts VipResumeCollector once per owner inside
        // its coroutine, and Compose cancels that coroutine when this page leaves composition.
        LaunchedEffect(lifecycleOwner) {
            VipResumeCollector(lifecycleOwner, context, onBack, viewModel)
        }
        // A missing user counts as zero seconds. For example, a null user or vipSec 0 gives isDark
        // true, while vipSec 3600 gives false; the top bar gets the inverse as its selected flag.
        val isDark = (viewModel.bannerState.selectedUser?.vipSec ?: 0L) <= 0L
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF222222))
        ) {
            drawContent(
                onBack = onBack,
                selected = !isDark,
                onBackClick = { context.openWebPageWithDefaults(GlobalConfig.vipLevelUrl) }
            )
            // The weighted spacer takes all the remaining height, so the purchase card sits at the
            // bottom of the dark page.
            Spacer(Modifier.weight(1f))
            // onShowAllPriceList is null because this already is the full centre, so the "more
            // privileges" link stays hidden.
            renderPurchaseCard(
                bannerState = viewModel.bannerState,
                onBuyClick = { item ->
                    (context as? Activity)?.let {
                        // The purchase call needs an Activity; when the context is not one, the
                        // safe cast yields null and the tap does nothing.
                        BannerRepository.purchase(it, item.productId, viewModel.vipSource)
                    }
                },
                onRenewal = { context.openWebPageWithDefaults(GlobalConfig.vipRenewalUrl) },
                onShowAllPriceList = null
            )
        }
    }

    /**
     * The VIP purchase card of [VipCenterDialogFragment]: the privilege cards (starting at the one
     * the dialog was opened for), the user's VIP time, the VIP products, the buy button, the
     * renewal agreement and, when [onShowAllPriceList] is given, the way to the full VIP centre.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun renderPurchaseCard(
        bannerState: VipCenterState,
        onBuyClick: (PriceItemBean) -> Unit,
        onRenewal: () -> Unit,
        onShowAllPriceList: (() -> Unit)?
    ) {
        // A Box is used so that the progress mark can be drawn over the centre of the column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The user row and its spacer appear only when the state holds a selected user.
                bannerState.selectedUser?.let { user ->
                    renderUserInfo(user, bannerState.avatarLoading)
                    Spacer(Modifier.height(12.dp))
                }

                // coerceIn keeps the first page in range: with the 24 cards, a selectedIndex of 30
                // opens page 23 and -1 opens page 0. initialPage is only read when the pager state
                // is first created, so later index changes do not move the pager.
                val pagerState = rememberPagerState(
                    initialPage = bannerState.selectedIndex.coerceIn(0, privilegeItems.lastIndex),
                    pageCount = { privilegeItems.size }
                )
                // Starts the five-second auto-advance for this pager as soon as the card is
                // composed.
                InfiniteScrollLaunched(pagerState)
                // Each page is keyed by its index, and every card here uses the light face.
                androidx.compose.foundation.pager.HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(130.dp),
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    pageSpacing = 10.dp,
                    key = { it }
                ) { page ->
                    VipCenterCard(
                        item = privilegeItems[page],
                        isSelected = true,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // A tapped card records its page index in the shared state, so it becomes
                        // the index the card opens on next time.
                        bannerState.selectedIndex = page
                    }
                }

                // Below the pager comes the row of products, each taking an equal share of the
                // width.
                Spacer(Modifier.height(15.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // priceItems is assigned by index below, so it has to be a mutable list held
                    // by the state.
                    bannerState.priceItems.forEachIndexed { index, item ->
                        renderPriceItem(
                            item = item,
                            modifier = Modifier.weight(1f)
                        ) {
                            // Only one product is chosen at a time.
                            val items = bannerState.priceItems
                            // The loop walks every product so that exactly the tapped one is left
                            // checked.
                            for (i in items.indices) {
                                val other = items[i]
                                // Only entries whose flag must change are replaced. For example,
                                // with flags [true, false, false] and a tap on index 2, entry 0
                                // becomes false, entry 2 becomes true, and entry 1 keeps its
                                // instance.
                                if (other.checked != (i == index)) {
                                    // Entries are replaced with copies rather than mutated in
                                    // place, so a list that observes writes sees a change.
                                    items[i] = other.copy(checked = i == index)
                                }
                            }
                        }
                    }
                }

                Spacer(Modifier.height(15.dp))
                // With no checked product, checkedItem is null, which dims the button to 40% alpha
                // and disables it.
                val checkedItem = bannerState.priceItems.firstOrNull { it.checked }
                // A user with VIP time left sees the renew label; everyone else, including when
                // there is no user, sees the open-now label.
                val isVipNow = (bannerState.selectedUser?.vipSec ?: 0L) > 0L
                // The button is enabled only when a product is chosen and isDescVisible is false;
                // the same flag draws the spinner over the card, so no purchase can start while it
                // shows.
                Text(
                    text = stringResource(if (isVipNow) R.string.renew else R.string.vip_open_now),
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .fillMaxWidth()
                        .background(
                            if (checkedItem != null) Theme.colors.primary else Theme.colors.primary.copy(alpha = 0.4f),
                            RoundedCornerShape(50)
                        )
                        .clickable(enabled = checkedItem != null && !bannerState.isDescVisible) {
                            // The let still guards against null, although the enabled check
                            // already requires a checked item.
                            checkedItem?.let(onBuyClick)
                        }
                        .padding(vertical = 12.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                )

                // The footer row puts the renewal agreement on the left and the optional link on
                // the right.
                Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The underlined agreement text is shown in every mode and hands the tap to
                    // onRenewal.
                    Text(
                        text = stringResource(R.string.recurring_subscription),
                        modifier = Modifier.clickable(onClick = onRenewal),
                        style = TextStyle(
                            color = Theme.colors.textSecondary,
                            fontSize = 12.sp,
                            textDecoration = TextDecoration.Underline
                        )
                    )
                    // The link shows only when a callback is given, which the dialog does and the
                    // full page does not.
                    if (onShowAllPriceList != null) {
                        Text(
                            text = stringResource(R.string.more_vip_privilege),
                            modifier = Modifier.clickable(onClick = onShowAllPriceList),
                            style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp)
                        )
                    }
                }
            }

            // The spinner is the last child of the Box, so it is drawn above the whole card.
            if (bannerState.isDescVisible) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(36.dp),
                    color = Theme.colors.primary
                )
            }
        }
    }

    /** Avatar, nick and the VIP time left (or, while the user is reloaded, a progress mark). */
    @Composable
    private fun renderUserInfo(user: VipCenterUser, loading: Boolean) {
        // Avatar, then a column of nick and status that takes the rest of the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserHead(
                modifier = Modifier.size(44.dp),
                state = user.userHeadState
            )
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                // The nick is drawn from the user's UserNick state in medium weight at 15 sp.
                UserNick(
                    state = user.userNickState,
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                // Loading takes precedence over the time. When the user is not loading and has no
                // VIP time, nothing appears under the nick.
                if (loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(14.dp),
                        color = Theme.colors.primary,
                        strokeWidth = 2.dp
                    )
                } else if (user.vipSec > 0L) {
                    // The remaining time comes from NumberFormatter, which gets the raw vipSec and
                    // the current context.
                    Text(
                        text = NumberFormatter.formatRemainingTime(user.vipSec, LocalContext.current),
                        style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                    )
                }
            }
        }
    }

    /** One VIP product: its price, framed in the brand colour when chosen. */
    @Composable
    private fun renderPriceItem(item: PriceItemBean, modifier: Modifier, onClick: () -> Unit) {
        // A chosen product gets the brand-coloured frame and text; the others get a light grey
        // frame and the primary text colour.
        val borderColor = if (item.checked) Theme.colors.primary else Color(0xFFE5E5E5)
        Box(
            modifier = modifier
                .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                .clickable(onClick = onClick)
                .padding(vertical = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            // Only the product's price string is drawn, centred in the frame.
            Text(
                text = item.price,
                style = TextStyle(
                    color = if (item.checked) Theme.colors.primary else Theme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }

    /** One privilege card; [isSelected] gives the light face, otherwise the dark one. */
    @Composable
    private fun VipCenterCard(
        item: PrivilegeItem,
        isSelected: Boolean,
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // The subtitle reuses this colour at 70% alpha, so both texts flip together with the card
        // face.
        val textColor = if (isSelected) Color.Black else Color.White
        Column(
            modifier = modifier
                .background(if (isSelected) Color(0xFFF5F5F5) else Color(0xFF222222), RoundedCornerShape(12.dp))
                .clickable(onClick = onClick)
                .padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every card shows the same VIP icon; only the two strings differ between cards.
            Image(
                painter = painterResource(R.drawable.vip_icon),
                contentDescription = null,
                modifier = Modifier.size(40.dp)
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(item.titleResId),
                style = TextStyle(
                    color = textColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(item.subTitleResId),
                style = TextStyle(
                    color = textColor.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            )
        }
    }

    /** A failed purchase: shows [message] and [code]; OK runs [callback]. */
    fun showErrorDialog(context: Context, callback: () -> Unit, message: String, code: Int) {
        // Differs from showConnectErrorDialog only in its title resource.
        showMessageDialog(context, R.string.buy_in_failure, callback, message, code)
    }

    /** The Play billing service failed: shows [message] and [code]; OK runs [callback]. */
    fun showConnectErrorDialog(context: Context, callback: () -> Unit, message: String, code: Int) {
        // Uses the same dialog as a failed purchase, with the billing-error title.
        showMessageDialog(context, R.string.iab_error, callback, message, code)
    }

    /**
     * Both public dialogs end here, so the formatting and the button behaviour are the same for
     * both.
     */
    private fun showMessageDialog(
        context: Context,
        @StringRes title: Int,
        callback: () -> Unit,
        message: String,
        code: Int
    ) {
        // An empty message leaves only the code, for example "(6)", while "Timeout" with code 3
        // gives "Timeout (3)". Because the dialog is not cancelable, back presses and outside taps
        // do not close it, and OK is the only way out.
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(if (message.isEmpty()) "($code)" else "$message ($code)")
            .setCancelable(false)
            .setPositiveButton(R.string.confirm) { dialog, _ ->
                dialog.dismiss()
                // The dialog is dismissed before the callback runs, because the callback may close
                // the page that owns it.
                callback()
            }
            .show()
    }

    /**
     * Lays out the top bar and a privilege pager in a ConstraintLayout and keeps one mode flag
     * that both of them read and the pager's taps rewrite.
     */
    @Composable
    fun Content(
        onBack : () -> Unit = {},
        onClickDesc: () -> Unit = {}
    ) {
        // The result is null when there is no current user; the comparison below treats that the
        // same as any status other than Vip.
        val vipInfo = UserManager.instance.currentUser?.toVipType()

        // Computed only on first composition and restored from saved state afterwards, so later
        // changes to vipInfo do not reset it. It starts true when vipInfo is null or not Vip.
        var isDarkMode by rememberSaveable {
            mutableStateOf(
                vipInfo != VipStatus.Vip
            )
        }

        ConstraintLayout(
            modifier = Modifier.fillMaxSize(),
        ) {
            // createRefs gives one reference to the top bar and one to the pager.
            val (topBar, pager) = createRefs()

            Box(
                modifier = Modifier.constrainAs(topBar) {
                    // Only a horizontal link is set, so the bar's vertical place falls back to the
                    // layout's default.
                    start.linkTo(parent.start)
                }
            ) {
                drawContent(
                    onBack = onBack,
                    selected = isDarkMode,
                    onBackClick = onClickDesc
                )
            }

            // A tap on a card sets the mode from its index parity: page 4 sets it to true and page
            // 3 sets it to false. This recolours the top bar and every card at once.
            LazyVipLayout(
                modifier = Modifier.constrainAs(pager) {
                    start.linkTo(topBar.start)
                },
                selected = isDarkMode,
                onItemClick = {
                     isDarkMode = it % 2 == 0
                }
            )
        }
    }

    /**
     * Scrolls the pager to the currently selected index once.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun ScrollLaunched(
        pagerState: PagerState,
        state: VipCenterState
    ) {
        // The coroutine scope is remembered for as long as this call stays in composition, and it
        // is cancelled when the call leaves.
        val scope = rememberCoroutineScope()
        // The Unit key runs the effect once per entry into composition, so later changes to
        // selectedIndex do not scroll again.
        LaunchedEffect(Unit) {
            scope.launch {
                // The animation runs in the remembered scope rather than in the effect's own
                // coroutine.
                pagerState.animateScrollToPage(state.selectedIndex)
            }
        }
    }

    /**
     * Advances the pager to the next page every five seconds, wrapping around at the end.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun InfiniteScrollLaunched(
        pagerState: PagerState
    ) {
        // The launched animations run in this remembered scope, so the timer loop does not wait
        // for an animation to finish.
        val scope = rememberCoroutineScope()
        LaunchedEffect(Unit) {
            // The first move comes five seconds after composition, and then one every five seconds
            // after that.
            delay(1000L * 5)
            // The loop ends only when the effect is cancelled, which happens when the pager leaves
            // composition.
            while (true) {
                scope.launch {
                    // The modulo wraps around at the end: with 24 pages, page 23 goes to page 0. A
                    // tap or swipe changes currentPage, so the next step continues from there.
                    pagerState.animateScrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
                }
                delay(1000L * 5)
            }
        }
    }

    /**
     * Privilege pager used by Content: every card uses the one selected face, and a tap reports
     * the card's index through onItemClick.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun LazyVipLayout(
        modifier: Modifier = Modifier,
        state: VipCenterState = remember(true) {
            // The default state is remembered with a constant key, so it is created once and then
            // kept across recompositions.
            VipCenterState(
                selectedIndex = 0,
                isVip = true
            )
        },
        selected: Boolean,
        onItemClick: (Int) -> Unit
    ) {
        // The with block makes selectedIndex resolve to the state's property.
        val pagerState = with(state) {
            rememberPagerState(
                initialPage = selectedIndex,
                initialPageOffsetFraction = 0f,
                pageCount = {
                    privilegeItems.size
                }
            )
        }

        // Both effects drive the same pager: the first scrolls once to the state's index, and the
        // second keeps advancing it.
        ScrollLaunched(pagerState, state)
        InfiniteScrollLaunched(pagerState)

        // The side padding centres one card and lets its neighbours show. On a 360 dp screen it is
        // 180 - 80.5 - 22 = 77.5 dp per side, leaving a 205 dp page; the card's 22 dp padding on
        // each side then leaves it 161 dp wide.
        androidx.compose.foundation.pager.HorizontalPager(
            state = pagerState,
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                horizontal = ((screenWidth / 2) - 80.5).dp - 22.dp
            ),
            verticalAlignment = Alignment.Top,
            key = { it }
        ) { pageIndex ->

            VipCenterCard(
                item = state.privilegeItems[pageIndex],
                isSelected = selected,
                modifier = Modifier.padding(
                    horizontal = 22.dp
                ).aspectRatio(1.3f)
            ) {
                // The card reports its page index and leaves it to the caller to decide what the
                // index means.
                onItemClick(pageIndex)
            }
        }
    }


    /** 
     * Top bar whose colours follow [selected].
     */
    @Composable
    private fun drawContent(
        onBack: () -> Unit,
        selected: Boolean,
        onBackClick: () -> Unit
    ) {
        // The bar background fades between white and transparent whenever selected changes,
        // instead of switching at once.
        val tintColor by animateColorAsState(if (selected) Color.White else Color.Transparent, label = "")
        // The help icon on the right calls onBackClick, while onBack is the top bar's own back
        // arrow.
        TopBar.WithNavigation(
            backgroundColor = tintColor,
            content = {
                drawTitleContent(selected = selected)
            },
            actions = {
                drawBackButton(onBack = onBackClick, selected = selected)
            },
            onClickBack = onBack
        )
    }

    /**
     * The title is black on the white bar and white on the transparent one.
     */
    @Composable
    private fun drawTitleContent(
        selected: Boolean
    ) {
        // The text style copies the ambient text style and changes only its colour.
        Text(
            style = LocalTextStyle.current.copy(color = if (selected) Color.Black else Color.White),
            text =  stringResource(R.string.vip_center)
        )
    }

    /**
     * The help icon is tinted black or white like the title so it keeps its contrast against the
     * bar.
     */
    @Composable
    private fun drawBackButton(
        onBack: () -> Unit = {},
        selected: Boolean
    ) {
        // The click lambda is remembered per onBack, so it is rebuilt only when the callback
        // changes, and the unbounded ripple lets the press effect spread past the 25 dp icon.
        Image(
            painterResource(com.km.core.R.drawable.comm_navigation_icon_qa),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 16.dp,
                    bottom = 0.dp
                )
                .size(25.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = remember(onBack) { { onBack() } }
                ),
            colorFilter = ColorFilter.tint(if (selected) Color.Black else Color.White)
        )
    }
}
