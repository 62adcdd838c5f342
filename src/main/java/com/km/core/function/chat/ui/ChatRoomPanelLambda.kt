package com.km.core.function.chat.ui

import androidx.compose.runtime.Composer
import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.km.core.R
import com.km.core.composewidget.gift_panel.AutoSendingBanner
import com.km.core.function.chat.ui.dialog.RoomNoticeDialog
import androidx.compose.ui.unit.Dp
import dialog.CommonDialog
import entrance.EntranceEffectLayer
import app.fans2.WelviLioPanel
import floatentry.FloatingEntry
import follow.FollowButton
import fullscreen.FullScreenEffectLayer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import giftbanner.GiftBannerLayer
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KFunction
import androidx.compose.ui.Alignment
import app.notice.NewPageDialog
import androidx.compose.ui.text.TextStyle
import reddot.RedDotType
import redpacket.RedPacketEntry
import app.room.role.RoomRole
import roomstate.RoomUiState.ChatPanelState
import roomstate.RoomUiState.SessionState
import app.chat.rank.BannerCarousel
import roomwidget.GiftButton
import app.chat.rank.MicActionListener
import roomwidget.MicSeat
import roomwidget.OwnerSeat
import roomwidget.RechargeButton
import sideentry.SidebarEntry
import androidx.compose.ui.graphics.Color
import taskui.TaskDialog
import theme.AppTheme
import androidx.compose.ui.text.font.FontWeight
import widget.AnimationImage
import widget.ModifierKit
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.GlideSubcomposition
import androidx.compose.ui.graphics.CompositingStrategy

class ChatRoomPanelLambda(
    private val remeasureTrigger: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersHashChanged: Function0<Unit>,
    private val state: ChatPanelState,
    private val changedFlags: Int,
    private val outerComposer: Composer,
    private val actions: ChatRoomManagePanel.RoomEventListener,
    private val viewFactory: ChatRoomManagePanel.ViewFactory,
    private val micActionListener: MicActionListener,
    private val sessionState: SessionState,
    private val exitState: MutableState<*>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Recompose unless the caller reports no change and skipping is allowed.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            remeasureTrigger.value = Unit
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            composer.startReplaceGroup(-779706336)
            val refs = scope.createRefs()
            val topBarRef = refs.component1()
            val audienceRef = refs.component2()
            val actionColumnRef = refs.component3()
            val bottomAreaRef = refs.component4()
            val modifier = Modifier
            val rootModifier = modifier.padding(top = 5.dp).fillMaxSize()
            val rootPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val rootHash = composer.compoundKeyHash
            val rootLocals = composer.currentCompositionLocalMap
            val rootMaterialized = composer.materialize(rootModifier)
            val nodeCompanion = ComposeUiNode.Companion
            val rootFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rootFactory)
            } else {
                composer.useNode()
            }
            val rootUpdater = Updater<ComposeUiNode>(composer)
            rootUpdater.set(rootPolicy, nodeCompanion.SetMeasurePolicy)
            rootUpdater.set(rootLocals, nodeCompanion.SetResolvedCompositionLocals)
            val rootSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rootHash) {
                composer.updateRememberedValue(rootHash)
                composer.apply(rootHash, rootSetHash)
            }
            rootUpdater.set(rootMaterialized, nodeCompanion.SetModifier)
            val boxScope = BoxScopeInstance
            val seatAreaModifier = (with(boxScope) { modifier.align(Alignment.TopEnd) }).width(110.dp).padding(top = 60.dp, bottom = 56.dp)
            val seatAreaPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val seatAreaHash = composer.compoundKeyHash
            val seatAreaLocals = composer.currentCompositionLocalMap
            val seatAreaMaterialized = composer.materialize(seatAreaModifier)
            val seatAreaFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(seatAreaFactory)
            } else {
                composer.useNode()
            }
            val seatAreaUpdater = Updater<ComposeUiNode>(composer)
            seatAreaUpdater.set(seatAreaPolicy, nodeCompanion.SetMeasurePolicy)
            seatAreaUpdater.set(seatAreaLocals, nodeCompanion.SetResolvedCompositionLocals)
            val seatAreaSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != seatAreaHash) {
                composer.updateRememberedValue(seatAreaHash)
                composer.apply(seatAreaHash, seatAreaSetHash)
            }
            seatAreaUpdater.set(seatAreaMaterialized, nodeCompanion.SetModifier)
            val seatFadeModifier = modifier.fillMaxSize().padding(bottom = 50.dp).graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent(ChatRoomManagePanel.SeatListFade)
            val seatFadePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val seatFadeHash = composer.compoundKeyHash
            val seatFadeLocals = composer.currentCompositionLocalMap
            val seatFadeMaterialized = composer.materialize(seatFadeModifier)
            val seatFadeFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(seatFadeFactory)
            } else {
                composer.useNode()
            }
            val seatFadeUpdater = Updater<ComposeUiNode>(composer)
            seatFadeUpdater.set(seatFadePolicy, nodeCompanion.SetMeasurePolicy)
            seatFadeUpdater.set(seatFadeLocals, nodeCompanion.SetResolvedCompositionLocals)
            val seatFadeSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != seatFadeHash) {
                composer.updateRememberedValue(seatFadeHash)
                composer.apply(seatFadeHash, seatFadeSetHash)
            }
            seatFadeUpdater.set(seatFadeMaterialized, nodeCompanion.SetModifier)
            val seatColumnModifier = modifier.fillMaxSize().verticalScroll(state = rememberScrollState(0, composer, 0, 1))
            val seatColumnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val seatColumnHash = composer.compoundKeyHash
            val seatColumnLocals = composer.currentCompositionLocalMap
            val seatColumnMaterialized = composer.materialize(seatColumnModifier)
            val seatColumnFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(seatColumnFactory)
            } else {
                composer.useNode()
            }
            val seatColumnUpdater = Updater<ComposeUiNode>(composer)
            seatColumnUpdater.set(seatColumnPolicy, nodeCompanion.SetMeasurePolicy)
            seatColumnUpdater.set(seatColumnLocals, nodeCompanion.SetResolvedCompositionLocals)
            val seatColumnSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != seatColumnHash) {
                composer.updateRememberedValue(seatColumnHash)
                composer.apply(seatColumnHash, seatColumnSetHash)
            }
            seatColumnUpdater.set(seatColumnMaterialized, nodeCompanion.SetModifier)
            Spacer(modifier.height(5.dp), composer, 6)
            composer.startReplaceGroup(-975692067)
            val seats = state.seats
            val seatCount = seats.size
            for (index in 0 until seatCount) {
                val seat = seats[index]
                if (index == 0) {
                    composer.startReplaceGroup(797664611)
                    val ownerSeatModifier = Modifier.padding(start = 30.dp, bottom = 25.dp)
                    composer.startReplaceGroup(-1498273668)
                    var ownerSeatInteraction = composer.rememberedValue()
                    if (ownerSeatInteraction == Composer.Empty) {
                        ownerSeatInteraction = MutableInteractionSource()
                        composer.updateRememberedValue(ownerSeatInteraction)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1498265584)
                    val listenerChanged = (changedFlags and 0x70000) == 131072 ||
                        ((changedFlags and 0x40000) != 0 && outerComposer.changedInstance(micActionListener))
                    var ownerSeatClick = composer.rememberedValue()
                    if (listenerChanged || ownerSeatClick == Composer.Empty) {
                        ownerSeatClick = ChatRoomManagePanel.OwnerSeatClick(micActionListener)
                        composer.updateRememberedValue(ownerSeatClick)
                    }
                    composer.endReplaceGroup()
                    OwnerSeat.ownerSeat(
                        ownerSeatModifier.clickable(interactionSource = ownerSeatInteraction as MutableInteractionSource, indication = null, onClick = ownerSeatClick as Function0<Unit>),
                        seat, composer, 0, 0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(798649388)
                    val seatPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val seatHash = composer.compoundKeyHash
                    val seatLocals = composer.currentCompositionLocalMap
                    val seatMaterialized = composer.materialize(Modifier)
                    val seatFactory = nodeCompanion.Constructor
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(seatFactory)
                    } else {
                        composer.useNode()
                    }
                    val seatUpdater = Updater<ComposeUiNode>(composer)
                    seatUpdater.set(seatPolicy, nodeCompanion.SetMeasurePolicy)
                    seatUpdater.set(seatLocals, nodeCompanion.SetResolvedCompositionLocals)
                    val seatSetHash = nodeCompanion.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != seatHash) {
                        composer.updateRememberedValue(seatHash)
                        composer.apply(seatHash, seatSetHash)
                    }
                    seatUpdater.set(seatMaterialized, nodeCompanion.SetModifier)
                    val micSeatModifier = Modifier.padding(start = 35.dp)
                    MicSeat.micSeat(
                        micSeatModifier, seat, micActionListener, composer,
                        ((changedFlags shr 9) and 0x380) or 6, 0,
                    )
                    if (seat.isSpeaking) {
                        composer.startReplaceGroup(-1119581672)
                        val speakingModifier = Modifier.padding(start = 6.dp).offset(y = (-45).dp).size(44.dp, 67.dp)
                        AnimationImage.assetAnimation(speakingModifier, null, "", null, null, composer, 390, 26)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1119078542)
                        Box(Modifier.offset(y = (-45).dp).size(44.dp, 67.dp), composer, 6)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endReplaceGroup()
                }
            }
            composer.endReplaceGroup()
            Spacer(modifier.height(40.dp), composer, 6)
            composer.endNode()
            composer.endNode()
            composer.startReplaceGroup(785269597)
            val color = Color
            if (state.isApplying) {
                composer.startReplaceGroup(785269750)
                var cancelDialogHolder = composer.rememberedValue()
                if (cancelDialogHolder == Composer.Empty) {
                    cancelDialogHolder = mutableStateOf(value = false)
                    composer.updateRememberedValue(cancelDialogHolder)
                }
                val cancelDialogState = cancelDialogHolder as MutableState<Boolean>
                composer.endReplaceGroup()
                composer.startReplaceGroup(785272453)
                if (ChatRoomManagePanel.isCancelApplyDialogShown(cancelDialogState)) {
                    composer.startReplaceGroup(785276190)
                    var hideDialog = composer.rememberedValue()
                    if (hideDialog == Composer.Empty) {
                        hideDialog = ChatRoomManagePanel.HideCancelApplyDialog(cancelDialogState)
                        composer.updateRememberedValue(hideDialog)
                    }
                    composer.endReplaceGroup()
                    val dialogTitle = ChatRoomManagePanelSingletons.INSTANCE.cancelApplyTitle
                    composer.startReplaceGroup(785288382)
                    var closeDialog = composer.rememberedValue()
                    if (closeDialog == Composer.Empty) {
                        closeDialog = ChatRoomManagePanel.CloseCancelApplyDialog(cancelDialogState)
                        composer.updateRememberedValue(closeDialog)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(785281282)
                    val listenerChanged = (changedFlags and 0x70000) == 131072 ||
                        ((changedFlags and 0x40000) != 0 && outerComposer.changedInstance(micActionListener))
                    var confirmCancel = composer.rememberedValue()
                    if (listenerChanged || confirmCancel == Composer.Empty) {
                        confirmCancel = ChatRoomManagePanel.ConfirmCancelApply(micActionListener, cancelDialogState)
                        composer.updateRememberedValue(confirmCancel)
                    }
                    composer.endReplaceGroup()
                    CommonDialog.INSTANCE.confirm(
                        hideDialog as Function0<Unit>, null, 0L, dialogTitle, null, null, null,
                        closeDialog as Function0<Unit>, confirmCancel as Function0<Unit>,
                        composer, 817892358, 118,
                    )
                }
                composer.endReplaceGroup()
                val applyingClip = (with(boxScope) { modifier.padding(end = 10.dp).align(Alignment.BottomEnd) }).height(25.dp).clip(RoundedCornerShape(50))
                val applyingBackground = applyingClip.background(color = Color.Black.copy(alpha = 0.36f))
                composer.startReplaceGroup(785313575)
                var applyingInteraction = composer.rememberedValue()
                if (applyingInteraction == Composer.Empty) {
                    applyingInteraction = MutableInteractionSource()
                    composer.updateRememberedValue(applyingInteraction)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(785320125)
                var showDialog = composer.rememberedValue()
                if (showDialog == Composer.Empty) {
                    showDialog = ChatRoomManagePanel.ShowCancelApplyDialog(cancelDialogState)
                    composer.updateRememberedValue(showDialog)
                }
                composer.endReplaceGroup()
                val applyingModifier = applyingBackground.clickable(interactionSource = applyingInteraction as MutableInteractionSource, indication = null, onClick = showDialog as Function0<Unit>).padding(horizontal = 8.dp)
                val applyingPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val applyingHash = composer.compoundKeyHash
                val applyingLocals = composer.currentCompositionLocalMap
                val applyingMaterialized = composer.materialize(applyingModifier)
                val applyingFactory = nodeCompanion.Constructor
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(applyingFactory)
                } else {
                    composer.useNode()
                }
                val applyingUpdater = Updater<ComposeUiNode>(composer)
                applyingUpdater.set(applyingPolicy, nodeCompanion.SetMeasurePolicy)
                applyingUpdater.set(applyingLocals, nodeCompanion.SetResolvedCompositionLocals)
                val applyingSetHash = nodeCompanion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != applyingHash) {
                    composer.updateRememberedValue(applyingHash)
                    composer.apply(applyingHash, applyingSetHash)
                }
                applyingUpdater.set(applyingMaterialized, nodeCompanion.SetModifier)
                val timeIcon = painterResource(R.drawable.video_icon_time, composer, 0)
                Image(timeIcon, null, modifier.size(17.dp), null, null, 0f, null, composer, 432, 120)
                Spacer(modifier.width(2.dp), composer, 6)
                val applyingText = stringResource(R.string.applying, composer, 0)
                val applyingFontSize = 14.sp
                val applyingColor = Color.White
                val applyingStyle = TextStyle(
                    applyingColor, applyingFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null,
                )
                Text(applyingText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, applyingStyle, composer, 0, 0, 65534)
                composer.endNode()
            }
            composer.endReplaceGroup()
            composer.endNode()
            if (state.isGiftAutoSending) {
                composer.startReplaceGroup(-536591915)
                val autoSendingModifier = with(boxScope) { modifier.zIndex(101.0f).align(Alignment.BottomEnd) }
                AutoSendingBanner.autoSendingBanner(
                    autoSendingModifier.padding(end = 12.dp, bottom = 55.dp), composer, 0, 0,
                )
                composer.endReplaceGroup()
            } else if (!state.activityBanners.isEmpty()) {
                composer.startReplaceGroup(-536330058)
                val carouselModifier = (with(boxScope) { modifier.align(Alignment.BottomEnd) }).width(80.dp).padding(end = 12.dp, bottom = 60.dp)
                val banners = state.activityBanners
                composer.startReplaceGroup(1783824910)
                val actionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var bannerClick = composer.rememberedValue()
                if (actionsChanged || bannerClick == Composer.Empty) {
                    bannerClick = ChatRoomManagePanel.BannerClick(actions)
                    composer.updateRememberedValue(bannerClick)
                }
                composer.endReplaceGroup()
                BannerCarousel.bannerCarousel(
                    carouselModifier, banners, bannerClick as Function1<Any?, Unit>, composer, 0, 0,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-535877427)
                composer.endReplaceGroup()
            }
            val bottomBarModifier = (with(boxScope) { modifier.align(Alignment.BottomCenter) }).padding(bottom = 4.dp).height(56.dp).fillMaxWidth().padding(horizontal = 12.dp)
            val bottomBarPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val bottomBarHash = composer.compoundKeyHash
            val bottomBarLocals = composer.currentCompositionLocalMap
            val bottomBarMaterialized = composer.materialize(bottomBarModifier)
            val bottomBarFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(bottomBarFactory)
            } else {
                composer.useNode()
            }
            val bottomBarUpdater = Updater<ComposeUiNode>(composer)
            bottomBarUpdater.set(bottomBarPolicy, nodeCompanion.SetMeasurePolicy)
            bottomBarUpdater.set(bottomBarLocals, nodeCompanion.SetResolvedCompositionLocals)
            val bottomBarSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != bottomBarHash) {
                composer.updateRememberedValue(bottomBarHash)
                composer.apply(bottomBarHash, bottomBarSetHash)
            }
            bottomBarUpdater.set(bottomBarMaterialized, nodeCompanion.SetModifier)
            val inputRowArrangement = Arrangement.spacedBy(8.dp)
            val inputRowModifier = with(boxScope) { modifier.align(Alignment.CenterStart) }
            val inputRowPolicy = rowMeasurePolicy(inputRowArrangement, Alignment.CenterVertically, composer, 54)
            val inputRowHash = composer.compoundKeyHash
            val inputRowLocals = composer.currentCompositionLocalMap
            val inputRowMaterialized = composer.materialize(inputRowModifier)
            val inputRowFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(inputRowFactory)
            } else {
                composer.useNode()
            }
            val inputRowUpdater = Updater<ComposeUiNode>(composer)
            inputRowUpdater.set(inputRowPolicy, nodeCompanion.SetMeasurePolicy)
            inputRowUpdater.set(inputRowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val inputRowSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != inputRowHash) {
                composer.updateRememberedValue(inputRowHash)
                composer.apply(inputRowHash, inputRowSetHash)
            }
            inputRowUpdater.set(inputRowMaterialized, nodeCompanion.SetModifier)
            val inputBackground = modifier.size(80.dp, 36.dp).background(Color.Black.copy(alpha = 0.36f), RoundedCornerShape(18.dp)).padding(horizontal = 10.dp)
            composer.startReplaceGroup(-2716314)
            var inputInteraction = composer.rememberedValue()
            if (inputInteraction == Composer.Empty) {
                inputInteraction = MutableInteractionSource()
                composer.updateRememberedValue(inputInteraction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2709833)
            val inputActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var inputClick = composer.rememberedValue()
            if (inputActionsChanged || inputClick == Composer.Empty) {
                inputClick = ChatRoomManagePanel.InputClick(actions)
                composer.updateRememberedValue(inputClick)
            }
            composer.endReplaceGroup()
            val inputBoxModifier = inputBackground.clickable(interactionSource = inputInteraction as MutableInteractionSource, indication = null, onClick = inputClick as Function0<Unit>)
            val inputBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val inputBoxHash = composer.compoundKeyHash
            val inputBoxLocals = composer.currentCompositionLocalMap
            val inputBoxMaterialized = composer.materialize(inputBoxModifier)
            val inputBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(inputBoxFactory)
            } else {
                composer.useNode()
            }
            val inputBoxUpdater = Updater<ComposeUiNode>(composer)
            inputBoxUpdater.set(inputBoxPolicy, nodeCompanion.SetMeasurePolicy)
            inputBoxUpdater.set(inputBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val inputBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != inputBoxHash) {
                composer.updateRememberedValue(inputBoxHash)
                composer.apply(inputBoxHash, inputBoxSetHash)
            }
            inputBoxUpdater.set(inputBoxMaterialized, nodeCompanion.SetModifier)
            val inputTextModifier = with(boxScope) { modifier.align(Alignment.Center) }
            composer.startReplaceGroup(-975450095)
            val inputText = if (state.inputText.length > 0) {
                state.inputText.toString()
            } else {
                stringResource(R.string.chat_room_input_tips, composer, 0)
            }
            composer.endReplaceGroup()
            val inputFontSize = 13.sp
            val inputColor = Color.White.copy(alpha = 0.8f)
            val inputTextAlign = TextAlign.Center
            val inputStyle = TextStyle(
                inputColor, inputFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, inputTextAlign, 0, 0L, null, null, null, 0, 0, null, 16744444, null,
            )
            val inputOverflow = TextOverflow.Ellipsis
            Text(inputText, inputTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, inputOverflow, false, 1, 0, null, inputStyle, composer, 0, 3120, 55292)
            composer.endNode()
            composer.startReplaceGroup(-2677056)
            val micStateChanged = outerComposer.changed(state)
            var micVisibilityHolder = composer.rememberedValue()
            if (micStateChanged || micVisibilityHolder == Composer.Empty) {
                micVisibilityHolder = derivedStateOf(ChatRoomManagePanel.MicButtonVisibility(state))
                composer.updateRememberedValue(micVisibilityHolder)
            }
            val micButtonVisibility = micVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2667009)
            if (ChatRoomManagePanel.isMicButtonVisible(micButtonVisibility)) {
                val micIcon = painterResource(R.drawable.video_bottom_icon_micro, composer, 0)
                val micModifier = ChatRoomUiKit.withRedDot(
                    modifier.size(36.dp),
                    state.redDots[RedDotType.MicSeat] == true,
                )
                composer.startReplaceGroup(-2651282)
                var micInteraction = composer.rememberedValue()
                if (micInteraction == Composer.Empty) {
                    micInteraction = MutableInteractionSource()
                    composer.updateRememberedValue(micInteraction)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-2644218)
                val micActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var micClick = composer.rememberedValue()
                if (micActionsChanged || micClick == Composer.Empty) {
                    micClick = ChatRoomManagePanel.MicClick(actions)
                    composer.updateRememberedValue(micClick)
                }
                composer.endReplaceGroup()
                Image(micIcon, null, micModifier.clickable(interactionSource = micInteraction as MutableInteractionSource, indication = null, onClick = micClick as Function0<Unit>), null, null, 0f, null, composer, 48, 120)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2635669)
            val hintStateChanged = outerComposer.changed(state)
            var micHintHolder = composer.rememberedValue()
            if (hintStateChanged || micHintHolder == Composer.Empty) {
                micHintHolder = derivedStateOf(ChatRoomManagePanel.MicHintVisibility(state))
                composer.updateRememberedValue(micHintHolder)
            }
            val micHintVisibility = micHintHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2626902)
            if (ChatRoomManagePanel.isMicHintVisible(micHintVisibility)) {
                val mySeat = state.mySeat
                val hintVisible: Boolean
                if (mySeat == null || mySeat.isMuted) {
                    val currentSeat = state.mySeat
                    hintVisible = currentSeat == null || currentSeat.isMicDisabled
                } else {
                    hintVisible = false
                }
                Crossfade(hintVisible, null, null, "", rememberComposableLambda(-89725698, true, ChatRoomManagePanel.MicHintContent(actions), composer, 54), composer, 27648, 6)
            }
            composer.endReplaceGroup()
            val moreIcon = painterResource(R.drawable.video_bottom_icon_more, composer, 0)
            val moreSize = modifier.size(36.dp)
            val moreModifier = ChatRoomUiKit.withRedDot(
                moreSize,
                state.redDots[RedDotType.MsgList] == true || state.redDots[RedDotType.ToolPanel] == true,
            )
            composer.startReplaceGroup(-2547290)
            var moreInteraction = composer.rememberedValue()
            if (moreInteraction == Composer.Empty) {
                moreInteraction = MutableInteractionSource()
                composer.updateRememberedValue(moreInteraction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2540744)
            val moreActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var moreClick = composer.rememberedValue()
            if (moreActionsChanged || moreClick == Composer.Empty) {
                moreClick = ChatRoomManagePanel.MoreClick(actions)
                composer.updateRememberedValue(moreClick)
            }
            composer.endReplaceGroup()
            Image(moreIcon, null, moreModifier.clickable(interactionSource = moreInteraction as MutableInteractionSource, indication = null, onClick = moreClick as Function0<Unit>), null, null, 0f, null, composer, 48, 120)
            composer.endNode()
            val actionRowVertical = Alignment.CenterVertically
            val actionRowModifier = with(boxScope) { modifier.align(Alignment.CenterEnd) }
            val actionRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), actionRowVertical, composer, 54)
            val actionRowHash = composer.compoundKeyHash
            val actionRowLocals = composer.currentCompositionLocalMap
            val actionRowMaterialized = composer.materialize(actionRowModifier)
            val actionRowFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(actionRowFactory)
            } else {
                composer.useNode()
            }
            val actionRowUpdater = Updater<ComposeUiNode>(composer)
            actionRowUpdater.set(actionRowPolicy, nodeCompanion.SetMeasurePolicy)
            actionRowUpdater.set(actionRowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val actionRowSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != actionRowHash) {
                composer.updateRememberedValue(actionRowHash)
                composer.apply(actionRowHash, actionRowSetHash)
            }
            actionRowUpdater.set(actionRowMaterialized, nodeCompanion.SetModifier)
            composer.startReplaceGroup(-2525979)
            val entryStateChanged = outerComposer.changed(state)
            var entryVisibilityHolder = composer.rememberedValue()
            if (entryStateChanged || entryVisibilityHolder == Composer.Empty) {
                entryVisibilityHolder = derivedStateOf(ChatRoomManagePanel.EntryIconVisibility(state))
                composer.updateRememberedValue(entryVisibilityHolder)
            }
            val entryIconVisibility = entryVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-2518861)
            if (ChatRoomManagePanel.isEntryIconVisible(entryIconVisibility)) {
                val entryIconUrl = state.entryIconUrl
                val entryModifier = modifier.size(36.dp)
                composer.startReplaceGroup(-2507314)
                var entryInteraction = composer.rememberedValue()
                if (entryInteraction == Composer.Empty) {
                    entryInteraction = MutableInteractionSource()
                    composer.updateRememberedValue(entryInteraction)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(-2500256)
                val entryActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var entryClick = composer.rememberedValue()
                if (entryActionsChanged || entryClick == Composer.Empty) {
                    entryClick = ChatRoomManagePanel.EntryIconClick(actions)
                    composer.updateRememberedValue(entryClick)
                }
                composer.endReplaceGroup()
                val entryClickable = entryModifier.clickable(interactionSource = entryInteraction as MutableInteractionSource, indication = null, onClick = entryClick as Function0<Unit>)
                GlideImage(entryIconUrl, null, entryClickable, null, null, 0f, null, null, null, null, null, composer, 48, 0, 2040)
            }
            composer.endReplaceGroup()
            val rechargeModifier = ModifierKit.pressFeedback(modifier, 0L, 0f, null, null, 15, null)
            composer.startReplaceGroup(-2490093)
            val rechargeActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var rechargeClick = composer.rememberedValue()
            if (rechargeActionsChanged || rechargeClick == Composer.Empty) {
                rechargeClick = ChatRoomManagePanel.RechargeClick(actions)
                composer.updateRememberedValue(rechargeClick)
            }
            val rechargeReference = rechargeClick as KFunction<*>
            composer.endReplaceGroup()
            RechargeButton.rechargeButton(rechargeModifier, rechargeReference as Function0<Unit>, composer, 0, 0)
            val giftModifier = ModifierKit.pressFeedback(modifier, 0L, 0f, null, null, 15, null)
            composer.startReplaceGroup(1426529797)
            val clickInterval = ChatRoomUiKit.clickInterval()
            composer.startReplaceGroup(-1393920633)
            var lastClickHolder = composer.rememberedValue()
            if (lastClickHolder == Composer.Empty) {
                lastClickHolder = mutableStateOf(value = 0L)
                composer.updateRememberedValue(lastClickHolder)
            }
            val lastClickTime = lastClickHolder as MutableState<Long>
            composer.endReplaceGroup()
            val giftClick = ChatRoomManagePanel.ThrottledGiftClick(clickInterval, lastClickTime, actions)
            composer.endReplaceGroup()
            GiftButton.giftButton(giftModifier, giftClick, composer, 0, 0)
            composer.endNode()
            composer.endNode()
            val messageBoxModifier = modifier.padding(top = 190.dp, end = 90.dp, bottom = 56.dp).fillMaxSize()
            val messageBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val messageBoxHash = composer.compoundKeyHash
            val messageBoxLocals = composer.currentCompositionLocalMap
            val messageBoxMaterialized = composer.materialize(messageBoxModifier)
            val messageBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(messageBoxFactory)
            } else {
                composer.useNode()
            }
            val messageBoxUpdater = Updater<ComposeUiNode>(composer)
            messageBoxUpdater.set(messageBoxPolicy, nodeCompanion.SetMeasurePolicy)
            messageBoxUpdater.set(messageBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val messageBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != messageBoxHash) {
                composer.updateRememberedValue(messageBoxHash)
                composer.apply(messageBoxHash, messageBoxSetHash)
            }
            messageBoxUpdater.set(messageBoxMaterialized, nodeCompanion.SetModifier)
            composer.startReplaceGroup(785665811)
            val messageFactoryChanged = (changedFlags and 0x1c00) == 2048 ||
                ((changedFlags and 0x1000) != 0 && outerComposer.changedInstance(viewFactory))
            var messageViewFactory = composer.rememberedValue()
            if (messageFactoryChanged || messageViewFactory == Composer.Empty) {
                messageViewFactory = ChatRoomManagePanel.MessageViewFactory(viewFactory)
                composer.updateRememberedValue(messageViewFactory)
            }
            composer.endReplaceGroup()
            AndroidView(messageViewFactory as Function1<Any?, Any?>, modifier.fillMaxSize(), null, ChatRoomManagePanel.MessageViewRelease, null, composer, 3120, 20)
            composer.endNode()
            composer.startReplaceGroup(1784134564)
            val topFactoryChanged = (changedFlags and 0x1c00) == 2048 ||
                ((changedFlags and 0x1000) != 0 && outerComposer.changedInstance(viewFactory))
            var topViewFactory = composer.rememberedValue()
            if (topFactoryChanged || topViewFactory == Composer.Empty) {
                topViewFactory = ChatRoomManagePanel.TopViewFactory(viewFactory)
                composer.updateRememberedValue(topViewFactory)
            }
            composer.endReplaceGroup()
            AndroidView(topViewFactory as Function1<Any?, Any?>, modifier.padding(top = 190.dp), null, composer, 48, 4)
            val entranceBoxModifier = modifier.fillMaxWidth().padding(top = 234.dp)
            val entranceBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val entranceBoxHash = composer.compoundKeyHash
            val entranceBoxLocals = composer.currentCompositionLocalMap
            val entranceBoxMaterialized = composer.materialize(entranceBoxModifier)
            val entranceBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(entranceBoxFactory)
            } else {
                composer.useNode()
            }
            val entranceBoxUpdater = Updater<ComposeUiNode>(composer)
            entranceBoxUpdater.set(entranceBoxPolicy, nodeCompanion.SetMeasurePolicy)
            entranceBoxUpdater.set(entranceBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val entranceBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != entranceBoxHash) {
                composer.updateRememberedValue(entranceBoxHash)
                composer.apply(entranceBoxHash, entranceBoxSetHash)
            }
            entranceBoxUpdater.set(entranceBoxMaterialized, nodeCompanion.SetModifier)
            val entranceQueue = sessionState.effectQueue
            composer.startReplaceGroup(785698533)
            val entranceActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var entranceClick = composer.rememberedValue()
            if (entranceActionsChanged || entranceClick == Composer.Empty) {
                entranceClick = ChatRoomManagePanel.EntranceEffectClick(actions)
                composer.updateRememberedValue(entranceClick)
            }
            composer.endReplaceGroup()
            EntranceEffectLayer.entranceEffects(entranceQueue, entranceClick as Function1<Any?, Unit>, composer, 0)
            composer.endNode()
            val giftBannerBoxModifier = (with(boxScope) { modifier.fillMaxWidth().align(Alignment.BottomStart) }).padding(bottom = 60.dp)
            val giftBannerBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val giftBannerBoxHash = composer.compoundKeyHash
            val giftBannerBoxLocals = composer.currentCompositionLocalMap
            val giftBannerBoxMaterialized = composer.materialize(giftBannerBoxModifier)
            val giftBannerBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(giftBannerBoxFactory)
            } else {
                composer.useNode()
            }
            val giftBannerBoxUpdater = Updater<ComposeUiNode>(composer)
            giftBannerBoxUpdater.set(giftBannerBoxPolicy, nodeCompanion.SetMeasurePolicy)
            giftBannerBoxUpdater.set(giftBannerBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val giftBannerBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != giftBannerBoxHash) {
                composer.updateRememberedValue(giftBannerBoxHash)
                composer.apply(giftBannerBoxHash, giftBannerBoxSetHash)
            }
            giftBannerBoxUpdater.set(giftBannerBoxMaterialized, nodeCompanion.SetModifier)
            val giftBannerQueue = sessionState.effectQueue
            composer.startReplaceGroup(785711754)
            val giftBannerActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var giftBannerClick = composer.rememberedValue()
            if (giftBannerActionsChanged || giftBannerClick == Composer.Empty) {
                giftBannerClick = ChatRoomManagePanel.GiftBannerClick(actions)
                composer.updateRememberedValue(giftBannerClick)
            }
            composer.endReplaceGroup()
            GiftBannerLayer.giftBanners(giftBannerQueue, giftBannerClick as Function1<Any?, Unit>, composer, 0)
            composer.endNode()
            val fullScreenBoxModifier = (with(boxScope) { modifier.fillMaxWidth().align(Alignment.BottomStart) }).padding(bottom = 60.dp)
            val fullScreenBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val fullScreenBoxHash = composer.compoundKeyHash
            val fullScreenBoxLocals = composer.currentCompositionLocalMap
            val fullScreenBoxMaterialized = composer.materialize(fullScreenBoxModifier)
            val fullScreenBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(fullScreenBoxFactory)
            } else {
                composer.useNode()
            }
            val fullScreenBoxUpdater = Updater<ComposeUiNode>(composer)
            fullScreenBoxUpdater.set(fullScreenBoxPolicy, nodeCompanion.SetMeasurePolicy)
            fullScreenBoxUpdater.set(fullScreenBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val fullScreenBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != fullScreenBoxHash) {
                composer.updateRememberedValue(fullScreenBoxHash)
                composer.apply(fullScreenBoxHash, fullScreenBoxSetHash)
            }
            fullScreenBoxUpdater.set(fullScreenBoxMaterialized, nodeCompanion.SetModifier)
            FullScreenEffectLayer.fullScreenEffects(sessionState.effectQueue, composer, 0)
            composer.endNode()
            composer.startReplaceGroup(1784177265)
            val overlayFactoryChanged = (changedFlags and 0x1c00) == 2048 ||
                ((changedFlags and 0x1000) != 0 && outerComposer.changedInstance(viewFactory))
            var overlayViewFactory = composer.rememberedValue()
            if (overlayFactoryChanged || overlayViewFactory == Composer.Empty) {
                overlayViewFactory = ChatRoomManagePanel.OverlayViewFactory(viewFactory)
                composer.updateRememberedValue(overlayViewFactory)
            }
            composer.endReplaceGroup()
            AndroidView(overlayViewFactory as Function1<Any?, Any?>, modifier.fillMaxSize(), null, composer, 48, 4)
            composer.endNode()
            val topBarVertical = Alignment.CenterVertically
            val topBarModifier = with(scope) { modifier.height(50.dp).constrainAs(topBarRef, ChatRoomManagePanel.TopBarConstraints) }
            val topBarPolicy = rowMeasurePolicy(Arrangement.Start, topBarVertical, composer, 48)
            val topBarHash = composer.compoundKeyHash
            val topBarLocals = composer.currentCompositionLocalMap
            val topBarMaterialized = composer.materialize(topBarModifier)
            val topBarFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(topBarFactory)
            } else {
                composer.useNode()
            }
            val topBarUpdater = Updater<ComposeUiNode>(composer)
            topBarUpdater.set(topBarPolicy, nodeCompanion.SetMeasurePolicy)
            topBarUpdater.set(topBarLocals, nodeCompanion.SetResolvedCompositionLocals)
            val topBarSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != topBarHash) {
                composer.updateRememberedValue(topBarHash)
                composer.apply(topBarHash, topBarSetHash)
            }
            topBarUpdater.set(topBarMaterialized, nodeCompanion.SetModifier)
            val avatarBoxModifier = modifier.size(40.dp).clip(RoundedCornerShape(6.dp))
            val avatarBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val avatarBoxHash = composer.compoundKeyHash
            val avatarBoxLocals = composer.currentCompositionLocalMap
            val avatarBoxMaterialized = composer.materialize(avatarBoxModifier)
            val avatarBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(avatarBoxFactory)
            } else {
                composer.useNode()
            }
            val avatarBoxUpdater = Updater<ComposeUiNode>(composer)
            avatarBoxUpdater.set(avatarBoxPolicy, nodeCompanion.SetMeasurePolicy)
            avatarBoxUpdater.set(avatarBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val avatarBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != avatarBoxHash) {
                composer.updateRememberedValue(avatarBoxHash)
                composer.apply(avatarBoxHash, avatarBoxSetHash)
            }
            avatarBoxUpdater.set(avatarBoxMaterialized, nodeCompanion.SetModifier)
            val ownerAvatar = sessionState.ownerAvatar
            val avatarModifier = modifier.fillMaxSize()
            composer.startReplaceGroup(785758591)
            var avatarInteraction = composer.rememberedValue()
            if (avatarInteraction == Composer.Empty) {
                avatarInteraction = MutableInteractionSource()
                composer.updateRememberedValue(avatarInteraction)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(785764632)
            val avatarActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var avatarClick = composer.rememberedValue()
            if (avatarActionsChanged || avatarClick == Composer.Empty) {
                avatarClick = ChatRoomManagePanel.OwnerAvatarClick(actions)
                composer.updateRememberedValue(avatarClick)
            }
            composer.endReplaceGroup()
            val avatarClickable = avatarModifier.clickable(interactionSource = avatarInteraction as MutableInteractionSource, indication = null, onClick = avatarClick as Function0<Unit>)
            val avatarContent = ChatRoomManagePanelSingletons.INSTANCE.ownerAvatarContent
            GlideSubcomposition(ownerAvatar, avatarClickable, null, avatarContent, composer, 3072, 4)
            val rankTitleModifier = (with(boxScope) { modifier.fillMaxWidth().align(Alignment.BottomCenter) }).height(12.dp).background(color = AppTheme.INSTANCE.colors(composer, 6).primary.copy(alpha = 0.5f))
            val rankTitlePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val rankTitleHash = composer.compoundKeyHash
            val rankTitleLocals = composer.currentCompositionLocalMap
            val rankTitleMaterialized = composer.materialize(rankTitleModifier)
            val rankTitleFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rankTitleFactory)
            } else {
                composer.useNode()
            }
            val rankTitleUpdater = Updater<ComposeUiNode>(composer)
            rankTitleUpdater.set(rankTitlePolicy, nodeCompanion.SetMeasurePolicy)
            rankTitleUpdater.set(rankTitleLocals, nodeCompanion.SetResolvedCompositionLocals)
            val rankTitleSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rankTitleHash) {
                composer.updateRememberedValue(rankTitleHash)
                composer.apply(rankTitleHash, rankTitleSetHash)
            }
            rankTitleUpdater.set(rankTitleMaterialized, nodeCompanion.SetModifier)
            val rankTitle = stringResource(R.string.room_rank_title, *arrayOf<Any>(), composer, 0)
            val rankTitleFontSize = 10.sp
            val rankTitleColor = Color.White
            val rankTitleStyle = TextStyle(
                rankTitleColor, rankTitleFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null,
            )
            val rankTitleOverflow = TextOverflow.Ellipsis
            Text(rankTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, rankTitleOverflow, false, 1, 0, null, rankTitleStyle, composer, 0, 3120, 55294)
            composer.endNode()
            composer.endNode()
            Spacer(modifier.width(5.dp), composer, 6)
            val nameRowVertical = Alignment.CenterVertically
            val nameRowPolicy = rowMeasurePolicy(Arrangement.Start, nameRowVertical, composer, 48)
            val nameRowHash = composer.compoundKeyHash
            val nameRowLocals = composer.currentCompositionLocalMap
            val nameRowMaterialized = composer.materialize(modifier)
            val nameRowFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nameRowFactory)
            } else {
                composer.useNode()
            }
            val nameRowUpdater = Updater<ComposeUiNode>(composer)
            nameRowUpdater.set(nameRowPolicy, nodeCompanion.SetMeasurePolicy)
            nameRowUpdater.set(nameRowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val nameRowSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != nameRowHash) {
                composer.updateRememberedValue(nameRowHash)
                composer.apply(nameRowHash, nameRowSetHash)
            }
            nameRowUpdater.set(nameRowMaterialized, nodeCompanion.SetModifier)
            val nameColumnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val nameColumnHash = composer.compoundKeyHash
            val nameColumnLocals = composer.currentCompositionLocalMap
            val nameColumnMaterialized = composer.materialize(modifier)
            val nameColumnFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nameColumnFactory)
            } else {
                composer.useNode()
            }
            val nameColumnUpdater = Updater<ComposeUiNode>(composer)
            nameColumnUpdater.set(nameColumnPolicy, nodeCompanion.SetMeasurePolicy)
            nameColumnUpdater.set(nameColumnLocals, nodeCompanion.SetResolvedCompositionLocals)
            val nameColumnSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != nameColumnHash) {
                composer.updateRememberedValue(nameColumnHash)
                composer.apply(nameColumnHash, nameColumnSetHash)
            }
            nameColumnUpdater.set(nameColumnMaterialized, nodeCompanion.SetModifier)
            val roomName = state.roomName
            val roomNameFontSize = 13.sp
            val roomNameColor = Color.White
            val roomNameWeight = FontWeight.Medium
            val roomNameStyle = TextStyle(
                roomNameColor, roomNameFontSize, roomNameWeight, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null,
            )
            Text(roomName, modifier.graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent(ChatRoomManagePanel.RoomNameFade).widthIn(max = 78.dp).basicMarquee(iterations = Int.MAX_VALUE), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, roomNameStyle, composer, 0, 0, 65532)
            Spacer(modifier.height(3.dp), composer, 6)
            val roomNumber = state.roomNumber.toString()
            val roomNumberFontSize = 10.sp
            val roomNumberColor = Color.White
            val roomNumberWeight = FontWeight.Medium
            Text(roomNumber, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle(
                    roomNumberColor, roomNumberFontSize, roomNumberWeight, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null,
                ), composer, 0, 0, 65534)
            composer.endNode()
            Spacer(modifier.width(3.dp), composer, 6)
            if (state.role != RoomRole.RoomOwner) {
                composer.startReplaceGroup(-1407115070)
                val followState = state.followState
                composer.startReplaceGroup(785897879)
                val followActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var followClick = composer.rememberedValue()
                if (followActionsChanged || followClick == Composer.Empty) {
                    followClick = ChatRoomManagePanel.FollowClick(actions)
                    composer.updateRememberedValue(followClick)
                }
                val followReference = followClick as KFunction<*>
                composer.endReplaceGroup()
                FollowButton.followButton(null, followState, followReference as Function1<Any?, Unit>, composer, 0, 1)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1406867597)
                val manageModifier = modifier.size(28.dp)
                composer.startReplaceGroup(785906460)
                val manageActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var manageClick = composer.rememberedValue()
                if (manageActionsChanged || manageClick == Composer.Empty) {
                    manageClick = ChatRoomManagePanel.ManageClick(actions)
                    composer.updateRememberedValue(manageClick)
                }
                composer.endReplaceGroup()
                val manageClickable = ModifierKit.singleClick(
                    manageModifier, 0L, null, null, false, manageClick as Function0<Unit>, 15, null,
                )
                Image(painterResource(R.drawable.live_icon_myf_deff, composer, 0), null, manageClickable, null, null, 0f, null, composer, 48, 120)
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.endNode()
            val decorationSize = modifier.size(186.dp, 77.dp)
            val decorationRef = scope.createRef()
            composer.startReplaceGroup(391248780)
            val decorationAnchorChanged = composer.changed(topBarRef)
            var decorationConstraints = composer.rememberedValue()
            if (decorationAnchorChanged || decorationConstraints == Composer.Empty) {
                decorationConstraints = ChatRoomManagePanel.DecorationConstraints(topBarRef)
                composer.updateRememberedValue(decorationConstraints)
            }
            composer.endReplaceGroup()
            val decorationModifier = with(scope) { decorationSize.constrainAs(decorationRef, decorationConstraints as Function1<ConstrainScope, Unit>) }
            val decorationPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val decorationHash = composer.compoundKeyHash
            val decorationLocals = composer.currentCompositionLocalMap
            val decorationMaterialized = composer.materialize(decorationModifier)
            val decorationFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(decorationFactory)
            } else {
                composer.useNode()
            }
            val decorationUpdater = Updater<ComposeUiNode>(composer)
            decorationUpdater.set(decorationPolicy, nodeCompanion.SetMeasurePolicy)
            decorationUpdater.set(decorationLocals, nodeCompanion.SetResolvedCompositionLocals)
            val decorationSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != decorationHash) {
                composer.updateRememberedValue(decorationHash)
                composer.apply(decorationHash, decorationSetHash)
            }
            decorationUpdater.set(decorationMaterialized, nodeCompanion.SetModifier)
            val titleFrame = sessionState.titleFrame
            composer.startReplaceGroup(1784380003)
            if (titleFrame != null) {
                AnimationImage.urlAnimation(titleFrame.url, modifier.fillMaxSize(), null, false, null, composer, 48, 28)
            }
            composer.endReplaceGroup()
            composer.endNode()
            val audienceBarVertical = Alignment.CenterVertically
            val audienceBarModifier = with(scope) {
                modifier.height(50.dp).constrainAs(audienceRef, ChatRoomManagePanel.AudienceBarConstraints)
            }
            val audienceBarPolicy = rowMeasurePolicy(Arrangement.Start, audienceBarVertical, composer, 48)
            val audienceBarHash = composer.compoundKeyHash
            val audienceBarLocals = composer.currentCompositionLocalMap
            val audienceBarMaterialized = composer.materialize(audienceBarModifier)
            val audienceBarFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(audienceBarFactory)
            } else {
                composer.useNode()
            }
            val audienceBarUpdater = Updater<ComposeUiNode>(composer)
            audienceBarUpdater.set(audienceBarPolicy, nodeCompanion.SetMeasurePolicy)
            audienceBarUpdater.set(audienceBarLocals, nodeCompanion.SetResolvedCompositionLocals)
            val audienceBarSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != audienceBarHash) {
                composer.updateRememberedValue(audienceBarHash)
                composer.apply(audienceBarHash, audienceBarSetHash)
            }
            audienceBarUpdater.set(audienceBarMaterialized, nodeCompanion.SetModifier)
            composer.startReplaceGroup(1784402700)
            val audienceActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var audienceClick = composer.rememberedValue()
            if (audienceActionsChanged || audienceClick == Composer.Empty) {
                audienceClick = ChatRoomManagePanel.AudienceClick(actions)
                composer.updateRememberedValue(audienceClick)
            }
            composer.endReplaceGroup()
            val audienceRowModifier = ModifierKit.singleClick(
                modifier, 0L, null, null, false, audienceClick as Function0<Unit>, 13, null,
            )
            val audienceRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(4.dp), Alignment.Top, composer, 6)
            val audienceRowHash = composer.compoundKeyHash
            val audienceRowLocals = composer.currentCompositionLocalMap
            val audienceRowMaterialized = composer.materialize(audienceRowModifier)
            val audienceRowFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(audienceRowFactory)
            } else {
                composer.useNode()
            }
            val audienceRowUpdater = Updater<ComposeUiNode>(composer)
            audienceRowUpdater.set(audienceRowPolicy, nodeCompanion.SetMeasurePolicy)
            audienceRowUpdater.set(audienceRowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val audienceRowSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != audienceRowHash) {
                composer.updateRememberedValue(audienceRowHash)
                composer.apply(audienceRowHash, audienceRowSetHash)
            }
            audienceRowUpdater.set(audienceRowMaterialized, nodeCompanion.SetModifier)
            // Fade the audience list edges only when it can overflow.
            val audienceListModifier = if (state.onlineAudience.size > 3) {
                modifier.graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent(ChatRoomManagePanel.AudienceFade)
            } else {
                modifier
            }
            val audienceWidthModifier = audienceListModifier.widthIn(max = 100.dp)
            val audienceSpacing = Arrangement.spacedBy(4.dp)
            composer.startReplaceGroup(786000659)
            val audienceStateChanged = outerComposer.changedInstance(state)
            var audienceItems = composer.rememberedValue()
            if (audienceStateChanged || audienceItems == Composer.Empty) {
                audienceItems = ChatRoomManagePanel.AudienceItems(state)
                composer.updateRememberedValue(audienceItems)
            }
            composer.endReplaceGroup()
            LazyRow(audienceWidthModifier, null, null, false, audienceSpacing, null, null, false, audienceItems as Function1<Any?, Unit>, composer, 24576, 238)
            val countBoxModifier = modifier.height(24.dp).background(Color.Black.copy(alpha = 0.4f), RoundedCornerShape(50)).padding(horizontal = 8.dp)
            val countBoxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val countBoxHash = composer.compoundKeyHash
            val countBoxLocals = composer.currentCompositionLocalMap
            val countBoxMaterialized = composer.materialize(countBoxModifier)
            val countBoxFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(countBoxFactory)
            } else {
                composer.useNode()
            }
            val countBoxUpdater = Updater<ComposeUiNode>(composer)
            countBoxUpdater.set(countBoxPolicy, nodeCompanion.SetMeasurePolicy)
            countBoxUpdater.set(countBoxLocals, nodeCompanion.SetResolvedCompositionLocals)
            val countBoxSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != countBoxHash) {
                composer.updateRememberedValue(countBoxHash)
                composer.apply(countBoxHash, countBoxSetHash)
            }
            countBoxUpdater.set(countBoxMaterialized, nodeCompanion.SetModifier)
            val onlineCount = state.onlineCount
            val onlineCountFontSize = 12.sp
            val onlineCountColor = Color.White
            val onlineCountWeight = FontWeight.Medium
            val onlineCountStyle = TextStyle(
                onlineCountColor, onlineCountFontSize, onlineCountWeight, null, null, null, null, 0L, null, null,
                null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null,
            )
            Text(onlineCount, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, onlineCountStyle, composer, 0, 0, 65534)
            composer.endNode()
            composer.endNode()
            val closeIcon = painterResource(R.drawable.live_nav_icon_close_def, composer, 0)
            val closeModifier = modifier.size(25.dp)
            composer.startReplaceGroup(1784517173)
            val closeChanged = outerComposer.changedInstance(state) or
                ((changedFlags and 0xe000) == 16384 || ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions)))
            var closeClick = composer.rememberedValue()
            if (closeChanged || closeClick == Composer.Empty) {
                closeClick = ChatRoomManagePanel.CloseClick(state, actions, exitState)
                composer.updateRememberedValue(closeClick)
            }
            composer.endReplaceGroup()
            Image(closeIcon, null, ModifierKit.singleClick(closeModifier, 0L, null, null, false, closeClick as Function0<Unit>, 13, null), null, null, 0f, null, composer, 48, 120)
            composer.endNode()
            composer.startReplaceGroup(391400830)
            val actionColumnAnchorChanged = composer.changed(topBarRef)
            var actionColumnConstraints = composer.rememberedValue()
            if (actionColumnAnchorChanged || actionColumnConstraints == Composer.Empty) {
                actionColumnConstraints = ChatRoomManagePanel.ActionColumnConstraints(topBarRef)
                composer.updateRememberedValue(actionColumnConstraints)
            }
            composer.endReplaceGroup()
            val actionColumnModifier = with(scope) {
                modifier.constrainAs(actionColumnRef, actionColumnConstraints as Function1<ConstrainScope, Unit>)
            }
            val actionColumnPolicy = columnMeasurePolicy(Arrangement.spacedBy(5.dp), Alignment.Start, composer, 6)
            val actionColumnHash = composer.compoundKeyHash
            val actionColumnLocals = composer.currentCompositionLocalMap
            val actionColumnMaterialized = composer.materialize(actionColumnModifier)
            val actionColumnFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(actionColumnFactory)
            } else {
                composer.useNode()
            }
            val actionColumnUpdater = Updater<ComposeUiNode>(composer)
            actionColumnUpdater.set(actionColumnPolicy, nodeCompanion.SetMeasurePolicy)
            actionColumnUpdater.set(actionColumnLocals, nodeCompanion.SetResolvedCompositionLocals)
            val actionColumnSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != actionColumnHash) {
                composer.updateRememberedValue(actionColumnHash)
                composer.apply(actionColumnHash, actionColumnSetHash)
            }
            actionColumnUpdater.set(actionColumnMaterialized, nodeCompanion.SetModifier)
            val tagRowVertical = Alignment.CenterVertically
            val tagRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), tagRowVertical, composer, 54)
            val tagRowHash = composer.compoundKeyHash
            val tagRowLocals = composer.currentCompositionLocalMap
            val tagRowMaterialized = composer.materialize(modifier)
            val tagRowFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(tagRowFactory)
            } else {
                composer.useNode()
            }
            val tagRowUpdater = Updater<ComposeUiNode>(composer)
            tagRowUpdater.set(tagRowPolicy, nodeCompanion.SetMeasurePolicy)
            tagRowUpdater.set(tagRowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val tagRowSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != tagRowHash) {
                composer.updateRememberedValue(tagRowHash)
                composer.apply(tagRowHash, tagRowSetHash)
            }
            tagRowUpdater.set(tagRowMaterialized, nodeCompanion.SetModifier)
            val tagFontSize = 12.sp
            val tagColor = Color.White.copy(alpha = 0.8f)
            val tagStyle = TextStyle(
                tagColor, tagFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null,
            )
            val rankPillSize = modifier.height(24.dp)
            composer.startReplaceGroup(786096689)
            val rankActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
            var rankClick = composer.rememberedValue()
            if (rankActionsChanged || rankClick == Composer.Empty) {
                rankClick = ChatRoomManagePanel.RankClick(actions)
                composer.updateRememberedValue(rankClick)
            }
            composer.endReplaceGroup()
            val rankPillModifier = ModifierKit.singleClick(rankPillSize, 0L, null, null, false, rankClick as Function0<Unit>, 15, null).background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(50)).padding(horizontal = 8.dp)
            val rankPillVertical = Alignment.CenterVertically
            val rankPillPolicy = rowMeasurePolicy(Arrangement.Start, rankPillVertical, composer, 48)
            val rankPillHash = composer.compoundKeyHash
            val rankPillLocals = composer.currentCompositionLocalMap
            val rankPillMaterialized = composer.materialize(rankPillModifier)
            val rankPillFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(rankPillFactory)
            } else {
                composer.useNode()
            }
            val rankPillUpdater = Updater<ComposeUiNode>(composer)
            rankPillUpdater.set(rankPillPolicy, nodeCompanion.SetMeasurePolicy)
            rankPillUpdater.set(rankPillLocals, nodeCompanion.SetResolvedCompositionLocals)
            val rankPillSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != rankPillHash) {
                composer.updateRememberedValue(rankPillHash)
                composer.apply(rankPillHash, rankPillSetHash)
            }
            rankPillUpdater.set(rankPillMaterialized, nodeCompanion.SetModifier)
            Image(painterResource(R.drawable.live_icon_ranking_def, composer, 0), null, modifier.size(11.dp), null, null, 0f, null, composer, 432, 120)
            Spacer(modifier.width(8.dp), composer, 6)
            val rankLabel = stringResource(R.string.live_text_rank, composer, 0)
            Text(rankLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, tagStyle, composer, 0, 0, 65534)
            composer.endNode()
            composer.startReplaceGroup(786125360)
            val noticeStateChanged = outerComposer.changed(state)
            var noticeVisibilityHolder = composer.rememberedValue()
            if (noticeStateChanged || noticeVisibilityHolder == Composer.Empty) {
                noticeVisibilityHolder = derivedStateOf(ChatRoomManagePanel.NoticeVisibility(state))
                composer.updateRememberedValue(noticeVisibilityHolder)
            }
            val noticeVisibility = noticeVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(786134415)
            if (ChatRoomManagePanel.isNoticeVisible(noticeVisibility)) {
                composer.startReplaceGroup(786135178)
                var noticeDialogHolder = composer.rememberedValue()
                if (noticeDialogHolder == Composer.Empty) {
                    noticeDialogHolder = mutableStateOf(value = false)
                    composer.updateRememberedValue(noticeDialogHolder)
                }
                val noticeDialogState = noticeDialogHolder as MutableState<Boolean>
                composer.endReplaceGroup()
                val noticePillSize = modifier.height(24.dp)
                composer.startReplaceGroup(786143221)
                var showNotice = composer.rememberedValue()
                if (showNotice == Composer.Empty) {
                    showNotice = ChatRoomManagePanel.ShowNoticeDialog(noticeDialogState)
                    composer.updateRememberedValue(showNotice)
                }
                composer.endReplaceGroup()
                val noticePillModifier = ModifierKit.singleClick(noticePillSize, 0L, null, null, false, showNotice as Function0<Unit>, 15, null).background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(50)).padding(horizontal = 8.dp)
                val noticePillPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val noticePillHash = composer.compoundKeyHash
                val noticePillLocals = composer.currentCompositionLocalMap
                val noticePillMaterialized = composer.materialize(noticePillModifier)
                val noticePillFactory = nodeCompanion.Constructor
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(noticePillFactory)
                } else {
                    composer.useNode()
                }
                val noticePillUpdater = Updater<ComposeUiNode>(composer)
                noticePillUpdater.set(noticePillPolicy, nodeCompanion.SetMeasurePolicy)
                noticePillUpdater.set(noticePillLocals, nodeCompanion.SetResolvedCompositionLocals)
                val noticePillSetHash = nodeCompanion.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != noticePillHash) {
                    composer.updateRememberedValue(noticePillHash)
                    composer.apply(noticePillHash, noticePillSetHash)
                }
                noticePillUpdater.set(noticePillMaterialized, nodeCompanion.SetModifier)
                val noticeLabel = stringResource(R.string.room_notice, composer, 0)
                Text(noticeLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, tagStyle, composer, 0, 0, 65534)
                composer.startReplaceGroup(-1969108)
                if (ChatRoomManagePanel.isNoticeDialogShown(noticeDialogState)) {
                    val noticeContent = state.notice?.content ?: ""
                    val noticeImage = state.notice?.imageUrl
                    val noticeImages = listOf(noticeImage ?: "").filter { it.length > 0 }
                    composer.startReplaceGroup(-1959135)
                    val noticeActionsChanged = (changedFlags and 0xe000) == 16384 ||
                        ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                    var noticeImageClick = composer.rememberedValue()
                    if (noticeActionsChanged || noticeImageClick == Composer.Empty) {
                        noticeImageClick = ChatRoomManagePanel.NoticeImageClick(actions)
                        composer.updateRememberedValue(noticeImageClick)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1953795)
                    var hideNotice = composer.rememberedValue()
                    if (hideNotice == Composer.Empty) {
                        hideNotice = ChatRoomManagePanel.HideNoticeDialog(noticeDialogState)
                        composer.updateRememberedValue(hideNotice)
                    }
                    composer.endReplaceGroup()
                    RoomNoticeDialog.noticeDialog(
                        null, noticeContent, false, noticeImages, noticeImageClick as Function1<Any?, Unit>,
                        hideNotice as Function0<Unit>, composer, 196608, 5,
                    )
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
            composer.endReplaceGroup()
            composer.endNode()
            composer.startReplaceGroup(1784636386)
            var taskVisibilityHolder = composer.rememberedValue()
            if (taskVisibilityHolder == Composer.Empty) {
                taskVisibilityHolder = derivedStateOf(ChatRoomManagePanel.TaskEntryVisibility(sessionState))
                composer.updateRememberedValue(taskVisibilityHolder)
            }
            val taskEntryVisibility = taskVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1784640988)
            if (ChatRoomManagePanel.isTaskEntryVisible(taskEntryVisibility)) {
                composer.startReplaceGroup(1784642370)
                var taskDialogHolder = composer.rememberedValue()
                if (taskDialogHolder == Composer.Empty) {
                    taskDialogHolder = mutableStateOf(value = true)
                    composer.updateRememberedValue(taskDialogHolder)
                }
                val taskDialogState = taskDialogHolder as MutableState<Boolean>
                composer.endReplaceGroup()
                val taskItems = sessionState.taskItems
                val isOwner = state.role == RoomRole.RoomOwner
                val taskDialogVisible = ChatRoomManagePanel.isTaskDialogShown(taskDialogState)
                composer.startReplaceGroup(1784649327)
                val taskActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var taskItemClick = composer.rememberedValue()
                if (taskActionsChanged || taskItemClick == Composer.Empty) {
                    taskItemClick = ChatRoomManagePanel.TaskItemClick(actions)
                    composer.updateRememberedValue(taskItemClick)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1784657285)
                var hideTask = composer.rememberedValue()
                if (hideTask == Composer.Empty) {
                    hideTask = ChatRoomManagePanel.HideTaskDialog(taskDialogState)
                    composer.updateRememberedValue(hideTask)
                }
                composer.endReplaceGroup()
                TaskDialog.taskDialog(
                    null, isOwner, taskDialogVisible, taskItems, taskItemClick as Function1<Any?, Unit>,
                    hideTask as Function0<Unit>, composer, 196608, 1,
                )
            }
            composer.endReplaceGroup()
            val entryRowArrangement = Arrangement.spacedBy(5.dp)
            val entryRowPolicy = rowMeasurePolicy(entryRowArrangement, Alignment.Top, composer, 6)
            val entryRowHash = composer.compoundKeyHash
            val entryRowLocals = composer.currentCompositionLocalMap
            val entryRowMaterialized = composer.materialize(modifier)
            val entryRowFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(entryRowFactory)
            } else {
                composer.useNode()
            }
            val entryRowUpdater = Updater<ComposeUiNode>(composer)
            entryRowUpdater.set(entryRowPolicy, nodeCompanion.SetMeasurePolicy)
            entryRowUpdater.set(entryRowLocals, nodeCompanion.SetResolvedCompositionLocals)
            val entryRowSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != entryRowHash) {
                composer.updateRememberedValue(entryRowHash)
                composer.apply(entryRowHash, entryRowSetHash)
            }
            entryRowUpdater.set(entryRowMaterialized, nodeCompanion.SetModifier)
            composer.startReplaceGroup(786215727)
            var floatingVisibilityHolder = composer.rememberedValue()
            if (floatingVisibilityHolder == Composer.Empty) {
                floatingVisibilityHolder = derivedStateOf(ChatRoomManagePanel.FloatingEntryVisibility(sessionState))
                composer.updateRememberedValue(floatingVisibilityHolder)
            }
            val floatingEntryVisibility = floatingVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(786220568)
            if (ChatRoomManagePanel.isFloatingEntryVisible(floatingEntryVisibility)) {
                val floatingEntryState = sessionState.floatingEntryState
                composer.startReplaceGroup(786226007)
                val floatingActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var floatingClick = composer.rememberedValue()
                if (floatingActionsChanged || floatingClick == Composer.Empty) {
                    floatingClick = ChatRoomManagePanel.FloatingEntryClick(actions)
                    composer.updateRememberedValue(floatingClick)
                }
                composer.endReplaceGroup()
                FloatingEntry.INSTANCE.entry(null, floatingEntryState, floatingClick as Function0<Unit>, composer, 3072, 1)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(786232112)
            var sidebarVisibilityHolder = composer.rememberedValue()
            if (sidebarVisibilityHolder == Composer.Empty) {
                sidebarVisibilityHolder = derivedStateOf(ChatRoomManagePanel.SidebarEntryVisibility(sessionState))
                composer.updateRememberedValue(sidebarVisibilityHolder)
            }
            val sidebarEntryVisibility = sidebarVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(786236976)
            if (ChatRoomManagePanel.isSidebarEntryVisible(sidebarEntryVisibility)) {
                val sidebarEntryState = sessionState.sidebarEntryState
                composer.startReplaceGroup(786242136)
                val sidebarActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var sidebarClick = composer.rememberedValue()
                if (sidebarActionsChanged || sidebarClick == Composer.Empty) {
                    sidebarClick = ChatRoomManagePanel.SidebarEntryClick(actions)
                    composer.updateRememberedValue(sidebarClick)
                }
                composer.endReplaceGroup()
                SidebarEntry.INSTANCE.entry(null, sidebarEntryState, sidebarClick as Function0<Unit>, composer, 3072, 1)
            }
            composer.endReplaceGroup()
            composer.endNode()
            composer.endNode()
            val overlayModifier = modifier.fillMaxSize()
            val overlayPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val overlayHash = composer.compoundKeyHash
            val overlayLocals = composer.currentCompositionLocalMap
            val overlayMaterialized = composer.materialize(overlayModifier)
            val overlayFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(overlayFactory)
            } else {
                composer.useNode()
            }
            val overlayUpdater = Updater<ComposeUiNode>(composer)
            overlayUpdater.set(overlayPolicy, nodeCompanion.SetMeasurePolicy)
            overlayUpdater.set(overlayLocals, nodeCompanion.SetResolvedCompositionLocals)
            val overlaySetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != overlayHash) {
                composer.updateRememberedValue(overlayHash)
                composer.apply(overlayHash, overlaySetHash)
            }
            overlayUpdater.set(overlayMaterialized, nodeCompanion.SetModifier)
            composer.startReplaceGroup(1784701692)
            if (state.isRedPacketVisible) {
                val redPacketModifier = (with(boxScope) { modifier.align(Alignment.TopEnd) }).padding(top = 60.dp, end = 100.dp)
                composer.startReplaceGroup(1784709743)
                val redPacketActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))
                var redPacketClick = composer.rememberedValue()
                if (redPacketActionsChanged || redPacketClick == Composer.Empty) {
                    redPacketClick = ChatRoomManagePanel.RedPacketClick(actions)
                    composer.updateRememberedValue(redPacketClick)
                }
                composer.endReplaceGroup()
                RedPacketEntry.redPacketButton(redPacketModifier, redPacketClick as Function0<Unit>, composer, 0, 0)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1784716983)
            var welviLioHolder = composer.rememberedValue()
            if (welviLioHolder == Composer.Empty) {
                welviLioHolder = mutableStateOf(value = false)
                composer.updateRememberedValue(welviLioHolder)
            }
            val welviLioState = welviLioHolder as MutableState<Boolean>
            composer.endReplaceGroup()
            var scopeHolder = composer.rememberedValue()
            if (scopeHolder == Composer.Empty) {
                val createdScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                val createdHolder = CompositionScopedCoroutineScopeCanceller(createdScope)
                composer.updateRememberedValue(createdHolder)
                scopeHolder = createdHolder
            }
            val coroutineScope = (scopeHolder as CompositionScopedCoroutineScopeCanceller).coroutineScope
            composer.startReplaceGroup(1784721222)
            val scopeChanged = composer.changedInstance(coroutineScope)
            var welviLioCountdown = composer.rememberedValue()
            if (scopeChanged || welviLioCountdown == Composer.Empty) {
                welviLioCountdown = ChatRoomManagePanel.WelviLioCountdown(coroutineScope, welviLioState, null)
                composer.updateRememberedValue(welviLioCountdown)
            }
            composer.endReplaceGroup()
            LaunchedEffect(Unit, welviLioCountdown as Function2<Any?, Any?, Any?>, composer, 6)
            composer.startReplaceGroup(1784730335)
            var fansVisibilityHolder = composer.rememberedValue()
            if (fansVisibilityHolder == Composer.Empty) {
                fansVisibilityHolder = derivedStateOf(ChatRoomManagePanel.WelviLioVisibility(state, welviLioState))
                composer.updateRememberedValue(fansVisibilityHolder)
            }
            val welviLioVisibility = fansVisibilityHolder as State<Boolean>
            composer.endReplaceGroup()
            composer.startReplaceGroup(1784738623)
            if (ChatRoomManagePanel.isWelviLioVisible(welviLioVisibility)) {
                val welviLioModifier = modifier.padding(start = 12.dp, top = 65.dp)
                composer.startReplaceGroup(1784745372)
                val welviLioChanged = outerComposer.changedInstance(coroutineScope) or
                    ((changedFlags and 0xe000) == 16384 || ((changedFlags and 0x8000) != 0 && outerComposer.changedInstance(actions))) or
                    outerComposer.changedInstance(state)
                var welviLioClick = composer.rememberedValue()
                if (welviLioChanged || welviLioClick == Composer.Empty) {
                    welviLioClick = ChatRoomManagePanel.WelviLioClick(coroutineScope, actions, state, welviLioState)
                    composer.updateRememberedValue(welviLioClick)
                }
                composer.endReplaceGroup()
                WelviLioPanel.welviLioEntry(welviLioModifier, welviLioClick as Function0<Unit>, composer, 0, 0)
            }
            composer.endReplaceGroup()
            composer.endNode()
            val bottomAreaModifier = with(scope) {
                modifier.fillMaxWidth().constrainAs(bottomAreaRef, ChatRoomManagePanel.BottomAreaConstraints)
            }
            val bottomAreaPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val bottomAreaHash = composer.compoundKeyHash
            val bottomAreaLocals = composer.currentCompositionLocalMap
            val bottomAreaMaterialized = composer.materialize(bottomAreaModifier)
            val bottomAreaFactory = nodeCompanion.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(bottomAreaFactory)
            } else {
                composer.useNode()
            }
            val bottomAreaUpdater = Updater<ComposeUiNode>(composer)
            bottomAreaUpdater.set(bottomAreaPolicy, nodeCompanion.SetMeasurePolicy)
            bottomAreaUpdater.set(bottomAreaLocals, nodeCompanion.SetResolvedCompositionLocals)
            val bottomAreaSetHash = nodeCompanion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != bottomAreaHash) {
                composer.updateRememberedValue(bottomAreaHash)
                composer.apply(bottomAreaHash, bottomAreaSetHash)
            }
            bottomAreaUpdater.set(bottomAreaMaterialized, nodeCompanion.SetModifier)
            val noticeState = sessionState.noticeState
            composer.startReplaceGroup(1784766875)
            val sessionChanged = (changedFlags and 0x70) == 32
            var newPageAction = composer.rememberedValue()
            if (sessionChanged || newPageAction == Composer.Empty) {
                newPageAction = ChatRoomManagePanel.NewPageAction(sessionState)
                composer.updateRememberedValue(newPageAction)
            }
            composer.endReplaceGroup()
            NewPageDialog.show(null, noticeState, newPageAction as Function2<Any?, Any?, Unit>, composer, 0, 1)
            composer.endNode()
            composer.endReplaceGroup()
            // Notify the layout when the helpers changed during this pass.
            if (scope.helpersHashCode != helpersHashCode) {
                SideEffect(onHelpersHashChanged, composer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
