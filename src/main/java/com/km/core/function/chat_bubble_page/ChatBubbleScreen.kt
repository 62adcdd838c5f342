/*
 * Draws a chat-bubble picker in Compose and applies the chosen bubble through a
 * ChatBubbleViewModel. drawBubblePage reads the model's BubbleState and hands it to
 * drawBubbleGrid. drawBubbleGrid shows a header preview, a three-column grid and a "use" toggle.
 * Tapping a tile only stores it as pendingBubble, which gets a red border and appears in the
 * header. canUseBubble decides whether the toggle is enabled. onClickUseButton then either
 * forwards the bubble to onBubbleClick, which asks the model to apply it and sets selectedBubble
 * in the model's callback, or explains why it can't be used. BubbleState is the single shared
 * state; its snapshot-backed fields drive every recomposition here.
 */
package com.km.core.function.chat_bubble_page

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.context.AppContextHolder
import session.UserSession
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.vip.VipCenterDialogFragment
import app.report.PrivilegeType
import app.userhead.UserHeadByUrl
import vip.VipCenterSource
import theme.AppTheme
import toast.ToastUtil
import app.media.ui.ToggleSwitch
import app.media.ui.TopBar
import app.media.ui.dinFontFamily

/**
 * The object groups the composables, the models and one shared default bubble; DEFAULT_BUBBLE is
 * built once when the object is first used, so its name is read from UserSession only at that
 * moment.
 */
object ChatBubbleScreen {

    // ----------------------------
    // Core UI Components
    // ----------------------------

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun drawBubbleItem(
        modifier: Modifier = Modifier,
        border: Modifier = Modifier,
        background: Color = colorResource(R.color.color_f5f5f5),
        textColor: Color = AppTheme.colors.primaryText,
        bean: BubbleBean,
        selected: Boolean,
        checked: Boolean
    ) {
        // A tile has two separate markers: selected is the red border for the pending choice,
        // checked is the red tick for the bubble currently in effect, and both can be true at
        // once.
        Column(
            modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // aspectRatio(1f) makes the tile square at whatever width the grid column gives it;
            // the border modifier is added through then() so unselected tiles get no border at
            // all.
            Box(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(background, RoundedCornerShape(8.dp))
                    .then(
                        if (selected) {
                            Modifier.border(1.dp, Color(0xFFF02436), RoundedCornerShape(8.dp))
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The caller's border modifier sizes the artwork box, and the grid passes 70x58
                // dp, so the image is fitted into that area and centred in the square.
                Box(border) {
                    // The default bubble is recognised by id, which is "-1", and drawn from its
                    // local drawable; every other bubble is loaded by Glide from its url, so resId
                    // is ignored for them.
                    if (bean.id == DEFAULT_BUBBLE.id) {
                        Image(
                            painter = painterResource(id = bean.resId),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        GlideImage(
                            model = bean.url,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                // 选中红钩
                if (checked) {
                    // The tick sits in the bottom-right corner of the square and reflects
                    // selectedBubble, not the tile the user just tapped.
                    Image(
                        painter = painterResource(id = R.drawable.ic_checked_red),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(20.dp)
                            .align(Alignment.BottomEnd)
                    )
                }

                // A null tag draws no badge; EMPTY still draws a badge box, but with a transparent
                // background and no text.
                bean.tag?.let {
                    drawTagBadge(Modifier.align(Alignment.TopEnd).padding(6.dp), it)
                }
            }

            Text(
                text = bean.name,
                Modifier.padding(top = 12.dp),
                style = TextStyle(color = textColor, fontSize = 14.sp)
            )

            val subTitle = bean.subTitle
            // The subtitle line is skipped for null or empty text; the default bubble's subtitle
            // is "", so its tile shows only the name.
            if (subTitle != null && subTitle.isNotEmpty()) {
                Text(
                    text = subTitle,
                    Modifier.padding(top = 4.dp),
                    style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp)
                )
            }
        }
    }

    /**
     * Lays out the whole page inside one Box, so children added later (the toggle and the top bar)
     * are drawn over the column of header and grid.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun drawBubbleGrid(
        modifier: Modifier = Modifier,
        state: BubbleState,
        onClickBack: () -> Unit,
        onClickUse: (BubbleBean) -> Unit
    ) {
        Box(
            modifier
                .fillMaxSize()
        ) {
            run {
                Column(Modifier.fillMaxSize()) {
                    // The 240 dp header shows a cropped background image with a translucent strip
                    // along its bottom edge that previews the pending bubble next to an avatar.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(240.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.pendant_page_background_top),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(100.dp)
                                .padding(horizontal = 22.dp)
                                .background(
                                    Color.White.copy(alpha = 0.16f),
                                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                                )
                                .align(Alignment.BottomCenter),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                val pendingBubble = state.pendingBubble
                                // The preview falls back to the local default drawable both when
                                // nothing is pending and when the pending bubble is the default
                                // one, because Glide has no url for the default.
                                if (pendingBubble != null && pendingBubble.id != getDefaultBubble().id) {
                                    GlideImage(
                                        model = pendingBubble.url,
                                        contentDescription = null,
                                        modifier = Modifier.size(70.dp, 58.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                } else {
                                    Image(
                                        painter = painterResource(id = R.drawable.default_bubble),
                                        contentDescription = null,
                                        modifier = Modifier.size(70.dp, 58.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                                UserHeadByUrl(Modifier.size(36.dp), url = state.getRoomId())
                                Spacer(Modifier.width(25.dp))
                            }
                        }
                    }

                    // The grid has three fixed columns. Its 150 dp bottom padding lets the last
                    // row scroll clear of the toggle, which floats 50 dp above the bottom edge.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f, fill = false)
                            .background(Color.White),
                        contentPadding = PaddingValues(start = 12.dp, top = 15.dp, end = 12.dp, bottom = 150.dp),
                        verticalArrangement = Arrangement.spacedBy(15.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {

                        // The default tile is added as its own item with the fixed key "default"
                        // rather than being part of state.bubbles, so it always comes first even
                        // when the list is empty.
                        item(key = "default") {
                            drawBubbleItem(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { state.pendingBubble = getDefaultBubble() },
                                Modifier.size(70.dp, 58.dp),
                                bean = getDefaultBubble(),
                                selected = state.pendingBubble?.id == getDefaultBubble().id,
                                checked = state.selectedBubble.id == getDefaultBubble().id
                            )
                        }

                        // Items are keyed by id, so every id in state.bubbles must be unique for
                        // LazyVerticalGrid; one constant contentType lets all tiles reuse the same
                        // compositions.
                        items(state.bubbles, key = { it.id }, contentType = { 1 }) { bean ->

                            drawBubbleItem(
                                Modifier
                                    .fillMaxWidth()
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { state.pendingBubble = bean },
                                Modifier.size(70.dp, 58.dp),
                                bean = bean,
                                selected = state.pendingBubble?.id == bean.id,
                                checked = state.selectedBubble.id == bean.id
                            )
                        }
                    }
                }

                // derivedStateOf re-runs canUseBubble whenever pendingBubble, selectedBubble or
                // lockState change, and recomposes the toggle only when the resulting Boolean
                // flips.
                val canUse by remember { derivedStateOf { canUseBubble(state) } }

                // The toggle gets canUse as its state, and the enabled flag it returns on click
                // decides which branch onClickUseButton takes.
                ToggleSwitch(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 50.dp)
                        .padding(horizontal = 32.dp),
                    { Text(text = stringResource(R.string.use)) },
                    canUse,
                    onClick = { enabled -> onClickUseButton(state, onClickUse, enabled) }
                )

                // The top bar is the last child of the Box, so it is drawn above the header image
                // at the top of the page.
                TopBar.WithNavigation(
                    backgroundColor = Color.White,
                    content = { Text(text = stringResource(R.string.chat_bubble)) },
                    onClickBack = onClickBack
                )
            }
        }
    }

    @Composable
    fun drawTagBadge(modifier: Modifier = Modifier, tag: BubbleTag) {
        // VIP and FANS badges share the theme's primary colour, while ACTIVITY uses a fixed
        // orange.
        val bg = when (tag) {
            BubbleTag.VIP, BubbleTag.FANS -> AppTheme.colors.primary
            BubbleTag.ACTIVITY -> Color(0xFFFF9900)
            BubbleTag.EMPTY -> Color.Transparent
        }

        Box(
            modifier = modifier
                .height(16.dp)
                .background(bg, RoundedCornerShape(5.dp))
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // FANS badges are shown here, but canUseBubble returns false for FANS, so such a
            // bubble never enables the toggle.
            when (tag) {
                BubbleTag.VIP -> Text(
                    text = stringResource(R.string.vip),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily
                    )
                )
                BubbleTag.FANS -> Text(
                    text = stringResource(R.string.fans_group_tag),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = dinFontFamily
                    )
                )
                // IntrinsicSize.Max keeps the activity label on its natural one-line width inside
                // the 16 dp high badge.
                BubbleTag.ACTIVITY -> Text(
                    text = stringResource(R.string.activity),
                    modifier = Modifier.width(IntrinsicSize.Max),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                BubbleTag.EMPTY -> {}
            }
        }
    }

    @Composable
    fun drawBubblePage(
        modifier: Modifier = Modifier,
        model: ChatBubbleViewModel = viewModel(),
        onClickBack: () -> Unit
    ) {

        // With the default argument, the view model comes from the nearest ViewModelStoreOwner, so
        // the state survives recomposition and configuration changes.
        val state = model.state

        drawBubbleGrid(
            modifier,
            state,
            onClickBack,
            onClickUse = { bean -> onBubbleClick(model, bean) }
        )
    }

    /**
     * "-1" is the default bubble's id, so choosing the default calls applyBubble(0) and not
     * equipBubble. In both branches selectedBubble changes only when the model invokes the passed
     * lambda.
     */
    private fun onBubbleClick(model: ChatBubbleViewModel, bean: BubbleBean) {
        if (bean.id == "-1") {
            model.applyBubble(0) {
                applyDefaultBubble(model, bean)
            }
        } else {
            model.equipBubble(bean) {
                applyBubble(model, bean)
            }
        }
    }

    /**
     * Always returns the same DEFAULT_BUBBLE instance, whose id "-1" every default check here
     * compares against; its name comes from the default_bubble_room string.
     */
    fun getDefaultBubble(): BubbleBean {
        return DEFAULT_BUBBLE
    }

    /**
     * Sets the effective bubble, which moves the tick to the default tile; the model calls it
     * after applyBubble(0).
     */
    private fun applyDefaultBubble(model: ChatBubbleViewModel, bean: BubbleBean) {
        model.state.selectedBubble = bean
    }

    /**
     * Same assignment as applyDefaultBubble, reached through equipBubble for every non-default
     * bubble.
     */
    private fun applyBubble(model: ChatBubbleViewModel, bean: BubbleBean) {
        model.state.selectedBubble = bean
    }

    // 待使用的气泡与当前气泡不同，且满足对应标签的解锁条件时才可使用
    private fun canUseBubble(state: BubbleState): Boolean {
        // Worked cases: VIP pending, default selected, lockState 0 gives false; the same with
        // lockState 1 gives true. Default pending while another bubble is selected gives true
        // through EMPTY, but the same tap while the default is selected gives false because the
        // ids match. A null tag falls to else and gives false.
        return state.pendingBubble != null &&
            state.pendingBubble?.id != state.selectedBubble.id &&
            when (state.pendingBubble!!.tag) {
                BubbleTag.VIP -> state.lockState.value == 1
                BubbleTag.ACTIVITY -> !state.pendingBubble?.subTitle.isNullOrEmpty()
                BubbleTag.EMPTY -> true
                else -> false
            }
    }

    // 不可使用时按标签给出提示，VIP 气泡额外打开会员中心
    private fun onClickUseButton(state: BubbleState, onClickUse: (BubbleBean) -> Unit, enabled: Boolean) {
        // Without a pending bubble the click does nothing. A disabled click on a FANS, EMPTY or
        // untagged bubble is also silent; for EMPTY that happens when the pending bubble is
        // already the selected one.
        val bean = state.pendingBubble ?: return
        if (enabled) {
            onClickUse(bean)
        } else if (bean.tag == BubbleTag.ACTIVITY) {
            ToastUtil.show(AppContextHolder.getContext(), R.string.activity_bubble_expired_tips)
        } else if (bean.tag == BubbleTag.VIP) {
            ToastUtil.show(AppContextHolder.getContext(), R.string.vip_bubble_tips)
            // Besides the toast, a disabled VIP click opens the VIP center dialog, passing the
            // bubble privilege value and the bubble source's ordinal.
            VipCenterDialogFragment.newInstance(
                PrivilegeType.BUBBLE.value,
                VipCenterSource.VIP_CENTER_BUBBLE.ordinal
            ).showVipCenter()
        }
    }

    // ----------------------------
    // Models
    // ----------------------------

    enum class JoinStatus(val code: Int) {
        /**
         * Each status carries an int code from -1 to 2; BubbleBean.fansStatus defaults to -1, the
         * code of NOT_JOIN.
         */
        NOT_JOIN(-1),
        NOT_LIGHT(0),
        LOCK(1),
        UN_LOCK(2)
    }

    /**
     * The tag drives both the badge drawn on a tile and the unlock rule in canUseBubble.
     */
    enum class BubbleTag { VIP, ACTIVITY, FANS, EMPTY }

    /**
     * As a data class, equality covers every field, but this screen compares bubbles only by id,
     * which also serves as the grid key.
     */
    data class BubbleBean(
        val id: String,
        val name: String,
        val subTitle: String? = null,
        val url: String,
        val tag: BubbleTag?,
        val resId: Int = R.drawable.default_bubble,
        val fansStatus: Int = -1
    )

    /**
     * Holds the screen's shared state in snapshot state, so any composable reading it recomposes
     * when it changes; a null initial bubble starts with the default bubble selected.
     */
    class BubbleState(
        private val roomId: String?,
        initial: BubbleBean?
    ) {
        /** 当前生效的气泡 */
        var selectedBubble by mutableStateOf(initial ?: getDefaultBubble())

        /** 待同步的气泡 */
        var pendingBubble by mutableStateOf<BubbleBean?>(null)

        /** 气泡列表（Compose 用 SnapshotStateList） */
        val bubbles = mutableStateListOf<BubbleBean>()

        /** 锁状态，默认 0 */
        val lockState = mutableStateOf(0)

        /**
         * roomId is fixed at construction and can only be read, through this getter.
         */
        fun getRoomId(): String? {
            return roomId
        }

    }

    // ----------------------------
    // Constants
    // ----------------------------
    private val DEFAULT_BUBBLE = BubbleBean(
        id = "-1",
        name = UserSession.getString(R.string.default_bubble_room),
        subTitle = "",
        url = "",
        tag = BubbleTag.EMPTY,
        resId = R.drawable.default_bubble
    )

}
