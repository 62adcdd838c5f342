package com.km.core.function.chat.ui

import a2.i3_2
import a2.j_2
import androidx.compose.runtime.Composer
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import compose.scrollable.d0_2
import com.km.core.R
import com.km.core.composewidget.gift_panel.AutoSendingBanner
import com.km.core.function.chat.ui.dialog.RoomNoticeDialog
import androidx.compose.ui.unit.Dp
import d4.w_2
import dialog.CommonDialog
import entrance.EntranceEffectLayer
import app.fans2.WelviLioPanel
import floatentry.FloatingEntry
import follow.FollowButton
import fullscreen.FullScreenEffectLayer
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import giftbanner.GiftBannerLayer
import h1.p0_2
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
        if ((changed and 3) != 2 || !composer.j()) {
            if (p_2.J()) {
                p_2.S(
                    1200550679, changed, -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)",
                )
            }
            remeasureTrigger.value = Unit
            val helpersHashCode = scope.c()
            scope.d()
            composer.U(-779706336)
            val refs = scope.g()
            val topBarRef = refs.a()
            val audienceRef = refs.b()
            val actionColumnRef = refs.c()
            val bottomAreaRef = refs.d()
            val modifier = d_2.a_5
            val rootModifier = q_2.f(o_2.l(modifier, 0f, Dp.k(5f), 0f, 0f, 13, null), 0f, 1, null)
            val alignment = Alignment.a
            val rootPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val rootHash = j_2.a(composer, 0)
            val rootLocals = composer.q()
            val rootMaterialized = androidx.compose.ui.c_2.e(composer, rootModifier)
            val nodeCompanion = k3.g_2.q0
            val rootFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(rootFactory)
            } else {
                composer.r()
            }
            val rootUpdater = Updater.a(composer)
            Updater.c(rootUpdater, rootPolicy, nodeCompanion.c())
            Updater.c(rootUpdater, rootLocals, nodeCompanion.e())
            val rootSetHash = nodeCompanion.b()
            if (rootUpdater.f() || rootUpdater.B() != rootHash) {
                rootUpdater.s(rootHash)
                rootUpdater.o(rootHash, rootSetHash)
            }
            Updater.c(rootUpdater, rootMaterialized, nodeCompanion.d())
            val boxScope = androidx.compose.foundation.layout.f_2.a
            val seatAreaModifier = o_2.l(
                q_2.x(boxScope.c(modifier, alignment.n()), Dp.k(110f)),
                0f, Dp.k(60f), 0f, Dp.k(56f), 5, null,
            )
            val seatAreaPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val seatAreaHash = j_2.a(composer, 0)
            val seatAreaLocals = composer.q()
            val seatAreaMaterialized = androidx.compose.ui.c_2.e(composer, seatAreaModifier)
            val seatAreaFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(seatAreaFactory)
            } else {
                composer.r()
            }
            val seatAreaUpdater = Updater.a(composer)
            Updater.c(seatAreaUpdater, seatAreaPolicy, nodeCompanion.c())
            Updater.c(seatAreaUpdater, seatAreaLocals, nodeCompanion.e())
            val seatAreaSetHash = nodeCompanion.b()
            if (seatAreaUpdater.f() || seatAreaUpdater.B() != seatAreaHash) {
                seatAreaUpdater.s(seatAreaHash)
                seatAreaUpdater.o(seatAreaHash, seatAreaSetHash)
            }
            Updater.c(seatAreaUpdater, seatAreaMaterialized, nodeCompanion.d())
            val seatFadeModifier = androidx.compose.ui.draw.b_2.d(
                androidx.compose.ui.graphics.b_2.c(
                    o_2.l(q_2.f(modifier, 0f, 1, null), 0f, 0f, 0f, Dp.k(50f), 7, null),
                    0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0L, null, false, null, 0L, 0L,
                    androidx.compose.ui.graphics.a_2.a.c(), 65535, null,
                ),
                ChatRoomManagePanel.SeatListFade,
            )
            val seatFadePolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val seatFadeHash = j_2.a(composer, 0)
            val seatFadeLocals = composer.q()
            val seatFadeMaterialized = androidx.compose.ui.c_2.e(composer, seatFadeModifier)
            val seatFadeFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(seatFadeFactory)
            } else {
                composer.r()
            }
            val seatFadeUpdater = Updater.a(composer)
            Updater.c(seatFadeUpdater, seatFadePolicy, nodeCompanion.c())
            Updater.c(seatFadeUpdater, seatFadeLocals, nodeCompanion.e())
            val seatFadeSetHash = nodeCompanion.b()
            if (seatFadeUpdater.f() || seatFadeUpdater.B() != seatFadeHash) {
                seatFadeUpdater.s(seatFadeHash)
                seatFadeUpdater.o(seatFadeHash, seatFadeSetHash)
            }
            Updater.c(seatFadeUpdater, seatFadeMaterialized, nodeCompanion.d())
            val seatColumnModifier = androidx.compose.foundation.q_2.f(
                q_2.f(modifier, 0f, 1, null),
                androidx.compose.foundation.q_2.c(0, composer, 0, 1), false, null, false, 14, null,
            )
            val seatColumnPolicy = h1.g_2.a(h1.b_2.a.h(), alignment.k(), composer, 0)
            val seatColumnHash = j_2.a(composer, 0)
            val seatColumnLocals = composer.q()
            val seatColumnMaterialized = androidx.compose.ui.c_2.e(composer, seatColumnModifier)
            val seatColumnFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(seatColumnFactory)
            } else {
                composer.r()
            }
            val seatColumnUpdater = Updater.a(composer)
            Updater.c(seatColumnUpdater, seatColumnPolicy, nodeCompanion.c())
            Updater.c(seatColumnUpdater, seatColumnLocals, nodeCompanion.e())
            val seatColumnSetHash = nodeCompanion.b()
            if (seatColumnUpdater.f() || seatColumnUpdater.B() != seatColumnHash) {
                seatColumnUpdater.s(seatColumnHash)
                seatColumnUpdater.o(seatColumnHash, seatColumnSetHash)
            }
            Updater.c(seatColumnUpdater, seatColumnMaterialized, nodeCompanion.d())
            h1.t0_2.a(q_2.i(modifier, Dp.k(5f)), composer, 6)
            composer.U(-975692067)
            val seats = state.seats
            val seatCount = seats.size
            for (index in 0 until seatCount) {
                val seat = seats[index]
                if (index == 0) {
                    composer.U(797664611)
                    val ownerSeatModifier = o_2.l(d_2.a_5, Dp.k(30f), 0f, 0f, Dp.k(25f), 6, null)
                    composer.U(-1498273668)
                    var ownerSeatInteraction = composer.B()
                    if (ownerSeatInteraction == Composer.a.a()) {
                        ownerSeatInteraction = g1.j_2.a()
                        composer.s(ownerSeatInteraction)
                    }
                    composer.O()
                    composer.U(-1498265584)
                    val listenerChanged = (changedFlags and 0x70000) == 131072 ||
                        ((changedFlags and 0x40000) != 0 && outerComposer.D(micActionListener))
                    var ownerSeatClick = composer.B()
                    if (listenerChanged || ownerSeatClick == Composer.a.a()) {
                        ownerSeatClick = ChatRoomManagePanel.OwnerSeatClick(micActionListener)
                        composer.s(ownerSeatClick)
                    }
                    composer.O()
                    OwnerSeat.ownerSeat(
                        e_2.b(
                            ownerSeatModifier, ownerSeatInteraction as MutableInteractionSource, null, false, null, null,
                            ownerSeatClick as Function0<Unit>, 28, null,
                        ),
                        seat, composer, 0, 0,
                    )
                    composer.O()
                } else {
                    composer.U(798649388)
                    val seatPolicy = androidx.compose.foundation.layout.d_2.h(Alignment.a.o(), false)
                    val seatHash = j_2.a(composer, 0)
                    val seatLocals = composer.q()
                    val seatMaterialized = androidx.compose.ui.c_2.e(composer, d_2.a_5)
                    val seatFactory = nodeCompanion.a()
                    if (composer.k() !is a2.f_2) {
                        j_2.c()
                    }
                    composer.H()
                    if (composer.f()) {
                        composer.J(seatFactory)
                    } else {
                        composer.r()
                    }
                    val seatUpdater = Updater.a(composer)
                    Updater.c(seatUpdater, seatPolicy, nodeCompanion.c())
                    Updater.c(seatUpdater, seatLocals, nodeCompanion.e())
                    val seatSetHash = nodeCompanion.b()
                    if (seatUpdater.f() || seatUpdater.B() != seatHash) {
                        seatUpdater.s(seatHash)
                        seatUpdater.o(seatHash, seatSetHash)
                    }
                    Updater.c(seatUpdater, seatMaterialized, nodeCompanion.d())
                    val micSeatModifier = o_2.l(d_2.a_5, Dp.k(35f), 0f, 0f, 0f, 14, null)
                    MicSeat.micSeat(
                        micSeatModifier, seat, micActionListener, composer,
                        ((changedFlags shr 9) and 0x380) or 6, 0,
                    )
                    if (seat.isSpeaking) {
                        composer.U(-1119581672)
                        val speakingModifier = q_2.u(
                            androidx.compose.foundation.layout.l_2.c(
                                o_2.l(d_2.a_5, Dp.k(6f), 0f, 0f, 0f, 14, null),
                                0f, Dp.k(-45f), 1, null,
                            ),
                            Dp.k(44f), Dp.k(67f),
                        )
                        AnimationImage.assetAnimation(speakingModifier, null, "", null, null, composer, 390, 26)
                        composer.O()
                    } else {
                        composer.U(-1119078542)
                        androidx.compose.foundation.layout.d_2.a(
                            q_2.u(
                                androidx.compose.foundation.layout.l_2.c(d_2.a_5, 0f, Dp.k(-45f), 1, null),
                                Dp.k(44f), Dp.k(67f),
                            ),
                            composer, 6,
                        )
                        composer.O()
                    }
                    composer.u()
                    composer.O()
                }
            }
            composer.O()
            h1.t0_2.a(q_2.i(modifier, Dp.k(40f)), composer, 6)
            composer.u()
            composer.u()
            composer.U(785269597)
            val color = Color.b
            if (state.isApplying) {
                composer.U(785269750)
                var cancelDialogHolder = composer.B()
                if (cancelDialogHolder == Composer.a.a()) {
                    cancelDialogHolder = i3_2.k(false, null, 2, null)
                    composer.s(cancelDialogHolder)
                }
                val cancelDialogState = cancelDialogHolder as MutableState<Boolean>
                composer.O()
                composer.U(785272453)
                if (ChatRoomManagePanel.isCancelApplyDialogShown(cancelDialogState)) {
                    composer.U(785276190)
                    var hideDialog = composer.B()
                    if (hideDialog == Composer.a.a()) {
                        hideDialog = ChatRoomManagePanel.HideCancelApplyDialog(cancelDialogState)
                        composer.s(hideDialog)
                    }
                    composer.O()
                    val dialogTitle = ChatRoomManagePanelSingletons.INSTANCE.cancelApplyTitle
                    composer.U(785288382)
                    var closeDialog = composer.B()
                    if (closeDialog == Composer.a.a()) {
                        closeDialog = ChatRoomManagePanel.CloseCancelApplyDialog(cancelDialogState)
                        composer.s(closeDialog)
                    }
                    composer.O()
                    composer.U(785281282)
                    val listenerChanged = (changedFlags and 0x70000) == 131072 ||
                        ((changedFlags and 0x40000) != 0 && outerComposer.D(micActionListener))
                    var confirmCancel = composer.B()
                    if (listenerChanged || confirmCancel == Composer.a.a()) {
                        confirmCancel = ChatRoomManagePanel.ConfirmCancelApply(micActionListener, cancelDialogState)
                        composer.s(confirmCancel)
                    }
                    composer.O()
                    CommonDialog.INSTANCE.confirm(
                        hideDialog as Function0<Unit>, null, 0L, dialogTitle, null, null, null,
                        closeDialog as Function0<Unit>, confirmCancel as Function0<Unit>,
                        composer, 817892358, 118,
                    )
                }
                composer.O()
                val applyingClip = q2.e_2.a(
                    q_2.i(
                        boxScope.c(o_2.l(modifier, 0f, 0f, Dp.k(10f), 0f, 11, null), alignment.c()),
                        Dp.k(25f),
                    ),
                    n1.g_2.a(50),
                )
                val applyingBackground = androidx.compose.foundation.b_2.d(
                    applyingClip, Color.o(color.a(), 0.36f, 0f, 0f, 0f, 14, null), null, 2, null,
                )
                composer.U(785313575)
                var applyingInteraction = composer.B()
                if (applyingInteraction == Composer.a.a()) {
                    applyingInteraction = g1.j_2.a()
                    composer.s(applyingInteraction)
                }
                composer.O()
                composer.U(785320125)
                var showDialog = composer.B()
                if (showDialog == Composer.a.a()) {
                    showDialog = ChatRoomManagePanel.ShowCancelApplyDialog(cancelDialogState)
                    composer.s(showDialog)
                }
                composer.O()
                val applyingModifier = o_2.j(
                    e_2.b(
                        applyingBackground, applyingInteraction as MutableInteractionSource, null, false, null, null,
                        showDialog as Function0<Unit>, 28, null,
                    ),
                    Dp.k(8f), 0f, 2, null,
                )
                val applyingPolicy = p0_2.b(h1.b_2.a.g(), alignment.i(), composer, 48)
                val applyingHash = j_2.a(composer, 0)
                val applyingLocals = composer.q()
                val applyingMaterialized = androidx.compose.ui.c_2.e(composer, applyingModifier)
                val applyingFactory = nodeCompanion.a()
                if (composer.k() !is a2.f_2) {
                    j_2.c()
                }
                composer.H()
                if (composer.f()) {
                    composer.J(applyingFactory)
                } else {
                    composer.r()
                }
                val applyingUpdater = Updater.a(composer)
                Updater.c(applyingUpdater, applyingPolicy, nodeCompanion.c())
                Updater.c(applyingUpdater, applyingLocals, nodeCompanion.e())
                val applyingSetHash = nodeCompanion.b()
                if (applyingUpdater.f() || applyingUpdater.B() != applyingHash) {
                    applyingUpdater.s(applyingHash)
                    applyingUpdater.o(applyingHash, applyingSetHash)
                }
                Updater.c(applyingUpdater, applyingMaterialized, nodeCompanion.d())
                val timeIcon = n3.e_2.c(R.drawable.video_icon_time, composer, 0)
                d0_2.a(timeIcon, null, q_2.s(modifier, Dp.k(17f)), null, null, 0f, null, composer, 432, 120)
                h1.t0_2.a(q_2.x(modifier, Dp.k(2f)), composer, 6)
                val applyingText = n3.i_2.a(R.string.applying, composer, 0)
                val applyingFontSize = w_2.d(14)
                val applyingColor = color.i()
                val applyingStyle = TextStyle(
                    applyingColor, applyingFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null,
                )
                w1.d0_2.a(
                    applyingText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    applyingStyle, composer, 0, 0, 65534,
                )
                composer.u()
            }
            composer.O()
            composer.u()
            if (state.isGiftAutoSending) {
                composer.U(-536591915)
                val autoSendingModifier = boxScope.c(m2.j_2.a(modifier, 101.0f), Alignment.a.c())
                AutoSendingBanner.autoSendingBanner(
                    o_2.l(autoSendingModifier, 0f, 0f, Dp.k(12f), Dp.k(55f), 3, null), composer, 0, 0,
                )
                composer.O()
            } else if (!state.activityBanners.isEmpty()) {
                composer.U(-536330058)
                val carouselModifier = o_2.l(
                    q_2.x(boxScope.c(modifier, Alignment.a.c()), Dp.k(80f)),
                    0f, 0f, Dp.k(12f), Dp.k(60f), 3, null,
                )
                val banners = state.activityBanners
                composer.U(1783824910)
                val actionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var bannerClick = composer.B()
                if (actionsChanged || bannerClick == Composer.a.a()) {
                    bannerClick = ChatRoomManagePanel.BannerClick(actions)
                    composer.s(bannerClick)
                }
                composer.O()
                BannerCarousel.bannerCarousel(
                    carouselModifier, banners, bannerClick as Function1<Any?, Unit>, composer, 0, 0,
                )
                composer.O()
            } else {
                composer.U(-535877427)
                composer.O()
            }
            val bottomBarModifier = o_2.j(
                q_2.h(
                    q_2.i(
                        o_2.l(boxScope.c(modifier, alignment.b()), 0f, 0f, 0f, Dp.k(4f), 7, null),
                        Dp.k(56f),
                    ),
                    0f, 1, null,
                ),
                Dp.k(12f), 0f, 2, null,
            )
            val bottomBarPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val bottomBarHash = j_2.a(composer, 0)
            val bottomBarLocals = composer.q()
            val bottomBarMaterialized = androidx.compose.ui.c_2.e(composer, bottomBarModifier)
            val bottomBarFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(bottomBarFactory)
            } else {
                composer.r()
            }
            val bottomBarUpdater = Updater.a(composer)
            Updater.c(bottomBarUpdater, bottomBarPolicy, nodeCompanion.c())
            Updater.c(bottomBarUpdater, bottomBarLocals, nodeCompanion.e())
            val bottomBarSetHash = nodeCompanion.b()
            if (bottomBarUpdater.f() || bottomBarUpdater.B() != bottomBarHash) {
                bottomBarUpdater.s(bottomBarHash)
                bottomBarUpdater.o(bottomBarHash, bottomBarSetHash)
            }
            Updater.c(bottomBarUpdater, bottomBarMaterialized, nodeCompanion.d())
            val arrangement = h1.b_2.a
            val inputRowArrangement = arrangement.o(Dp.k(8f))
            val inputRowModifier = boxScope.c(modifier, alignment.h())
            val inputRowPolicy = p0_2.b(inputRowArrangement, alignment.i(), composer, 54)
            val inputRowHash = j_2.a(composer, 0)
            val inputRowLocals = composer.q()
            val inputRowMaterialized = androidx.compose.ui.c_2.e(composer, inputRowModifier)
            val inputRowFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(inputRowFactory)
            } else {
                composer.r()
            }
            val inputRowUpdater = Updater.a(composer)
            Updater.c(inputRowUpdater, inputRowPolicy, nodeCompanion.c())
            Updater.c(inputRowUpdater, inputRowLocals, nodeCompanion.e())
            val inputRowSetHash = nodeCompanion.b()
            if (inputRowUpdater.f() || inputRowUpdater.B() != inputRowHash) {
                inputRowUpdater.s(inputRowHash)
                inputRowUpdater.o(inputRowHash, inputRowSetHash)
            }
            Updater.c(inputRowUpdater, inputRowMaterialized, nodeCompanion.d())
            val inputBackground = o_2.j(
                androidx.compose.foundation.b_2.c(
                    q_2.u(modifier, Dp.k(80f), Dp.k(36f)),
                    Color.o(color.a(), 0.36f, 0f, 0f, 0f, 14, null),
                    n1.g_2.c(Dp.k(18f)),
                ),
                Dp.k(10f), 0f, 2, null,
            )
            composer.U(-2716314)
            var inputInteraction = composer.B()
            if (inputInteraction == Composer.a.a()) {
                inputInteraction = g1.j_2.a()
                composer.s(inputInteraction)
            }
            composer.O()
            composer.U(-2709833)
            val inputActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var inputClick = composer.B()
            if (inputActionsChanged || inputClick == Composer.a.a()) {
                inputClick = ChatRoomManagePanel.InputClick(actions)
                composer.s(inputClick)
            }
            composer.O()
            val inputBoxModifier = e_2.b(
                inputBackground, inputInteraction as MutableInteractionSource, null, false, null, null,
                inputClick as Function0<Unit>, 28, null,
            )
            val inputBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val inputBoxHash = j_2.a(composer, 0)
            val inputBoxLocals = composer.q()
            val inputBoxMaterialized = androidx.compose.ui.c_2.e(composer, inputBoxModifier)
            val inputBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(inputBoxFactory)
            } else {
                composer.r()
            }
            val inputBoxUpdater = Updater.a(composer)
            Updater.c(inputBoxUpdater, inputBoxPolicy, nodeCompanion.c())
            Updater.c(inputBoxUpdater, inputBoxLocals, nodeCompanion.e())
            val inputBoxSetHash = nodeCompanion.b()
            if (inputBoxUpdater.f() || inputBoxUpdater.B() != inputBoxHash) {
                inputBoxUpdater.s(inputBoxHash)
                inputBoxUpdater.o(inputBoxHash, inputBoxSetHash)
            }
            Updater.c(inputBoxUpdater, inputBoxMaterialized, nodeCompanion.d())
            val inputTextModifier = boxScope.c(modifier, alignment.e())
            composer.U(-975450095)
            val inputText = if (state.inputText.length > 0) {
                state.inputText.toString()
            } else {
                n3.i_2.a(R.string.chat_room_input_tips, composer, 0)
            }
            composer.O()
            val inputFontSize = w_2.d(13)
            val inputColor = Color.o(color.i(), 0.8f, 0f, 0f, 0f, 14, null)
            val inputTextAlign = c4.i_2.b.a()
            val inputStyle = TextStyle(
                inputColor, inputFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, inputTextAlign, 0, 0L, null, null, null, 0, 0, null, 16744444, null,
            )
            val textOverflow = c4.q_2.a
            val inputOverflow = textOverflow.b()
            w1.d0_2.a(
                inputText, inputTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, inputOverflow,
                false, 1, 0, null, inputStyle, composer, 0, 3120, 55292,
            )
            composer.u()
            composer.U(-2677056)
            val micStateChanged = outerComposer.T(state)
            var micVisibilityHolder = composer.B()
            if (micStateChanged || micVisibilityHolder == Composer.a.a()) {
                micVisibilityHolder = i3_2.e(ChatRoomManagePanel.MicButtonVisibility(state))
                composer.s(micVisibilityHolder)
            }
            val micButtonVisibility = micVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(-2667009)
            if (ChatRoomManagePanel.isMicButtonVisible(micButtonVisibility)) {
                val micIcon = n3.e_2.c(R.drawable.video_bottom_icon_micro, composer, 0)
                val micModifier = ChatRoomUiKit.withRedDot(
                    q_2.s(modifier, Dp.k(36f)),
                    state.redDots[RedDotType.MicSeat] == true,
                )
                composer.U(-2651282)
                var micInteraction = composer.B()
                if (micInteraction == Composer.a.a()) {
                    micInteraction = g1.j_2.a()
                    composer.s(micInteraction)
                }
                composer.O()
                composer.U(-2644218)
                val micActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var micClick = composer.B()
                if (micActionsChanged || micClick == Composer.a.a()) {
                    micClick = ChatRoomManagePanel.MicClick(actions)
                    composer.s(micClick)
                }
                composer.O()
                d0_2.a(
                    micIcon, null,
                    e_2.b(micModifier, micInteraction as MutableInteractionSource, null, false, null, null, micClick as Function0<Unit>, 28, null),
                    null, null, 0f, null, composer, 48, 120,
                )
            }
            composer.O()
            composer.U(-2635669)
            val hintStateChanged = outerComposer.T(state)
            var micHintHolder = composer.B()
            if (hintStateChanged || micHintHolder == Composer.a.a()) {
                micHintHolder = i3_2.e(ChatRoomManagePanel.MicHintVisibility(state))
                composer.s(micHintHolder)
            }
            val micHintVisibility = micHintHolder as State<Boolean>
            composer.O()
            composer.U(-2626902)
            if (ChatRoomManagePanel.isMicHintVisible(micHintVisibility)) {
                val mySeat = state.mySeat
                val hintVisible: Boolean
                if (mySeat == null || mySeat.isMuted) {
                    val currentSeat = state.mySeat
                    hintVisible = currentSeat == null || currentSeat.isMicDisabled
                } else {
                    hintVisible = false
                }
                a1.j_2.b(
                    hintVisible, null, null, "",
                    i2.c_2.e(-89725698, true, ChatRoomManagePanel.MicHintContent(actions), composer, 54),
                    composer, 27648, 6,
                )
            }
            composer.O()
            val moreIcon = n3.e_2.c(R.drawable.video_bottom_icon_more, composer, 0)
            val moreSize = q_2.s(modifier, Dp.k(36f))
            val moreModifier = ChatRoomUiKit.withRedDot(
                moreSize,
                state.redDots[RedDotType.MsgList] == true || state.redDots[RedDotType.ToolPanel] == true,
            )
            composer.U(-2547290)
            var moreInteraction = composer.B()
            if (moreInteraction == Composer.a.a()) {
                moreInteraction = g1.j_2.a()
                composer.s(moreInteraction)
            }
            composer.O()
            composer.U(-2540744)
            val moreActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var moreClick = composer.B()
            if (moreActionsChanged || moreClick == Composer.a.a()) {
                moreClick = ChatRoomManagePanel.MoreClick(actions)
                composer.s(moreClick)
            }
            composer.O()
            d0_2.a(
                moreIcon, null,
                e_2.b(moreModifier, moreInteraction as MutableInteractionSource, null, false, null, null, moreClick as Function0<Unit>, 28, null),
                null, null, 0f, null, composer, 48, 120,
            )
            composer.u()
            val actionRowVertical = alignment.i()
            val actionRowModifier = boxScope.c(modifier, alignment.f())
            val actionRowPolicy = p0_2.b(arrangement.o(Dp.k(8f)), actionRowVertical, composer, 54)
            val actionRowHash = j_2.a(composer, 0)
            val actionRowLocals = composer.q()
            val actionRowMaterialized = androidx.compose.ui.c_2.e(composer, actionRowModifier)
            val actionRowFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(actionRowFactory)
            } else {
                composer.r()
            }
            val actionRowUpdater = Updater.a(composer)
            Updater.c(actionRowUpdater, actionRowPolicy, nodeCompanion.c())
            Updater.c(actionRowUpdater, actionRowLocals, nodeCompanion.e())
            val actionRowSetHash = nodeCompanion.b()
            if (actionRowUpdater.f() || actionRowUpdater.B() != actionRowHash) {
                actionRowUpdater.s(actionRowHash)
                actionRowUpdater.o(actionRowHash, actionRowSetHash)
            }
            Updater.c(actionRowUpdater, actionRowMaterialized, nodeCompanion.d())
            composer.U(-2525979)
            val entryStateChanged = outerComposer.T(state)
            var entryVisibilityHolder = composer.B()
            if (entryStateChanged || entryVisibilityHolder == Composer.a.a()) {
                entryVisibilityHolder = i3_2.e(ChatRoomManagePanel.EntryIconVisibility(state))
                composer.s(entryVisibilityHolder)
            }
            val entryIconVisibility = entryVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(-2518861)
            if (ChatRoomManagePanel.isEntryIconVisible(entryIconVisibility)) {
                val entryIconUrl = state.entryIconUrl
                val entryModifier = q_2.s(modifier, Dp.k(36f))
                composer.U(-2507314)
                var entryInteraction = composer.B()
                if (entryInteraction == Composer.a.a()) {
                    entryInteraction = g1.j_2.a()
                    composer.s(entryInteraction)
                }
                composer.O()
                composer.U(-2500256)
                val entryActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var entryClick = composer.B()
                if (entryActionsChanged || entryClick == Composer.a.a()) {
                    entryClick = ChatRoomManagePanel.EntryIconClick(actions)
                    composer.s(entryClick)
                }
                composer.O()
                val entryClickable = e_2.b(
                    entryModifier, entryInteraction as MutableInteractionSource, null, false, null, null,
                    entryClick as Function0<Unit>, 28, null,
                )
                com.bumptech.glide.integration.compose.c_2.a(
                    entryIconUrl, null, entryClickable, null, null, 0f, null, null, null, null, null,
                    composer, 48, 0, 2040,
                )
            }
            composer.O()
            val rechargeModifier = ModifierKit.pressFeedback(modifier, 0L, 0f, null, null, 15, null)
            composer.U(-2490093)
            val rechargeActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var rechargeClick = composer.B()
            if (rechargeActionsChanged || rechargeClick == Composer.a.a()) {
                rechargeClick = ChatRoomManagePanel.RechargeClick(actions)
                composer.s(rechargeClick)
            }
            val rechargeReference = rechargeClick as KFunction<*>
            composer.O()
            RechargeButton.rechargeButton(rechargeModifier, rechargeReference as Function0<Unit>, composer, 0, 0)
            val giftModifier = ModifierKit.pressFeedback(modifier, 0L, 0f, null, null, 15, null)
            composer.U(1426529797)
            val clickInterval = ChatRoomUiKit.clickInterval()
            composer.U(-1393920633)
            var lastClickHolder = composer.B()
            if (lastClickHolder == Composer.a.a()) {
                lastClickHolder = i3_2.k(0L, null, 2, null)
                composer.s(lastClickHolder)
            }
            val lastClickTime = lastClickHolder as MutableState<Long>
            composer.O()
            val giftClick = ChatRoomManagePanel.ThrottledGiftClick(clickInterval, lastClickTime, actions)
            composer.O()
            GiftButton.giftButton(giftModifier, giftClick, composer, 0, 0)
            composer.u()
            composer.u()
            val messageBoxModifier = q_2.f(
                o_2.l(modifier, 0f, Dp.k(190f), Dp.k(90f), Dp.k(56f), 1, null), 0f, 1, null,
            )
            val messageBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val messageBoxHash = j_2.a(composer, 0)
            val messageBoxLocals = composer.q()
            val messageBoxMaterialized = androidx.compose.ui.c_2.e(composer, messageBoxModifier)
            val messageBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(messageBoxFactory)
            } else {
                composer.r()
            }
            val messageBoxUpdater = Updater.a(composer)
            Updater.c(messageBoxUpdater, messageBoxPolicy, nodeCompanion.c())
            Updater.c(messageBoxUpdater, messageBoxLocals, nodeCompanion.e())
            val messageBoxSetHash = nodeCompanion.b()
            if (messageBoxUpdater.f() || messageBoxUpdater.B() != messageBoxHash) {
                messageBoxUpdater.s(messageBoxHash)
                messageBoxUpdater.o(messageBoxHash, messageBoxSetHash)
            }
            Updater.c(messageBoxUpdater, messageBoxMaterialized, nodeCompanion.d())
            composer.U(785665811)
            val messageFactoryChanged = (changedFlags and 0x1c00) == 2048 ||
                ((changedFlags and 0x1000) != 0 && outerComposer.D(viewFactory))
            var messageViewFactory = composer.B()
            if (messageFactoryChanged || messageViewFactory == Composer.a.a()) {
                messageViewFactory = ChatRoomManagePanel.MessageViewFactory(viewFactory)
                composer.s(messageViewFactory)
            }
            composer.O()
            androidx.compose.ui.viewinterop.d_2.b(
                messageViewFactory as Function1<Any?, Any?>, q_2.f(modifier, 0f, 1, null), null,
                ChatRoomManagePanel.MessageViewRelease, null, composer, 3120, 20,
            )
            composer.u()
            composer.U(1784134564)
            val topFactoryChanged = (changedFlags and 0x1c00) == 2048 ||
                ((changedFlags and 0x1000) != 0 && outerComposer.D(viewFactory))
            var topViewFactory = composer.B()
            if (topFactoryChanged || topViewFactory == Composer.a.a()) {
                topViewFactory = ChatRoomManagePanel.TopViewFactory(viewFactory)
                composer.s(topViewFactory)
            }
            composer.O()
            androidx.compose.ui.viewinterop.d_2.a(
                topViewFactory as Function1<Any?, Any?>,
                o_2.l(modifier, 0f, Dp.k(190f), 0f, 0f, 13, null), null, composer, 48, 4,
            )
            val entranceBoxModifier = o_2.l(q_2.h(modifier, 0f, 1, null), 0f, Dp.k(234f), 0f, 0f, 13, null)
            val entranceBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val entranceBoxHash = j_2.a(composer, 0)
            val entranceBoxLocals = composer.q()
            val entranceBoxMaterialized = androidx.compose.ui.c_2.e(composer, entranceBoxModifier)
            val entranceBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(entranceBoxFactory)
            } else {
                composer.r()
            }
            val entranceBoxUpdater = Updater.a(composer)
            Updater.c(entranceBoxUpdater, entranceBoxPolicy, nodeCompanion.c())
            Updater.c(entranceBoxUpdater, entranceBoxLocals, nodeCompanion.e())
            val entranceBoxSetHash = nodeCompanion.b()
            if (entranceBoxUpdater.f() || entranceBoxUpdater.B() != entranceBoxHash) {
                entranceBoxUpdater.s(entranceBoxHash)
                entranceBoxUpdater.o(entranceBoxHash, entranceBoxSetHash)
            }
            Updater.c(entranceBoxUpdater, entranceBoxMaterialized, nodeCompanion.d())
            val entranceQueue = sessionState.effectQueue
            composer.U(785698533)
            val entranceActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var entranceClick = composer.B()
            if (entranceActionsChanged || entranceClick == Composer.a.a()) {
                entranceClick = ChatRoomManagePanel.EntranceEffectClick(actions)
                composer.s(entranceClick)
            }
            composer.O()
            EntranceEffectLayer.entranceEffects(entranceQueue, entranceClick as Function1<Any?, Unit>, composer, 0)
            composer.u()
            val giftBannerBoxModifier = o_2.l(
                boxScope.c(q_2.h(modifier, 0f, 1, null), alignment.d()), 0f, 0f, 0f, Dp.k(60f), 7, null,
            )
            val giftBannerBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val giftBannerBoxHash = j_2.a(composer, 0)
            val giftBannerBoxLocals = composer.q()
            val giftBannerBoxMaterialized = androidx.compose.ui.c_2.e(composer, giftBannerBoxModifier)
            val giftBannerBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(giftBannerBoxFactory)
            } else {
                composer.r()
            }
            val giftBannerBoxUpdater = Updater.a(composer)
            Updater.c(giftBannerBoxUpdater, giftBannerBoxPolicy, nodeCompanion.c())
            Updater.c(giftBannerBoxUpdater, giftBannerBoxLocals, nodeCompanion.e())
            val giftBannerBoxSetHash = nodeCompanion.b()
            if (giftBannerBoxUpdater.f() || giftBannerBoxUpdater.B() != giftBannerBoxHash) {
                giftBannerBoxUpdater.s(giftBannerBoxHash)
                giftBannerBoxUpdater.o(giftBannerBoxHash, giftBannerBoxSetHash)
            }
            Updater.c(giftBannerBoxUpdater, giftBannerBoxMaterialized, nodeCompanion.d())
            val giftBannerQueue = sessionState.effectQueue
            composer.U(785711754)
            val giftBannerActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var giftBannerClick = composer.B()
            if (giftBannerActionsChanged || giftBannerClick == Composer.a.a()) {
                giftBannerClick = ChatRoomManagePanel.GiftBannerClick(actions)
                composer.s(giftBannerClick)
            }
            composer.O()
            GiftBannerLayer.giftBanners(giftBannerQueue, giftBannerClick as Function1<Any?, Unit>, composer, 0)
            composer.u()
            val fullScreenBoxModifier = o_2.l(
                boxScope.c(q_2.h(modifier, 0f, 1, null), alignment.d()), 0f, 0f, 0f, Dp.k(60f), 7, null,
            )
            val fullScreenBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val fullScreenBoxHash = j_2.a(composer, 0)
            val fullScreenBoxLocals = composer.q()
            val fullScreenBoxMaterialized = androidx.compose.ui.c_2.e(composer, fullScreenBoxModifier)
            val fullScreenBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(fullScreenBoxFactory)
            } else {
                composer.r()
            }
            val fullScreenBoxUpdater = Updater.a(composer)
            Updater.c(fullScreenBoxUpdater, fullScreenBoxPolicy, nodeCompanion.c())
            Updater.c(fullScreenBoxUpdater, fullScreenBoxLocals, nodeCompanion.e())
            val fullScreenBoxSetHash = nodeCompanion.b()
            if (fullScreenBoxUpdater.f() || fullScreenBoxUpdater.B() != fullScreenBoxHash) {
                fullScreenBoxUpdater.s(fullScreenBoxHash)
                fullScreenBoxUpdater.o(fullScreenBoxHash, fullScreenBoxSetHash)
            }
            Updater.c(fullScreenBoxUpdater, fullScreenBoxMaterialized, nodeCompanion.d())
            FullScreenEffectLayer.fullScreenEffects(sessionState.effectQueue, composer, 0)
            composer.u()
            composer.U(1784177265)
            val overlayFactoryChanged = (changedFlags and 0x1c00) == 2048 ||
                ((changedFlags and 0x1000) != 0 && outerComposer.D(viewFactory))
            var overlayViewFactory = composer.B()
            if (overlayFactoryChanged || overlayViewFactory == Composer.a.a()) {
                overlayViewFactory = ChatRoomManagePanel.OverlayViewFactory(viewFactory)
                composer.s(overlayViewFactory)
            }
            composer.O()
            androidx.compose.ui.viewinterop.d_2.a(
                overlayViewFactory as Function1<Any?, Any?>, q_2.f(modifier, 0f, 1, null), null, composer, 48, 4,
            )
            composer.u()
            val topBarVertical = alignment.i()
            val topBarModifier = scope.e(q_2.i(modifier, Dp.k(50f)), topBarRef, ChatRoomManagePanel.TopBarConstraints)
            val topBarPolicy = p0_2.b(arrangement.g(), topBarVertical, composer, 48)
            val topBarHash = j_2.a(composer, 0)
            val topBarLocals = composer.q()
            val topBarMaterialized = androidx.compose.ui.c_2.e(composer, topBarModifier)
            val topBarFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(topBarFactory)
            } else {
                composer.r()
            }
            val topBarUpdater = Updater.a(composer)
            Updater.c(topBarUpdater, topBarPolicy, nodeCompanion.c())
            Updater.c(topBarUpdater, topBarLocals, nodeCompanion.e())
            val topBarSetHash = nodeCompanion.b()
            if (topBarUpdater.f() || topBarUpdater.B() != topBarHash) {
                topBarUpdater.s(topBarHash)
                topBarUpdater.o(topBarHash, topBarSetHash)
            }
            Updater.c(topBarUpdater, topBarMaterialized, nodeCompanion.d())
            val avatarBoxModifier = q2.e_2.a(q_2.s(modifier, Dp.k(40f)), n1.g_2.c(Dp.k(6f)))
            val avatarBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val avatarBoxHash = j_2.a(composer, 0)
            val avatarBoxLocals = composer.q()
            val avatarBoxMaterialized = androidx.compose.ui.c_2.e(composer, avatarBoxModifier)
            val avatarBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(avatarBoxFactory)
            } else {
                composer.r()
            }
            val avatarBoxUpdater = Updater.a(composer)
            Updater.c(avatarBoxUpdater, avatarBoxPolicy, nodeCompanion.c())
            Updater.c(avatarBoxUpdater, avatarBoxLocals, nodeCompanion.e())
            val avatarBoxSetHash = nodeCompanion.b()
            if (avatarBoxUpdater.f() || avatarBoxUpdater.B() != avatarBoxHash) {
                avatarBoxUpdater.s(avatarBoxHash)
                avatarBoxUpdater.o(avatarBoxHash, avatarBoxSetHash)
            }
            Updater.c(avatarBoxUpdater, avatarBoxMaterialized, nodeCompanion.d())
            val ownerAvatar = sessionState.ownerAvatar
            val avatarModifier = q_2.f(modifier, 0f, 1, null)
            composer.U(785758591)
            var avatarInteraction = composer.B()
            if (avatarInteraction == Composer.a.a()) {
                avatarInteraction = g1.j_2.a()
                composer.s(avatarInteraction)
            }
            composer.O()
            composer.U(785764632)
            val avatarActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var avatarClick = composer.B()
            if (avatarActionsChanged || avatarClick == Composer.a.a()) {
                avatarClick = ChatRoomManagePanel.OwnerAvatarClick(actions)
                composer.s(avatarClick)
            }
            composer.O()
            val avatarClickable = e_2.b(
                avatarModifier, avatarInteraction as MutableInteractionSource, null, false, null, null,
                avatarClick as Function0<Unit>, 28, null,
            )
            val avatarContent = ChatRoomManagePanelSingletons.INSTANCE.ownerAvatarContent
            com.bumptech.glide.integration.compose.c_2.b(ownerAvatar, avatarClickable, null, avatarContent, composer, 3072, 4)
            val rankTitleModifier = androidx.compose.foundation.b_2.d(
                q_2.i(boxScope.c(q_2.h(modifier, 0f, 1, null), alignment.b()), Dp.k(12f)),
                Color.o(AppTheme.INSTANCE.colors(composer, 6).primary, 0.5f, 0f, 0f, 0f, 14, null),
                null, 2, null,
            )
            val rankTitlePolicy = androidx.compose.foundation.layout.d_2.h(alignment.e(), false)
            val rankTitleHash = j_2.a(composer, 0)
            val rankTitleLocals = composer.q()
            val rankTitleMaterialized = androidx.compose.ui.c_2.e(composer, rankTitleModifier)
            val rankTitleFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(rankTitleFactory)
            } else {
                composer.r()
            }
            val rankTitleUpdater = Updater.a(composer)
            Updater.c(rankTitleUpdater, rankTitlePolicy, nodeCompanion.c())
            Updater.c(rankTitleUpdater, rankTitleLocals, nodeCompanion.e())
            val rankTitleSetHash = nodeCompanion.b()
            if (rankTitleUpdater.f() || rankTitleUpdater.B() != rankTitleHash) {
                rankTitleUpdater.s(rankTitleHash)
                rankTitleUpdater.o(rankTitleHash, rankTitleSetHash)
            }
            Updater.c(rankTitleUpdater, rankTitleMaterialized, nodeCompanion.d())
            val rankTitle = n3.i_2.b(R.string.room_rank_title, *arrayOf<Any>(), composer, 0)
            val rankTitleFontSize = w_2.d(10)
            val rankTitleColor = color.i()
            val rankTitleStyle = TextStyle(
                rankTitleColor, rankTitleFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null,
            )
            val rankTitleOverflow = textOverflow.b()
            w1.d0_2.a(
                rankTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, rankTitleOverflow, false, 1, 0,
                null, rankTitleStyle, composer, 0, 3120, 55294,
            )
            composer.u()
            composer.u()
            h1.t0_2.a(q_2.x(modifier, Dp.k(5f)), composer, 6)
            val nameRowVertical = alignment.i()
            val nameRowPolicy = p0_2.b(arrangement.g(), nameRowVertical, composer, 48)
            val nameRowHash = j_2.a(composer, 0)
            val nameRowLocals = composer.q()
            val nameRowMaterialized = androidx.compose.ui.c_2.e(composer, modifier)
            val nameRowFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(nameRowFactory)
            } else {
                composer.r()
            }
            val nameRowUpdater = Updater.a(composer)
            Updater.c(nameRowUpdater, nameRowPolicy, nodeCompanion.c())
            Updater.c(nameRowUpdater, nameRowLocals, nodeCompanion.e())
            val nameRowSetHash = nodeCompanion.b()
            if (nameRowUpdater.f() || nameRowUpdater.B() != nameRowHash) {
                nameRowUpdater.s(nameRowHash)
                nameRowUpdater.o(nameRowHash, nameRowSetHash)
            }
            Updater.c(nameRowUpdater, nameRowMaterialized, nodeCompanion.d())
            val nameColumnPolicy = h1.g_2.a(arrangement.h(), alignment.k(), composer, 0)
            val nameColumnHash = j_2.a(composer, 0)
            val nameColumnLocals = composer.q()
            val nameColumnMaterialized = androidx.compose.ui.c_2.e(composer, modifier)
            val nameColumnFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(nameColumnFactory)
            } else {
                composer.r()
            }
            val nameColumnUpdater = Updater.a(composer)
            Updater.c(nameColumnUpdater, nameColumnPolicy, nodeCompanion.c())
            Updater.c(nameColumnUpdater, nameColumnLocals, nodeCompanion.e())
            val nameColumnSetHash = nodeCompanion.b()
            if (nameColumnUpdater.f() || nameColumnUpdater.B() != nameColumnHash) {
                nameColumnUpdater.s(nameColumnHash)
                nameColumnUpdater.o(nameColumnHash, nameColumnSetHash)
            }
            Updater.c(nameColumnUpdater, nameColumnMaterialized, nodeCompanion.d())
            val roomName = state.roomName
            val roomNameFontSize = w_2.d(13)
            val roomNameColor = color.i()
            val fontWeight = FontWeight.c
            val roomNameWeight = fontWeight.f()
            val roomNameStyle = TextStyle(
                roomNameColor, roomNameFontSize, roomNameWeight, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null,
            )
            val compositing = androidx.compose.ui.graphics.a_2.a
            w1.d0_2.a(
                roomName,
                androidx.compose.foundation.d_2.c(
                    q_2.z(
                        androidx.compose.ui.draw.b_2.d(
                            androidx.compose.ui.graphics.b_2.c(
                                modifier, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0L, null, false, null, 0L, 0L,
                                compositing.c(), 65535, null,
                            ),
                            ChatRoomManagePanel.RoomNameFade,
                        ),
                        0f, Dp.k(78f), 1, null,
                    ),
                    Int.MAX_VALUE, 0, 0, 0, null, 0f, 62, null,
                ),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, roomNameStyle, composer,
                0, 0, 65532,
            )
            h1.t0_2.a(q_2.i(modifier, Dp.k(3f)), composer, 6)
            val roomNumber = state.roomNumber.toString()
            val roomNumberFontSize = w_2.d(10)
            val roomNumberColor = color.i()
            val roomNumberWeight = fontWeight.f()
            w1.d0_2.a(
                roomNumber, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyle(
                    roomNumberColor, roomNumberFontSize, roomNumberWeight, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null,
                ),
                composer, 0, 0, 65534,
            )
            composer.u()
            h1.t0_2.a(q_2.x(modifier, Dp.k(3f)), composer, 6)
            if (state.role != RoomRole.RoomOwner) {
                composer.U(-1407115070)
                val followState = state.followState
                composer.U(785897879)
                val followActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var followClick = composer.B()
                if (followActionsChanged || followClick == Composer.a.a()) {
                    followClick = ChatRoomManagePanel.FollowClick(actions)
                    composer.s(followClick)
                }
                val followReference = followClick as KFunction<*>
                composer.O()
                FollowButton.followButton(null, followState, followReference as Function1<Any?, Unit>, composer, 0, 1)
                composer.O()
            } else {
                composer.U(-1406867597)
                val manageModifier = q_2.s(modifier, Dp.k(28f))
                composer.U(785906460)
                val manageActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var manageClick = composer.B()
                if (manageActionsChanged || manageClick == Composer.a.a()) {
                    manageClick = ChatRoomManagePanel.ManageClick(actions)
                    composer.s(manageClick)
                }
                composer.O()
                val manageClickable = ModifierKit.singleClick(
                    manageModifier, 0L, null, null, false, manageClick as Function0<Unit>, 15, null,
                )
                d0_2.a(
                    n3.e_2.c(R.drawable.live_icon_myf_deff, composer, 0), null, manageClickable, null, null, 0f,
                    null, composer, 48, 120,
                )
                composer.O()
            }
            composer.u()
            composer.u()
            val decorationSize = q_2.u(modifier, Dp.k(186f), Dp.k(77f))
            val decorationRef = scope.f()
            composer.U(391248780)
            val decorationAnchorChanged = composer.T(topBarRef)
            var decorationConstraints = composer.B()
            if (decorationAnchorChanged || decorationConstraints == Composer.a.a()) {
                decorationConstraints = ChatRoomManagePanel.DecorationConstraints(topBarRef)
                composer.s(decorationConstraints)
            }
            composer.O()
            val decorationModifier = scope.e(decorationSize, decorationRef, decorationConstraints as Function1<Any?, Unit>)
            val decorationPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val decorationHash = j_2.a(composer, 0)
            val decorationLocals = composer.q()
            val decorationMaterialized = androidx.compose.ui.c_2.e(composer, decorationModifier)
            val decorationFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(decorationFactory)
            } else {
                composer.r()
            }
            val decorationUpdater = Updater.a(composer)
            Updater.c(decorationUpdater, decorationPolicy, nodeCompanion.c())
            Updater.c(decorationUpdater, decorationLocals, nodeCompanion.e())
            val decorationSetHash = nodeCompanion.b()
            if (decorationUpdater.f() || decorationUpdater.B() != decorationHash) {
                decorationUpdater.s(decorationHash)
                decorationUpdater.o(decorationHash, decorationSetHash)
            }
            Updater.c(decorationUpdater, decorationMaterialized, nodeCompanion.d())
            val titleFrame = sessionState.titleFrame
            composer.U(1784380003)
            if (titleFrame != null) {
                AnimationImage.urlAnimation(titleFrame.url, q_2.f(modifier, 0f, 1, null), null, false, null, composer, 48, 28)
            }
            composer.O()
            composer.u()
            val audienceBarVertical = alignment.i()
            val audienceBarModifier = scope.e(
                q_2.i(modifier, Dp.k(50f)), audienceRef, ChatRoomManagePanel.AudienceBarConstraints,
            )
            val audienceBarPolicy = p0_2.b(arrangement.g(), audienceBarVertical, composer, 48)
            val audienceBarHash = j_2.a(composer, 0)
            val audienceBarLocals = composer.q()
            val audienceBarMaterialized = androidx.compose.ui.c_2.e(composer, audienceBarModifier)
            val audienceBarFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(audienceBarFactory)
            } else {
                composer.r()
            }
            val audienceBarUpdater = Updater.a(composer)
            Updater.c(audienceBarUpdater, audienceBarPolicy, nodeCompanion.c())
            Updater.c(audienceBarUpdater, audienceBarLocals, nodeCompanion.e())
            val audienceBarSetHash = nodeCompanion.b()
            if (audienceBarUpdater.f() || audienceBarUpdater.B() != audienceBarHash) {
                audienceBarUpdater.s(audienceBarHash)
                audienceBarUpdater.o(audienceBarHash, audienceBarSetHash)
            }
            Updater.c(audienceBarUpdater, audienceBarMaterialized, nodeCompanion.d())
            composer.U(1784402700)
            val audienceActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var audienceClick = composer.B()
            if (audienceActionsChanged || audienceClick == Composer.a.a()) {
                audienceClick = ChatRoomManagePanel.AudienceClick(actions)
                composer.s(audienceClick)
            }
            composer.O()
            val audienceRowModifier = ModifierKit.singleClick(
                modifier, 0L, null, null, false, audienceClick as Function0<Unit>, 13, null,
            )
            val audienceRowPolicy = p0_2.b(arrangement.o(Dp.k(4f)), alignment.l(), composer, 6)
            val audienceRowHash = j_2.a(composer, 0)
            val audienceRowLocals = composer.q()
            val audienceRowMaterialized = androidx.compose.ui.c_2.e(composer, audienceRowModifier)
            val audienceRowFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(audienceRowFactory)
            } else {
                composer.r()
            }
            val audienceRowUpdater = Updater.a(composer)
            Updater.c(audienceRowUpdater, audienceRowPolicy, nodeCompanion.c())
            Updater.c(audienceRowUpdater, audienceRowLocals, nodeCompanion.e())
            val audienceRowSetHash = nodeCompanion.b()
            if (audienceRowUpdater.f() || audienceRowUpdater.B() != audienceRowHash) {
                audienceRowUpdater.s(audienceRowHash)
                audienceRowUpdater.o(audienceRowHash, audienceRowSetHash)
            }
            Updater.c(audienceRowUpdater, audienceRowMaterialized, nodeCompanion.d())
            // Fade the audience list edges only when it can overflow.
            val audienceListModifier = if (state.onlineAudience.size > 3) {
                androidx.compose.ui.draw.b_2.d(
                    androidx.compose.ui.graphics.b_2.c(
                        modifier, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0L, null, false, null, 0L, 0L,
                        compositing.c(), 65535, null,
                    ),
                    ChatRoomManagePanel.AudienceFade,
                )
            } else {
                modifier
            }
            val audienceWidthModifier = q_2.z(audienceListModifier, 0f, Dp.k(100f), 1, null)
            val audienceSpacing = arrangement.o(Dp.k(4f))
            composer.U(786000659)
            val audienceStateChanged = outerComposer.D(state)
            var audienceItems = composer.B()
            if (audienceStateChanged || audienceItems == Composer.a.a()) {
                audienceItems = ChatRoomManagePanel.AudienceItems(state)
                composer.s(audienceItems)
            }
            composer.O()
            i1.b_2.b(
                audienceWidthModifier, null, null, false, audienceSpacing, null, null, false,
                audienceItems as Function1<Any?, Unit>, composer, 24576, 238,
            )
            val countBoxModifier = o_2.j(
                androidx.compose.foundation.b_2.c(
                    q_2.i(modifier, Dp.k(24f)),
                    Color.o(color.a(), 0.4f, 0f, 0f, 0f, 14, null),
                    n1.g_2.a(50),
                ),
                Dp.k(8f), 0f, 2, null,
            )
            val countBoxPolicy = androidx.compose.foundation.layout.d_2.h(alignment.e(), false)
            val countBoxHash = j_2.a(composer, 0)
            val countBoxLocals = composer.q()
            val countBoxMaterialized = androidx.compose.ui.c_2.e(composer, countBoxModifier)
            val countBoxFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(countBoxFactory)
            } else {
                composer.r()
            }
            val countBoxUpdater = Updater.a(composer)
            Updater.c(countBoxUpdater, countBoxPolicy, nodeCompanion.c())
            Updater.c(countBoxUpdater, countBoxLocals, nodeCompanion.e())
            val countBoxSetHash = nodeCompanion.b()
            if (countBoxUpdater.f() || countBoxUpdater.B() != countBoxHash) {
                countBoxUpdater.s(countBoxHash)
                countBoxUpdater.o(countBoxHash, countBoxSetHash)
            }
            Updater.c(countBoxUpdater, countBoxMaterialized, nodeCompanion.d())
            val onlineCount = state.onlineCount
            val onlineCountFontSize = w_2.d(12)
            val onlineCountColor = color.i()
            val onlineCountWeight = fontWeight.f()
            val onlineCountStyle = TextStyle(
                onlineCountColor, onlineCountFontSize, onlineCountWeight, null, null, null, null, 0L, null, null,
                null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null,
            )
            w1.d0_2.a(
                onlineCount, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                onlineCountStyle, composer, 0, 0, 65534,
            )
            composer.u()
            composer.u()
            val closeIcon = n3.e_2.c(R.drawable.live_nav_icon_close_def, composer, 0)
            val closeModifier = q_2.s(modifier, Dp.k(25f))
            composer.U(1784517173)
            val closeChanged = outerComposer.D(state) or
                ((changedFlags and 0xe000) == 16384 || ((changedFlags and 0x8000) != 0 && outerComposer.D(actions)))
            var closeClick = composer.B()
            if (closeChanged || closeClick == Composer.a.a()) {
                closeClick = ChatRoomManagePanel.CloseClick(state, actions, exitState)
                composer.s(closeClick)
            }
            composer.O()
            d0_2.a(
                closeIcon, null,
                ModifierKit.singleClick(closeModifier, 0L, null, null, false, closeClick as Function0<Unit>, 13, null),
                null, null, 0f, null, composer, 48, 120,
            )
            composer.u()
            composer.U(391400830)
            val actionColumnAnchorChanged = composer.T(topBarRef)
            var actionColumnConstraints = composer.B()
            if (actionColumnAnchorChanged || actionColumnConstraints == Composer.a.a()) {
                actionColumnConstraints = ChatRoomManagePanel.ActionColumnConstraints(topBarRef)
                composer.s(actionColumnConstraints)
            }
            composer.O()
            val actionColumnModifier = scope.e(
                modifier, actionColumnRef, actionColumnConstraints as Function1<Any?, Unit>,
            )
            val actionColumnPolicy = h1.g_2.a(arrangement.o(Dp.k(5f)), alignment.k(), composer, 6)
            val actionColumnHash = j_2.a(composer, 0)
            val actionColumnLocals = composer.q()
            val actionColumnMaterialized = androidx.compose.ui.c_2.e(composer, actionColumnModifier)
            val actionColumnFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(actionColumnFactory)
            } else {
                composer.r()
            }
            val actionColumnUpdater = Updater.a(composer)
            Updater.c(actionColumnUpdater, actionColumnPolicy, nodeCompanion.c())
            Updater.c(actionColumnUpdater, actionColumnLocals, nodeCompanion.e())
            val actionColumnSetHash = nodeCompanion.b()
            if (actionColumnUpdater.f() || actionColumnUpdater.B() != actionColumnHash) {
                actionColumnUpdater.s(actionColumnHash)
                actionColumnUpdater.o(actionColumnHash, actionColumnSetHash)
            }
            Updater.c(actionColumnUpdater, actionColumnMaterialized, nodeCompanion.d())
            val tagRowVertical = alignment.i()
            val tagRowPolicy = p0_2.b(arrangement.o(Dp.k(8f)), tagRowVertical, composer, 54)
            val tagRowHash = j_2.a(composer, 0)
            val tagRowLocals = composer.q()
            val tagRowMaterialized = androidx.compose.ui.c_2.e(composer, modifier)
            val tagRowFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(tagRowFactory)
            } else {
                composer.r()
            }
            val tagRowUpdater = Updater.a(composer)
            Updater.c(tagRowUpdater, tagRowPolicy, nodeCompanion.c())
            Updater.c(tagRowUpdater, tagRowLocals, nodeCompanion.e())
            val tagRowSetHash = nodeCompanion.b()
            if (tagRowUpdater.f() || tagRowUpdater.B() != tagRowHash) {
                tagRowUpdater.s(tagRowHash)
                tagRowUpdater.o(tagRowHash, tagRowSetHash)
            }
            Updater.c(tagRowUpdater, tagRowMaterialized, nodeCompanion.d())
            val tagFontSize = w_2.d(12)
            val tagColor = Color.o(color.i(), 0.8f, 0f, 0f, 0f, 14, null)
            val tagStyle = TextStyle(
                tagColor, tagFontSize, null, null, null, null, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null,
            )
            val rankPillSize = q_2.i(modifier, Dp.k(24f))
            composer.U(786096689)
            val rankActionsChanged = (changedFlags and 0xe000) == 16384 ||
                ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
            var rankClick = composer.B()
            if (rankActionsChanged || rankClick == Composer.a.a()) {
                rankClick = ChatRoomManagePanel.RankClick(actions)
                composer.s(rankClick)
            }
            composer.O()
            val rankPillModifier = o_2.j(
                androidx.compose.foundation.b_2.c(
                    ModifierKit.singleClick(rankPillSize, 0L, null, null, false, rankClick as Function0<Unit>, 15, null),
                    Color.o(color.a(), 0.3f, 0f, 0f, 0f, 14, null),
                    n1.g_2.a(50),
                ),
                Dp.k(8f), 0f, 2, null,
            )
            val rankPillVertical = alignment.i()
            val rankPillPolicy = p0_2.b(arrangement.g(), rankPillVertical, composer, 48)
            val rankPillHash = j_2.a(composer, 0)
            val rankPillLocals = composer.q()
            val rankPillMaterialized = androidx.compose.ui.c_2.e(composer, rankPillModifier)
            val rankPillFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(rankPillFactory)
            } else {
                composer.r()
            }
            val rankPillUpdater = Updater.a(composer)
            Updater.c(rankPillUpdater, rankPillPolicy, nodeCompanion.c())
            Updater.c(rankPillUpdater, rankPillLocals, nodeCompanion.e())
            val rankPillSetHash = nodeCompanion.b()
            if (rankPillUpdater.f() || rankPillUpdater.B() != rankPillHash) {
                rankPillUpdater.s(rankPillHash)
                rankPillUpdater.o(rankPillHash, rankPillSetHash)
            }
            Updater.c(rankPillUpdater, rankPillMaterialized, nodeCompanion.d())
            d0_2.a(
                n3.e_2.c(R.drawable.live_icon_ranking_def, composer, 0), null, q_2.s(modifier, Dp.k(11f)),
                null, null, 0f, null, composer, 432, 120,
            )
            h1.t0_2.a(q_2.x(modifier, Dp.k(8f)), composer, 6)
            val rankLabel = n3.i_2.a(R.string.live_text_rank, composer, 0)
            w1.d0_2.a(
                rankLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                tagStyle, composer, 0, 0, 65534,
            )
            composer.u()
            composer.U(786125360)
            val noticeStateChanged = outerComposer.T(state)
            var noticeVisibilityHolder = composer.B()
            if (noticeStateChanged || noticeVisibilityHolder == Composer.a.a()) {
                noticeVisibilityHolder = i3_2.e(ChatRoomManagePanel.NoticeVisibility(state))
                composer.s(noticeVisibilityHolder)
            }
            val noticeVisibility = noticeVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(786134415)
            if (ChatRoomManagePanel.isNoticeVisible(noticeVisibility)) {
                composer.U(786135178)
                var noticeDialogHolder = composer.B()
                if (noticeDialogHolder == Composer.a.a()) {
                    noticeDialogHolder = i3_2.k(false, null, 2, null)
                    composer.s(noticeDialogHolder)
                }
                val noticeDialogState = noticeDialogHolder as MutableState<Boolean>
                composer.O()
                val noticePillSize = q_2.i(modifier, Dp.k(24f))
                composer.U(786143221)
                var showNotice = composer.B()
                if (showNotice == Composer.a.a()) {
                    showNotice = ChatRoomManagePanel.ShowNoticeDialog(noticeDialogState)
                    composer.s(showNotice)
                }
                composer.O()
                val noticePillModifier = o_2.j(
                    androidx.compose.foundation.b_2.c(
                        ModifierKit.singleClick(noticePillSize, 0L, null, null, false, showNotice as Function0<Unit>, 15, null),
                        Color.o(color.a(), 0.3f, 0f, 0f, 0f, 14, null),
                        n1.g_2.a(50),
                    ),
                    Dp.k(8f), 0f, 2, null,
                )
                val noticePillPolicy = androidx.compose.foundation.layout.d_2.h(alignment.e(), false)
                val noticePillHash = j_2.a(composer, 0)
                val noticePillLocals = composer.q()
                val noticePillMaterialized = androidx.compose.ui.c_2.e(composer, noticePillModifier)
                val noticePillFactory = nodeCompanion.a()
                if (composer.k() !is a2.f_2) {
                    j_2.c()
                }
                composer.H()
                if (composer.f()) {
                    composer.J(noticePillFactory)
                } else {
                    composer.r()
                }
                val noticePillUpdater = Updater.a(composer)
                Updater.c(noticePillUpdater, noticePillPolicy, nodeCompanion.c())
                Updater.c(noticePillUpdater, noticePillLocals, nodeCompanion.e())
                val noticePillSetHash = nodeCompanion.b()
                if (noticePillUpdater.f() || noticePillUpdater.B() != noticePillHash) {
                    noticePillUpdater.s(noticePillHash)
                    noticePillUpdater.o(noticePillHash, noticePillSetHash)
                }
                Updater.c(noticePillUpdater, noticePillMaterialized, nodeCompanion.d())
                val noticeLabel = n3.i_2.a(R.string.room_notice, composer, 0)
                w1.d0_2.a(
                    noticeLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    tagStyle, composer, 0, 0, 65534,
                )
                composer.U(-1969108)
                if (ChatRoomManagePanel.isNoticeDialogShown(noticeDialogState)) {
                    val noticeContent = state.notice?.content ?: ""
                    val noticeImage = state.notice?.imageUrl
                    val noticeImages = listOf(noticeImage ?: "").filter { it.length > 0 }
                    composer.U(-1959135)
                    val noticeActionsChanged = (changedFlags and 0xe000) == 16384 ||
                        ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                    var noticeImageClick = composer.B()
                    if (noticeActionsChanged || noticeImageClick == Composer.a.a()) {
                        noticeImageClick = ChatRoomManagePanel.NoticeImageClick(actions)
                        composer.s(noticeImageClick)
                    }
                    composer.O()
                    composer.U(-1953795)
                    var hideNotice = composer.B()
                    if (hideNotice == Composer.a.a()) {
                        hideNotice = ChatRoomManagePanel.HideNoticeDialog(noticeDialogState)
                        composer.s(hideNotice)
                    }
                    composer.O()
                    RoomNoticeDialog.noticeDialog(
                        null, noticeContent, false, noticeImages, noticeImageClick as Function1<Any?, Unit>,
                        hideNotice as Function0<Unit>, composer, 196608, 5,
                    )
                }
                composer.O()
                composer.u()
            }
            composer.O()
            composer.u()
            composer.U(1784636386)
            var taskVisibilityHolder = composer.B()
            if (taskVisibilityHolder == Composer.a.a()) {
                taskVisibilityHolder = i3_2.e(ChatRoomManagePanel.TaskEntryVisibility(sessionState))
                composer.s(taskVisibilityHolder)
            }
            val taskEntryVisibility = taskVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(1784640988)
            if (ChatRoomManagePanel.isTaskEntryVisible(taskEntryVisibility)) {
                composer.U(1784642370)
                var taskDialogHolder = composer.B()
                if (taskDialogHolder == Composer.a.a()) {
                    taskDialogHolder = i3_2.k(true, null, 2, null)
                    composer.s(taskDialogHolder)
                }
                val taskDialogState = taskDialogHolder as MutableState<Boolean>
                composer.O()
                val taskItems = sessionState.taskItems
                val isOwner = state.role == RoomRole.RoomOwner
                val taskDialogVisible = ChatRoomManagePanel.isTaskDialogShown(taskDialogState)
                composer.U(1784649327)
                val taskActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var taskItemClick = composer.B()
                if (taskActionsChanged || taskItemClick == Composer.a.a()) {
                    taskItemClick = ChatRoomManagePanel.TaskItemClick(actions)
                    composer.s(taskItemClick)
                }
                composer.O()
                composer.U(1784657285)
                var hideTask = composer.B()
                if (hideTask == Composer.a.a()) {
                    hideTask = ChatRoomManagePanel.HideTaskDialog(taskDialogState)
                    composer.s(hideTask)
                }
                composer.O()
                TaskDialog.taskDialog(
                    null, isOwner, taskDialogVisible, taskItems, taskItemClick as Function1<Any?, Unit>,
                    hideTask as Function0<Unit>, composer, 196608, 1,
                )
            }
            composer.O()
            val entryRowArrangement = h1.b_2.a.o(Dp.k(5f))
            val entryRowPolicy = p0_2.b(entryRowArrangement, alignment.l(), composer, 6)
            val entryRowHash = j_2.a(composer, 0)
            val entryRowLocals = composer.q()
            val entryRowMaterialized = androidx.compose.ui.c_2.e(composer, modifier)
            val entryRowFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(entryRowFactory)
            } else {
                composer.r()
            }
            val entryRowUpdater = Updater.a(composer)
            Updater.c(entryRowUpdater, entryRowPolicy, nodeCompanion.c())
            Updater.c(entryRowUpdater, entryRowLocals, nodeCompanion.e())
            val entryRowSetHash = nodeCompanion.b()
            if (entryRowUpdater.f() || entryRowUpdater.B() != entryRowHash) {
                entryRowUpdater.s(entryRowHash)
                entryRowUpdater.o(entryRowHash, entryRowSetHash)
            }
            Updater.c(entryRowUpdater, entryRowMaterialized, nodeCompanion.d())
            composer.U(786215727)
            var floatingVisibilityHolder = composer.B()
            if (floatingVisibilityHolder == Composer.a.a()) {
                floatingVisibilityHolder = i3_2.e(ChatRoomManagePanel.FloatingEntryVisibility(sessionState))
                composer.s(floatingVisibilityHolder)
            }
            val floatingEntryVisibility = floatingVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(786220568)
            if (ChatRoomManagePanel.isFloatingEntryVisible(floatingEntryVisibility)) {
                val floatingEntryState = sessionState.floatingEntryState
                composer.U(786226007)
                val floatingActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var floatingClick = composer.B()
                if (floatingActionsChanged || floatingClick == Composer.a.a()) {
                    floatingClick = ChatRoomManagePanel.FloatingEntryClick(actions)
                    composer.s(floatingClick)
                }
                composer.O()
                FloatingEntry.INSTANCE.entry(null, floatingEntryState, floatingClick as Function0<Unit>, composer, 3072, 1)
            }
            composer.O()
            composer.U(786232112)
            var sidebarVisibilityHolder = composer.B()
            if (sidebarVisibilityHolder == Composer.a.a()) {
                sidebarVisibilityHolder = i3_2.e(ChatRoomManagePanel.SidebarEntryVisibility(sessionState))
                composer.s(sidebarVisibilityHolder)
            }
            val sidebarEntryVisibility = sidebarVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(786236976)
            if (ChatRoomManagePanel.isSidebarEntryVisible(sidebarEntryVisibility)) {
                val sidebarEntryState = sessionState.sidebarEntryState
                composer.U(786242136)
                val sidebarActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var sidebarClick = composer.B()
                if (sidebarActionsChanged || sidebarClick == Composer.a.a()) {
                    sidebarClick = ChatRoomManagePanel.SidebarEntryClick(actions)
                    composer.s(sidebarClick)
                }
                composer.O()
                SidebarEntry.INSTANCE.entry(null, sidebarEntryState, sidebarClick as Function0<Unit>, composer, 3072, 1)
            }
            composer.O()
            composer.u()
            composer.u()
            val overlayModifier = q_2.f(modifier, 0f, 1, null)
            val overlayPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val overlayHash = j_2.a(composer, 0)
            val overlayLocals = composer.q()
            val overlayMaterialized = androidx.compose.ui.c_2.e(composer, overlayModifier)
            val overlayFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(overlayFactory)
            } else {
                composer.r()
            }
            val overlayUpdater = Updater.a(composer)
            Updater.c(overlayUpdater, overlayPolicy, nodeCompanion.c())
            Updater.c(overlayUpdater, overlayLocals, nodeCompanion.e())
            val overlaySetHash = nodeCompanion.b()
            if (overlayUpdater.f() || overlayUpdater.B() != overlayHash) {
                overlayUpdater.s(overlayHash)
                overlayUpdater.o(overlayHash, overlaySetHash)
            }
            Updater.c(overlayUpdater, overlayMaterialized, nodeCompanion.d())
            composer.U(1784701692)
            if (state.isRedPacketVisible) {
                val redPacketModifier = o_2.l(
                    boxScope.c(modifier, alignment.n()), 0f, Dp.k(60f), Dp.k(100f), 0f, 9, null,
                )
                composer.U(1784709743)
                val redPacketActionsChanged = (changedFlags and 0xe000) == 16384 ||
                    ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))
                var redPacketClick = composer.B()
                if (redPacketActionsChanged || redPacketClick == Composer.a.a()) {
                    redPacketClick = ChatRoomManagePanel.RedPacketClick(actions)
                    composer.s(redPacketClick)
                }
                composer.O()
                RedPacketEntry.redPacketButton(redPacketModifier, redPacketClick as Function0<Unit>, composer, 0, 0)
            }
            composer.O()
            composer.U(1784716983)
            var welviLioHolder = composer.B()
            if (welviLioHolder == Composer.a.a()) {
                welviLioHolder = i3_2.k(false, null, 2, null)
                composer.s(welviLioHolder)
            }
            val welviLioState = welviLioHolder as MutableState<Boolean>
            composer.O()
            var scopeHolder = composer.B()
            if (scopeHolder == Composer.a.a()) {
                val createdScope = a2.p0_2.k(EmptyCoroutineContext, composer)
                val createdHolder = a2.b0_2(createdScope)
                composer.s(createdHolder)
                scopeHolder = createdHolder
            }
            val coroutineScope = (scopeHolder as a2.b0_2).a()
            composer.U(1784721222)
            val scopeChanged = composer.D(coroutineScope)
            var welviLioCountdown = composer.B()
            if (scopeChanged || welviLioCountdown == Composer.a.a()) {
                welviLioCountdown = ChatRoomManagePanel.WelviLioCountdown(coroutineScope, welviLioState, null)
                composer.s(welviLioCountdown)
            }
            composer.O()
            a2.p0_2.g(Unit, welviLioCountdown as Function2<Any?, Any?, Any?>, composer, 6)
            composer.U(1784730335)
            var fansVisibilityHolder = composer.B()
            if (fansVisibilityHolder == Composer.a.a()) {
                fansVisibilityHolder = i3_2.e(ChatRoomManagePanel.WelviLioVisibility(state, welviLioState))
                composer.s(fansVisibilityHolder)
            }
            val welviLioVisibility = fansVisibilityHolder as State<Boolean>
            composer.O()
            composer.U(1784738623)
            if (ChatRoomManagePanel.isWelviLioVisible(welviLioVisibility)) {
                val welviLioModifier = o_2.l(modifier, Dp.k(12f), Dp.k(65f), 0f, 0f, 12, null)
                composer.U(1784745372)
                val welviLioChanged = outerComposer.D(coroutineScope) or
                    ((changedFlags and 0xe000) == 16384 || ((changedFlags and 0x8000) != 0 && outerComposer.D(actions))) or
                    outerComposer.D(state)
                var welviLioClick = composer.B()
                if (welviLioChanged || welviLioClick == Composer.a.a()) {
                    welviLioClick = ChatRoomManagePanel.WelviLioClick(coroutineScope, actions, state, welviLioState)
                    composer.s(welviLioClick)
                }
                composer.O()
                WelviLioPanel.welviLioEntry(welviLioModifier, welviLioClick as Function0<Unit>, composer, 0, 0)
            }
            composer.O()
            composer.u()
            val bottomAreaModifier = scope.e(
                q_2.h(modifier, 0f, 1, null), bottomAreaRef, ChatRoomManagePanel.BottomAreaConstraints,
            )
            val bottomAreaPolicy = androidx.compose.foundation.layout.d_2.h(alignment.o(), false)
            val bottomAreaHash = j_2.a(composer, 0)
            val bottomAreaLocals = composer.q()
            val bottomAreaMaterialized = androidx.compose.ui.c_2.e(composer, bottomAreaModifier)
            val bottomAreaFactory = nodeCompanion.a()
            if (composer.k() !is a2.f_2) {
                j_2.c()
            }
            composer.H()
            if (composer.f()) {
                composer.J(bottomAreaFactory)
            } else {
                composer.r()
            }
            val bottomAreaUpdater = Updater.a(composer)
            Updater.c(bottomAreaUpdater, bottomAreaPolicy, nodeCompanion.c())
            Updater.c(bottomAreaUpdater, bottomAreaLocals, nodeCompanion.e())
            val bottomAreaSetHash = nodeCompanion.b()
            if (bottomAreaUpdater.f() || bottomAreaUpdater.B() != bottomAreaHash) {
                bottomAreaUpdater.s(bottomAreaHash)
                bottomAreaUpdater.o(bottomAreaHash, bottomAreaSetHash)
            }
            Updater.c(bottomAreaUpdater, bottomAreaMaterialized, nodeCompanion.d())
            val noticeState = sessionState.noticeState
            composer.U(1784766875)
            val sessionChanged = (changedFlags and 0x70) == 32
            var newPageAction = composer.B()
            if (sessionChanged || newPageAction == Composer.a.a()) {
                newPageAction = ChatRoomManagePanel.NewPageAction(sessionState)
                composer.s(newPageAction)
            }
            composer.O()
            NewPageDialog.show(null, noticeState, newPageAction as Function2<Any?, Any?, Unit>, composer, 0, 1)
            composer.u()
            composer.O()
            // Notify the layout when the helpers changed during this pass.
            if (scope.c() != helpersHashCode) {
                a2.p0_2.i(onHelpersHashChanged, composer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        } else {
            composer.K()
        }
    }
}
