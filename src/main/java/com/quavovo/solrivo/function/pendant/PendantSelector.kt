/*
 * Renders a pendant picker screen: a header that previews the user's avatar wearing a pendant, a
 * three-column grid made of a default "no pendant" tile followed by the pendant list, and a
 * confirm switch at the bottom. PendantPickerState holds two separate selections. selectedId is
 * the pendant currently applied, shown with a check icon. selectedPendant is the tile the user
 * last tapped, shown with a red border. Tapping a tile only changes selectedPendant. Confirming
 * sends that pendant to ScreenContent.handleConfirm, which applies it, refreshes status, or shows
 * a VIP or activity prompt depending on ownership and tag. Every piece reads and writes the same
 * state object from the view model.
 */
package com.quavovo.solrivo.function.pendant

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.solrivo.R
import app.dialog3.TextDialog
import app.report.PrivilegeType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.userhead.UserHead
import app.userhead.UserHeadState
import app.userhead.defaultProperties
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import theme.AppTheme
import app.navigation.showToast
import app.ui.NumberFormatter
import vip.VipCenterSource
import app.media.ui.ToggleSwitch
import app.media.ui.TopBar
import app.media.ui.dinFontFamily
import widget.LocalContainerColor

object PendantSelector {
    
    /** 挂件数据类 */
    data class PendantListItemUiState(
        val id: String,          // 挂件id，-1 表示不使用挂件
        val name: String,             // 名称
        val subTitle: String? = null, // 标题
        val url: String,              // 资源地址
        val previewUrl: String,       // 预览
        val type: PendantTag?,        // 挂件类型，VIP 或活动
        val own: Boolean,             // 是否已拥有
        val expireSec: Long
    ) {
    }
    
    /**
     * Sentinel for the default tile: id "-1", no tag, zero expiry and own set to true. Because own
     * is true, choosing "no pendant" always passes the ownership checks in shouldShowConfirm and
     * handleConfirm.
     */
    val NO_PENDANT = PendantListItemUiState("-1","","","","",null, true,0)
    
    /** 挂件类型标签枚举 */
    enum class PendantTag {
        VIP,  // VIP 专属
        ACTIVITY  // 活动专属
    }
    
    /**
     * Snapshot-backed state, so any write here recomposes the grid, the preview and the confirm
     * switch. key is only ever passed on to UserHeadState for the preview avatar.
     */
    class PendantPickerState(val key: String) {
        /**
         * When non-null, SelectorContent shows it in a TextDialog, and dismissing that dialog
         * leaves the screen.
         */
        var message by mutableStateOf<String?>(null)
        val pendants = mutableStateListOf<PendantListItemUiState>()
        /**
         * Id of the applied pendant; it starts at the sentinel id "-1".
         */
        var selectedId by mutableStateOf(NO_PENDANT.id)
        /**
         * Tile the user tapped but has not confirmed. It stays null until the first tap, and while
         * it is null the preview falls back to selectedId.
         */
        var selectedPendant by mutableStateOf<PendantListItemUiState?>(null)
    }

    /**
     * Entry point that gets its state from PendantViewModel and turns a confirmed selection into a
     * view-model call, a toast, or the VIP center dialog.
     */
    @Composable
    fun ScreenContent(
        modifier: Modifier=Modifier,
        model: PendantViewModel = viewModel(),
        onClickBack: () -> Unit,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val state = model.pendantState
        
        fun show(msg: Int) {
            showToast(context, msg)
        }
        
        /**
         * 确认选中类型并进行对应操作。
         * 1. 已拥有的挂件：默认项刷新状态，其他挂件直接使用
         * 2. 特权挂件弹出 VIP 弹窗
         * 3. 活动挂件弹出 TOAST 提示
         */
        fun handleConfirm(pendant: PendantListItemUiState, own: Boolean) {
            if (own) {
                if (pendant.id == NO_PENDANT.id) {
                    model.refreshStatus()
                } else {
                    model.applyPendant(pendant.id)
                }
            } else {
                when (pendant.type) {
                    // 未拥有的 VIP 挂件引导开通 VIP
                    PendantTag.VIP -> {
                        show(R.string.open_vip_for_pendant)
                        // Runs in the composition's coroutine scope, so if the screen leaves
                        // composition within the 500 ms delay, the VIP dialog is never shown.
                        scope.launch {
                            delay(500)
                            VipCenterDialogFragment.newInstance(
                                PrivilegeType.PENDANT.value,
                                VipCenterSource.VIP_CENTER_PENDANT.ordinal
                            ).showVipCenter()
                        }
                    }

                    PendantTag.ACTIVITY ->
                        show(R.string.join_activity_for_pendant)

                    // An unowned pendant with no tag gives no feedback at all.
                    null -> {}
                }
            }
        }

        // Passes handleConfirm down as onClickConfirm; this is the only way a confirmation reaches
        // the view model.
        SelectorContent(
            modifier = modifier,
            state = state,
            onClickBack = onClickBack,
            onClickConfirm = { p, own ->
                handleConfirm(p, own)
            }
        )
    }
    
    /**
     * Stateless part of the screen that draws everything from the given state, which lets it be
     * driven without a view model.
     */
    @Composable
    fun SelectorContent(
        modifier: Modifier = Modifier,
        state: PendantPickerState,
        onClickBack: () -> Unit,
        onClickConfirm: (PendantListItemUiState, Boolean) -> Unit,
    ) {
        // The dialog is composed alongside the grid rather than instead of it, so the grid stays
        // underneath while a message is shown.
        state.message?.let { message ->
            TextDialog(
                onDismissRequest = onClickBack,
                text = message,
            )
        }

        Box(
            modifier = modifier.fillMaxSize(),
        ) {
            // Supplies white as LocalContainerColor; TopBar in PendantGridContent reads it back as
            // its background colour.
            CompositionLocalProvider(LocalContainerColor provides Color.White) {
                // Gets this Box's scope so it can align the confirm switch to the bottom of the
                // whole screen. Its Column, switch and top bar all become stacked children of this
                // Box, and later children draw over earlier ones.
                PendantGridContent(
                    boxScope = this,
                    state = state,
                    onConfirm = onClickConfirm,
                    onClickBack = onClickBack
                )
            }
        }
    }

    /**
     * A single square tile. bordered marks the tapped candidate and showConfirm marks the applied
     * pendant; both can be true at once on one tile.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun PendantItem(
        modifier: Modifier = Modifier,
        bean: PendantListItemUiState,
        bordered: Boolean,
        showConfirm: Boolean,
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .background(Color(0xFFF5F5F5), RoundedCornerShape(8.dp))
                    .then(
                        if (bordered) {
                            Modifier.border(1.dp, Color(0xFFF02436), RoundedCornerShape(8.dp))
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.size(70.dp)
                ) {
                    // The sentinel tile has no image and draws a grey circle instead. Every other
                    // tile loads previewUrl, not url; url is used only by the header preview.
                    if (bean.id != NO_PENDANT.id) {
                        GlideImage(
                            model = bean.previewUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFFEEEEEE), CircleShape)
                        )
                    }
                }
                
                if (showConfirm) {
                    Image(
                        painter = painterResource(R.drawable.icon_confirm),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(20.dp)
                            .align(Alignment.BottomEnd)
                    )
                }
                
                // Only tagged pendants get a corner label. NO_PENDANT has a null type, so the
                // default tile never shows one.
                bean.type?.let { tag ->
                    PendantTagLabel(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(6.dp),
                        tag = tag
                    )
                }
            }
            
            Spacer(Modifier.height(12.dp))
            
            // The sentinel's own name is not displayed; its title always comes from the
            // default_bubble string resource.
            val title = if (bean.id == NO_PENDANT.id) {
                stringResource(R.string.default_bubble)
            } else {
                bean.name
            }
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 14.sp
                )
            )

            val context = LocalContext.current
            // Remaining time is formatted once for each expireSec value, so the text stays the
            // same until a new expireSec arrives. Pendants with zero or negative expiry show no
            // second line.
            if (bean.expireSec > 0) {
                val remaining = remember(bean.expireSec) {
                    NumberFormatter.formatRemainingTime(bean.expireSec, context)
                }
                Spacer(Modifier.height(4.dp))
                Text(
                    text = remaining,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = AppTheme.colors.textSecondary,
                        fontSize = 12.sp
                    )
                )
            }
        }
    }
    
    /**
     * Small pill that is accent-coloured for VIP and orange for ACTIVITY, with a heavier DIN font
     * for the VIP text.
     */
    @Composable
    fun PendantTagLabel(
        modifier: Modifier = Modifier,
        tag: PendantTag
    ) {
        Box(
            modifier = modifier
                .height(16.dp)
                .background(
                    color = if (tag == PendantTag.VIP) AppTheme.colors.accent else Color(0xFFFF9900),
                    shape = RoundedCornerShape(5.dp)
                )
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            when (tag) {
                PendantTag.VIP -> Text(
                    stringResource(R.string.pendant_tag_vip),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = dinFontFamily
                    )
                )
                PendantTag.ACTIVITY -> Text(
                    stringResource(R.string.pendant_tag_activity),
                    modifier = Modifier.height(IntrinsicSize.Max),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
    
    /**
     * Builds the header preview, the grid, the confirm switch and the top bar. The last two are
     * emitted after the Column, so they are laid over it inside the caller's Box.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun PendantGridContent(
        boxScope: BoxScope,
        state: PendantPickerState,
        onConfirm: (PendantListItemUiState, Boolean) -> Unit,
        onClickBack: () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(240.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.pendant_page_background_top),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                
                // 预览选中的挂件，未选中时预览当前使用的挂件
                val previewSource by remember(state) {
                    // Reads selectedPendant, selectedId and the list, so the preview updates when
                    // any of them changes. For example, with no tap yet and selectedId "12", it
                    // shows the url of list item "12". If no item has that id, for instance while
                    // selectedId is still "-1", the url passed on is null.
                    derivedStateOf {
                        val url = if (state.selectedPendant == null) {
                            state.pendants.firstOrNull { it.id == state.selectedId }?.url
                        } else {
                            state.selectedPendant?.url
                        }
                        UserHeadState(state.key, url)
                    }
                }
                // The user's avatar (state.key) wearing the previewed pendant.
                UserHead(
                    modifier = Modifier
                        .padding(bottom = 32.dp)
                        .size(83.dp)
                        .align(Alignment.BottomCenter),
                    props = defaultProperties.copy(showPendant = true),
                    state = previewSource
                )
            }
            
            // With weight(fill = false), the grid takes at most the height left below the 240 dp
            // header.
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
                // The default tile uses a fixed key, and pendants use their ids as keys. Lazy
                // grids reject duplicate keys, so pendant ids must be unique and must not equal
                // "default".
                item(key = "default") {
                    // Indication is null, so a tap gives no ripple; the border is the only visual
                    // response.
                    val interactionSource = remember { MutableInteractionSource() }
                    PendantItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                // Tapping only marks a candidate. Nothing is applied until the
                                // confirm switch is used.
                                state.selectedPendant = NO_PENDANT
                            },
                        bean = NO_PENDANT,
                        bordered = state.selectedPendant?.id == NO_PENDANT.id,
                        showConfirm = state.selectedId == NO_PENDANT.id
                    )
                }
                
                items(
                    state.pendants,
                    key = { it.id },
                    contentType = { 1 }
                ) { bean ->
                    val interactionSource = remember { MutableInteractionSource() }
                    PendantItem(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null
                            ) {
                                state.selectedPendant = bean
                            },
                        bean = bean,
                        bordered = state.selectedPendant?.id == bean.id,
                        showConfirm = state.selectedId == bean.id
                    )
                }
            }
        }
        
        // 仅当选中已拥有且与当前使用不同的挂件时可确认
        val confirmEnabled by remember { derivedStateOf { shouldShowConfirm(state) } }
        // Its checked flag mirrors shouldShowConfirm. The Boolean that ToggleSwitch passes to
        // onClick is forwarded as own and decides which branch handleConfirm takes.
        ToggleSwitch(
            modifier = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
                .padding(bottom = 50.dp)
                .padding(horizontal = 32.dp),
            content = { Text(stringResource(R.string.confirm)) },
            checked = confirmEnabled,
            onClick = { own ->
                confirmSelection(state, onConfirm, own)
            }
        )
        
        // Drawn last, so it sits on top of the header image.
        TopBar.WithNavigation(
            backgroundColor = LocalContainerColor.current,
            content = { Text(stringResource(R.string.pendant)) },
            onClickBack = onClickBack
        )
    }
    
    /**
     * Decides whether confirming would change anything. It returns true only when a tile has been
     * tapped, the tile is owned, and it differs from the applied pendant. For example, with
     * selectedId "12": tapping owned "7" gives true, tapping unowned "7" gives false, tapping "12"
     * gives false, and tapping the default tile gives true because the sentinel counts as owned.
     */
    private fun shouldShowConfirm(state: PendantPickerState): Boolean {
        val pendant = state.selectedPendant ?: return false
        if (pendant.id == state.selectedId || !pendant.own) return false
        if (pendant.id == NO_PENDANT.id) {
            if (state.selectedPendant?.id != NO_PENDANT.id || state.selectedId == NO_PENDANT.id) return false
        }
        return true
    }
    
    /**
     * Sends the tapped pendant to onConfirm unless nothing is tapped or it is already applied. It
     * does not call shouldShowConfirm itself, so an unowned pendant can still reach onConfirm; it
     * then carries whatever own flag the switch supplied.
     */
    private fun confirmSelection(
        state: PendantPickerState,
        onConfirm: (PendantListItemUiState, Boolean) -> Unit,
        own: Boolean
    ) {
        val pendant = state.selectedPendant ?: return
        if (pendant.id != state.selectedId) {
            onConfirm(pendant, own)
        }
    }
}
