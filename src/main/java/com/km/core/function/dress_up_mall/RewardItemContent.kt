package com.km.core.function.dress_up_mall

import a2.j_2
import androidx.compose.runtime.Composer
import a2.p_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.b_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.u1_2
import com.km.core.R
import androidx.compose.ui.unit.Dp
import d4.w_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import h1.p0_2
import androidx.compose.foundation.layout.RowScopeInstance
import h1.t0_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import n3.e_2
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda

/**
 * Builds one reward card: a top bar with price, label or a bare action button, then the image,
 * name, optional tag and optional effect view. composer and changed come from the caller and only
 * decide when cached handlers are rebuilt.
 */
class RewardItemContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val state: DressUpUiState,
    private val composer: Composer,
    private val changed: Int,
    private val onAction: ((DressUpUiState) -> Unit)?
) :
    Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
        currentComposer: Composer,
        flags: Int
    ) {
        // When the low two bits of flags equal 2 and j() is true, the whole body is skipped
        // through K(). Everything below runs only otherwise.
        if ((flags and 3) == 2 && currentComposer.j()) {
            currentComposer.K()
        } else {
            // S() runs only when J() is true, and R() at the end uses the same guard, so the two
            // calls stay paired.
            if (p_2.J()) {
                p_2.S(1200550679, flags, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            this.contentTracker.setValue(Unit)
            // Read before d(), then read again after all children are emitted. Any difference
            // passes onHelpersChanged to a2.p0_2.i.
            val helpersHashCode = this.scope.c()
            this.scope.d()
            val constraintLayoutScope = this.scope
            currentComposer.U(-690382038)
            // The refs are taken in a fixed order. description anchors the top bar and the image
            // and name constraints. header_text holds the image, subtitle the name, and
            // my_medal_avatar the tag.
            val refs = constraintLayoutScope.g()
            val description = refs.a()
            val header_text = refs.b()
            val subtitle = refs.c()
            val my_medal_avatar = refs.d()
            val modifier: d_2 = b_2.d(constraintLayoutScope.e(
                d_2.a_5,
                description,
                TopLinkConstraint
            ),
                t2.y1_2.o(t2.y1_2.b.i(), 0.06f, 0.0f, 0.0f, 0.0f, 14, null),
                null,
                2,
                null
            )
            // The top bar fills the width and is 36 dp high. 10 and 6 dp are its first and third
            // padding values; the other two stay 0.
            val rowModifier: d_2 = o_2.l(
                q_2.i(q_2.h(modifier, 0.0f, 1, null), Dp.k(36)),
                Dp.k(10), 0.0f, Dp.k(6), 0.0f, 10,
                null
            )
            val alignment = Alignment.a.e()
            val measurePolicy: MeasurePolicy = androidx.compose.foundation.layout.d_2.h(alignment, false)
            // Emit the layout node holding the top bar
            val compositeKeyHash = j_2.a(currentComposer, 0)
            val localMap = currentComposer.q()
            val materializedModifier = androidx.compose.ui.c_2.e(currentComposer, rowModifier)
            val nodeFactory = ComposeUiNode.q0
            val constructor = nodeFactory.a()
            if (currentComposer.k() !is a2.f_2) {
                j_2.c()
            }
            // Every node opened with H() needs a matching u(). This one closes at the u() after
            // the three branches, and the price and label rows close at their own u().
            currentComposer.H()
            if (currentComposer.f()) {
                currentComposer.J(constructor)
            } else {
                currentComposer.r()
            }
            val updater = Updater.a(currentComposer)
            Updater.c(updater, measurePolicy, nodeFactory.c())
            Updater.c(
                updater,
                localMap,
                nodeFactory.e()
            )
            val setCompositeKeyHash = nodeFactory.b()
            // The hash is written only when f() is true or the stored value differs, so an
            // unchanged hash causes no write.
            if (updater.f() || !(updater.B() == compositeKeyHash)) {
                updater.s(compositeKeyHash)
                updater.o(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.c(updater, materializedModifier, nodeFactory.d())
            androidx.compose.foundation.layout.f_2.a
            // Price wins over label. A non-null price shows coin, price and button. Otherwise a
            // null or empty label shows the button alone, and any other label shows label text and
            // button.
            if (this.state.extraInfo.price != null) {
                currentComposer.U(-1553425009)
                val verticalAlignment = Alignment.a.i()
                val rowFill = q_2.h(d_2.a_5, 0.0f, 1, null)
                val horizontalArrangement = h1.b_2.a.g()
                val rowMeasurePolicy = p0_2.b(
                    horizontalArrangement,
                    verticalAlignment,
                    currentComposer,
                    48
                )
                val rowCompositeKeyHash = j_2.a(currentComposer, 0)
                val rowLocalMap =
                    currentComposer.q()
                val rowMaterializedModifier =
                    androidx.compose.ui.c_2.e(currentComposer, rowFill)
                val rowConstructor = nodeFactory.a()
                if (currentComposer.k() !is a2.f_2) {
                    j_2.c()
                }
                currentComposer.H()
                if (currentComposer.f()) {
                    currentComposer.J(rowConstructor)
                } else {
                    currentComposer.r()
                }
                val rowUpdater = Updater.a(currentComposer)
                Updater.c(
                    rowUpdater,
                    rowMeasurePolicy,
                    nodeFactory.c()
                )
                Updater.c(
                    rowUpdater,
                    rowLocalMap,
                    nodeFactory.e()
                )
                val rowSetCompositeKeyHash = nodeFactory.b()
                if (rowUpdater.f() || !(rowUpdater.B() == rowCompositeKeyHash)) {
                    rowUpdater.s(rowCompositeKeyHash)
                    rowUpdater.o(rowCompositeKeyHash, rowSetCompositeKeyHash)
                }
                Updater.c(
                    rowUpdater,
                    rowMaterializedModifier,
                    nodeFactory.d()
                )
                val rowScope = RowScopeInstance.a
                // The coin icon is sized at 14 dp and followed by a 5 dp spacer before the price
                // text.
                c1.d0_2.a(
                    e_2.c(R.drawable.rainbow_coin, currentComposer, 0),
                    null,
                    q_2.s(d_2.a_5, Dp.k(14)),
                    null,
                    null,
                    0.0f,
                    null,
                    currentComposer,
                    0x1b0,
                    120
                )
                t0_2.a(q_2.x(
                    d_2.a_5,
                    Dp.k(5)
                ), currentComposer, 6)
                // The price is shown through toString(), at size 12 against 11 for the label.
                val priceText = this.state.extraInfo.price.toString()
                val priceFontSize = w_2.d(12)
                val priceStyle = TextStyle(
                    t2.y1_2.b.i(),
                    priceFontSize,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    0,
                    0,
                    null,
                    16777212,
                    null
                )
                w1.d0_2.a(
                    priceText,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    c4.q_2.a.b(),
                    false,
                    1,
                    0,
                    null,
                    priceStyle,
                    currentComposer,
                    0,
                    3120,
                    55294
                )
                // Sits between the price text and the button and receives 1.0f through rowScope.a,
                // as the label text does in the label branch.
                t0_2.a(
                    rowScope.a(
                        q_2.h(d_2.a_5, 0.0f, 1, null),
                        1.0f,
                        false
                    ),
                    currentComposer,
                    0
                )
                val instance = DressUpMall.instance
                currentComposer.U(1383804699)
                // 0x380 masks bits 7 to 9 of changed, and the test holds only when they read
                // 0b010. For example, 0x100 gives true and 0x180 gives false.
                val changedFlag = (this.changed and 0x380) == 256
                // Boolean `or` evaluates both sides, so D(state) runs even when changedFlag is
                // already true.
                val invalid = this.composer.D(this.state) or changedFlag
                var cachedClick = currentComposer.B()
                // A new handler is built when invalid is true or B() returns Composer.a.a(); otherwise
                // the previous object is reused. The cast below relies on that slot holding a ()
                // -> Unit.
                if (invalid || cachedClick == Composer.a.a()) {
                    cachedClick = RewardClickHandler(this.onAction, this.state)
                    currentComposer.s(cachedClick)
                }
                val onRewardClick =
                    cachedClick as () -> Unit
                currentComposer.O()
                // The click goes on the modifier that wraps the button. renderActionButton itself
                // receives no callback.
                DressUpMall.renderActionButton(
                    instance,
                    androidx.compose.foundation.e_2.b(
                        d_2.a_5,
                        null,
                        null,
                        false,
                        null,
                        null,
                        onRewardClick,
                        28,
                        null
                    ),
                    currentComposer,
                    0,
                    0
                )
                currentComposer.u()
                currentComposer.O()
            } else {
                val label =
                    this.state.extraInfo.label
                // Null and "" both take this path, so an empty label shows the same bare button as
                // a missing one.
                if (label == null || label.isEmpty() == true) {
                    // Unlike the other two branches, no row node is opened here, so no u() comes
                    // before the closing O().
                    currentComposer.U(-1550923836)
                    val instance = DressUpMall.instance
                    currentComposer.U(-881307076)
                    val changedFlag = (this.changed and 0x380) == 256
                    val invalid =
                        this.composer.D(this.state) or changedFlag
                    var cachedClick =
                        currentComposer.B()
                    if (invalid || cachedClick == Composer.a.a()) {
                        cachedClick = EmptyClickHandler(this.onAction, this.state)
                        currentComposer.s(cachedClick)
                    }
                    val onEmptyClick =
                        cachedClick as () -> Unit
                    currentComposer.O()
                    DressUpMall.renderActionButton(
                        instance,
                        androidx.compose.foundation.e_2.b(
                            d_2.a_5,
                            null,
                            null,
                            false,
                            null,
                            null,
                            onEmptyClick,
                            28,
                            null
                        ),
                        currentComposer,
                        0,
                        0
                    )
                    currentComposer.O()
                } else {
                    currentComposer.U(-1551999660)
                    val verticalAlignment = Alignment.a.i()
                    val rowFill = q_2.h(d_2.a_5, 0.0f, 1, null)
                    val horizontalArrangement =
                        h1.b_2.a.g()
                    val rowMeasurePolicy = p0_2.b(
                        horizontalArrangement,
                        verticalAlignment,
                        currentComposer,
                        48
                    )
                    val rowCompositeKeyHash = j_2.a(currentComposer, 0)
                    val rowLocalMap =
                        currentComposer.q()
                    val rowMaterializedModifier =
                        androidx.compose.ui.c_2.e(currentComposer, rowFill)
                    val rowConstructor = nodeFactory.a()
                    if (currentComposer.k() !is a2.f_2) {
                        j_2.c()
                    }
                    currentComposer.H()
                    if (currentComposer.f()) {
                        currentComposer.J(rowConstructor)
                    } else {
                        currentComposer.r()
                    }
                    val rowUpdater = Updater.a(currentComposer)
                    Updater.c(
                        rowUpdater,
                        rowMeasurePolicy,
                        nodeFactory.c()
                    )
                    Updater.c(
                        rowUpdater,
                        rowLocalMap,
                        nodeFactory.e()
                    )
                    val rowSetCompositeKeyHash = nodeFactory.b()
                    if (rowUpdater.f() || !(rowUpdater.B() == rowCompositeKeyHash)) {
                        rowUpdater.s(rowCompositeKeyHash)
                        rowUpdater.o(rowCompositeKeyHash, rowSetCompositeKeyHash)
                    }
                    Updater.c(
                        rowUpdater,
                        rowMaterializedModifier,
                        nodeFactory.d()
                    )
                    val rowScope = RowScopeInstance.a
                    val labelText = this.state.extraInfo.label
                    val labelFontSize = w_2.d(11)
                    val labelStyle = TextStyle(
                        t2.y1_2.b.i(),
                        labelFontSize,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        0L,
                        null,
                        null,
                        null,
                        0,
                        0,
                        null,
                        16777212,
                        null
                    )
                    val overflow = c4.q_2.a.b()
                    // Shares the row with the button. It gets 3 dp as its third padding value plus
                    // 1.0f through rowScope.a.
                    w1.d0_2.a(
                        labelText,
                        rowScope.a(
                            o_2.l(
                                q_2.h(d_2.a_5, 0.0f, 1, null),
                                0.0f,
                                0.0f,
                                Dp.k(3),
                                0.0f,
                                11,
                                null
                            ),
                            1.0f,
                            false
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        overflow,
                        false,
                        1,
                        0,
                        null,
                        labelStyle,
                        currentComposer,
                        0,
                        3120,
                        55292
                    )
                    val instance = DressUpMall.instance
                    currentComposer.U(1383841595)
                    val changedFlag = (this.changed and 0x380) == 256
                    val invalid =
                        this.composer.D(this.state) or changedFlag
                    var cachedClick =
                        currentComposer.B()
                    if (invalid || cachedClick == Composer.a.a()) {
                        cachedClick = TitleClickHandler(this.onAction, this.state)
                        currentComposer.s(cachedClick)
                    }
                    val onTitleClick =
                        cachedClick as () -> Unit
                    currentComposer.O()
                    DressUpMall.renderActionButton(
                        instance,
                        androidx.compose.foundation.e_2.b(
                            d_2.a_5,
                            null,
                            null,
                            false,
                            null,
                            null,
                            onTitleClick,
                            28,
                            null
                        ),
                        currentComposer,
                        0,
                        0
                    )
                    currentComposer.u()
                    currentComposer.O()
                }
            }
            currentComposer.u()
            val imageUrl = this.state.imageUrl
            currentComposer.U(1501862414)
            // IconConstraint captures description, so it is rebuilt only when T(description) is
            // true or the slot holds Composer.a.a(). A cached one keeps the anchor it was built with.
            val imageAnchorChanged = currentComposer.T(description)
            var cachedImageConstraint = currentComposer.B()
            if (imageAnchorChanged || cachedImageConstraint == Composer.a.a()) {
                cachedImageConstraint = IconConstraint(description)
                currentComposer.s(cachedImageConstraint)
            }
            val imageConstraint =
                cachedImageConstraint as (g4.e_2) -> Unit
            currentComposer.O()
            // Bound to header_text, but positioned by IconConstraint against description.
            com.bumptech.glide.integration.compose.c_2.a(
                imageUrl,
                null,
                constraintLayoutScope.e(
                    d_2.a_5,
                    header_text,
                    imageConstraint
                ),
                null,
                ContentScale.a.e(),
                0.0f,
                null,
                null,
                null,
                null,
                null,
                currentComposer,
                0x6030,
                0,
                2024
            )
            val name = this.state.name
            val nameFontSize = w_2.d(12)
            val fontWeight = FontWeight.c.f()
            val nameStyle = TextStyle(
                t2.y1_2.b.i(),
                nameFontSize,
                fontWeight,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                null,
                0,
                0,
                0L,
                null,
                null,
                null,
                0,
                0,
                null,
                16777208,
                null
            )
            currentComposer.U(1501884075)
            val labelAnchorChanged = currentComposer.T(description)
            var cachedLabelConstraint =
                currentComposer.B()
            if (labelAnchorChanged || cachedLabelConstraint == Composer.a.a()) {
                cachedLabelConstraint = LabelConstraint(description)
                currentComposer.s(cachedLabelConstraint)
            }
            val labelConstraint = cachedLabelConstraint as (g4.e_2) -> Unit
            currentComposer.O()
            val constrainedName =
                constraintLayoutScope.e(
                    d_2.a_5,
                    subtitle,
                    labelConstraint
                )
            // The name is bound to subtitle and given 110 dp as the second value to q_2.z.
            val nameModifier: d_2 = q_2.z(
                constrainedName, 0.0f,
                Dp.k(110), 1, null
            )
            val nameOverflow = c4.q_2.a.b()
            w1.d0_2.a(
                name,
                nameModifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                nameOverflow,
                false,
                1,
                0,
                null,
                nameStyle,
                currentComposer,
                0,
                3120,
                55292
            )
            currentComposer.U(1501893644)
            // The tag is drawn only for a non-null extraInfo.tag. The group around it is emitted
            // either way.
            if (this.state.extraInfo.tag != null) {
                DressUpMall.renderTag(
                    DressUpMall.instance,
                    constraintLayoutScope.e(
                        d_2.a_5,
                        my_medal_avatar,
                        TopStartConstraints
                    ),
                    this.state.extraInfo.tag,
                    currentComposer,
                    0,
                    0
                )
            }
            currentComposer.O()
            currentComposer.U(1501907218)
            // The effect view is skipped in inspection mode
            if (this.state.extraInfo.effect != null && !currentComposer.b(
                    u1_2.a()
                )
            ) {
                // The effect view uses the ref from f() with ZeroMarginConstraints, separate from
                // the four named refs.
                val effectModifier =
                    constraintLayoutScope.e(
                        d_2.a_5,
                        constraintLayoutScope.f(),
                        ZeroMarginConstraints
                    )
                val factory = ImageViewFactory
                currentComposer.U(1501918611)
                // Unlike the click handlers, this binder is rebuilt on D(state) alone; the changed
                // bits are not consulted.
                val stateChanged = this.composer.D(this.state)
                var cachedUpdate =
                    currentComposer.B()
                if (stateChanged || cachedUpdate == Composer.a.a()) {
                    cachedUpdate = ImageLoadBinder(this.state)
                    currentComposer.s(cachedUpdate)
                }
                val update = cachedUpdate as (android.view.View) -> Unit
                currentComposer.O()
                androidx.compose.ui.viewinterop.d_2.a(
                    factory,
                    effectModifier,
                    update,
                    currentComposer,
                    6,
                    0
                )
            }
            // The first O() closes the group opened for the effect check. The second closes the
            // group opened before the refs were taken.
            currentComposer.O()
            currentComposer.O()
            if (this.scope.c() != helpersHashCode) {
                a2.p0_2.i(this.onHelpersChanged, currentComposer, 6)
            }
            if (p_2.J()) {
                p_2.R()
            }
        }
    }
}
