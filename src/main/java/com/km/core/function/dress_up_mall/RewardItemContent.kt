/*
 * Composes one reward item inside a ConstraintLayout scope by driving the Composer directly. A 36
 * dp bar pinned to the bottom holds a price row, a label row or a lone action button; above it sit
 * the item image, its name, an optional tag and an optional effect view. Click handlers and
 * constraint lambdas are kept in remembered slots and are rebuilt only when their inputs change.
 * Every startReplaceGroup and startReusableNode is closed in reverse order, so the group structure
 * matches between runs. The scope's helper hash is compared before and after emission to decide
 * whether onHelpersChanged runs.
 */
package com.km.core.function.dress_up_mall

import com.km.core.function.dress_up_mall.DressUpMallContract.DressUpUiState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.km.core.R
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.internal.Lambda
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstrainScope
import com.bumptech.glide.integration.compose.GlideImage
import androidx.compose.foundation.layout.rowMeasurePolicy

/**
 * composer and changed are used only to decide when click handlers and the effect binder are
 * rebuilt. All groups and nodes are emitted through the currentComposer passed to invoke.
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
    /**
     * Content body of the layout; only the low two bits of flags are read, for the skip check.
     */
    override fun invoke(
        currentComposer: Composer,
        flags: Int
    ) {
        // When the low two bits of flags equal 2 and skipping is true, the whole body is skipped
        // through skipToGroupEnd(). Everything below runs only otherwise.
        if ((flags and 3) == 2 && currentComposer.skipping) {
            currentComposer.skipToGroupEnd()
        } else {
            // traceEventStart() runs only when isTraceInProgress() is true, and traceEventEnd() at the end uses the same guard, so the two
            // calls stay paired.
            if (isTraceInProgress()) {
                traceEventStart(1200550679, flags, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)")
            }
            // Written on every run that is not skipped, before the scope is reset and before any
            // child is emitted.
            this.contentTracker.setValue(Unit)
            // Read before reset(), then read again after all children are emitted. Any difference
            // passes onHelpersChanged to SideEffect.
            val helpersHashCode = this.scope.helpersHashCode
            // reset() comes before createRefs(), so each run creates its refs from a freshly reset
            // scope.
            this.scope.reset()
            val constraintLayoutScope = this.scope
            // Outer group wrapping every child of the layout; it is closed by the last
            // endReplaceGroup() before the helper hash check.
            currentComposer.startReplaceGroup(-690382038)
            val refs = constraintLayoutScope.createRefs()
            // The refs are bound by position: description to the bottom bar, header_text to the
            // image, subtitle to the name text and my_medal_avatar to the tag.
            val description = refs.component1()
            val header_text = refs.component2()
            val subtitle = refs.component3()
            val my_medal_avatar = refs.component4()
            // The bar is pinned only by its bottom to the parent's bottom and tinted white at 6%
            // alpha. IconConstraint and LabelConstraint both measure from its top.
            val modifier: Modifier = with(constraintLayoutScope) { Modifier.constrainAs(description, TopLinkConstraint) }.background(color = Color.White.copy(alpha = 0.06f))
            // Fixed 36 dp height: in a 200 dp tall layout the bar spans 164 to 200 dp, so its top
            // edge, the anchor for the image and the name, is at 164 dp.
            val rowModifier: Modifier = modifier.fillMaxWidth().height(36.dp).padding(start = 10.dp, end = 6.dp)
            val alignment = Alignment.Center
            // Box policy that centres the single row or button placed inside the bar.
            val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
            // Emit the layout node holding the top bar
            val compositeKeyHash = currentComposer.compoundKeyHash
            val localMap = currentComposer.currentCompositionLocalMap
            // Resolves the bar's modifier against this composer before it is written to the node.
            val materializedModifier = currentComposer.materialize(rowModifier)
            val nodeFactory = ComposeUiNode.Companion
            val constructor = nodeFactory.Constructor
            if (currentComposer.applier !is Applier<*>) {
                invalidApplier()
            }
            // Every node opened with startReusableNode() needs a matching endNode(). This one closes at the endNode() after
            // the three branches, and the price and label rows close at their own endNode().
            currentComposer.startReusableNode()
            // inserting is true on the first composition at this position, so a new node is
            // created. Otherwise the node already in place is reused and only changed properties
            // are written to it.
            if (currentComposer.inserting) {
                currentComposer.createNode(constructor)
            } else {
                currentComposer.useNode()
            }
            // Updater.set writes a value only when inserting or when it differs from the stored
            // one, so an unchanged policy, locals map or modifier causes no node update.
            val updater = Updater<ComposeUiNode>(currentComposer)
            updater.set(measurePolicy, nodeFactory.SetMeasurePolicy)
            updater.set(localMap, nodeFactory.SetResolvedCompositionLocals)
            val setCompositeKeyHash = nodeFactory.SetCompositeKeyHash
            // The hash is written only when inserting is true or the stored value differs, so an
            // unchanged hash causes no write.
            if (currentComposer.inserting || !(currentComposer.rememberedValue() == compositeKeyHash)) {
                currentComposer.updateRememberedValue(compositeKeyHash)
                currentComposer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            updater.set(materializedModifier, nodeFactory.SetModifier)
            BoxScopeInstance
            // Branches are tried in order: a non-null price wins; otherwise a null or empty label
            // gives a bare button; otherwise the label row is shown. With price 30 and label
            // "New", the price row shows "30" and the label is ignored.
            if (this.state.extraInfo.price != null) {
                // Each branch opens its own group key, so switching branches between runs replaces
                // the group's content rather than reusing the other branch's slots.
                currentComposer.startReplaceGroup(-1553425009)
                val verticalAlignment = Alignment.CenterVertically
                val rowFill = Modifier.fillMaxWidth()
                val horizontalArrangement = Arrangement.Start
                // The row is laid out from the start and centred vertically. It fills the bar's
                // width inside the bar's 10 dp start and 6 dp end padding.
                val rowMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, currentComposer, 48)
                val rowCompositeKeyHash = currentComposer.compoundKeyHash
                val rowLocalMap =
                    currentComposer.currentCompositionLocalMap
                val rowMaterializedModifier =
                    currentComposer.materialize(rowFill)
                val rowConstructor = nodeFactory.Constructor
                if (currentComposer.applier !is Applier<*>) {
                    invalidApplier()
                }
                // Row node, closed by the endNode() just before this branch's endReplaceGroup().
                currentComposer.startReusableNode()
                if (currentComposer.inserting) {
                    currentComposer.createNode(rowConstructor)
                } else {
                    currentComposer.useNode()
                }
                val rowUpdater = Updater<ComposeUiNode>(currentComposer)
                rowUpdater.set(rowMeasurePolicy, nodeFactory.SetMeasurePolicy)
                rowUpdater.set(rowLocalMap, nodeFactory.SetResolvedCompositionLocals)
                val rowSetCompositeKeyHash = nodeFactory.SetCompositeKeyHash
                if (currentComposer.inserting || !(currentComposer.rememberedValue() == rowCompositeKeyHash)) {
                    currentComposer.updateRememberedValue(rowCompositeKeyHash)
                    currentComposer.apply(rowCompositeKeyHash, rowSetCompositeKeyHash)
                }
                rowUpdater.set(rowMaterializedModifier, nodeFactory.SetModifier)
                // rowScope is needed only for the weight modifier on the spacer below.
                val rowScope = RowScopeInstance
                // A 14 dp coin icon comes first, then a 5 dp gap, then the price text.
                Image(painterResource(R.drawable.rainbow_coin, currentComposer, 0), null, Modifier.size(14.dp), null, null, 0.0f, null, currentComposer, 0x1b0, 120)
                Spacer(Modifier.width(5.dp), currentComposer, 6)
                // The price is shown through toString(), with no formatting applied.
                val priceText = this.state.extraInfo.price.toString()
                val priceFontSize = 12.sp
                // Only color and font size are given explicitly.
                val priceStyle = TextStyle(
                    Color.White,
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
                // Kept to a single line and ellipsised if the price is wider than the space the
                // row leaves it.
                Text(priceText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, TextOverflow.Ellipsis, false, 1, 0, null, priceStyle, currentComposer, 0, 3120, 55294)
                // With weight 1 and fill false, the spacer takes the width left after the coin,
                // the gap and the price, which pushes the action button to the row's end.
                Spacer(with(rowScope) { Modifier.fillMaxWidth().weight(1.0f, false) }, currentComposer, 0)
                val instance = DressUpMall.instance
                // Remember group for the click handler; each branch uses its own key, so the three
                // handler slots stay separate.
                currentComposer.startReplaceGroup(1383804699)
                val changedFlag = (this.changed and 0x380) == 256
                // Boolean `or` evaluates both sides, so changedInstance(state) runs even when changedFlag is
                // already true.
                val invalid = this.composer.changedInstance(this.state) or changedFlag
                var cachedClick = currentComposer.rememberedValue()
                // A new handler is built when invalid is true or rememberedValue() returns Composer.Empty; otherwise
                // the previous object is reused. The cast below relies on that slot holding a ()
                // -> Unit.
                if (invalid || cachedClick == Composer.Empty) {
                    // The handler captures onAction and state as they are now; a reused handler
                    // keeps the values it was built with.
                    cachedClick = RewardClickHandler(this.onAction, this.state)
                    currentComposer.updateRememberedValue(cachedClick)
                }
                val onRewardClick =
                    cachedClick as () -> Unit
                currentComposer.endReplaceGroup()
                // The button is clickable with no indication or interaction source, and its clicks
                // go to the cached handler.
                DressUpMall.renderActionButton(
                    instance,
                    Modifier.clickable(interactionSource = null, indication = null, onClick = onRewardClick),
                    currentComposer,
                    0,
                    0
                )
                // Closes the row node, then the branch group, in the reverse of the order they
                // were opened.
                currentComposer.endNode()
                currentComposer.endReplaceGroup()
            } else {
                val label =
                    this.state.extraInfo.label
                // Only reached when price is null; a null label and an empty label both take this
                // branch.
                if (label == null || label.isEmpty() == true) {
                    // Unlike the other two branches, no row node is opened here, so no endNode() comes
                    // before the closing endReplaceGroup().
                    currentComposer.startReplaceGroup(-1550923836)
                    // Here the button sits directly in the bar and is centred by the Box policy.
                    val instance = DressUpMall.instance
                    currentComposer.startReplaceGroup(-881307076)
                    val changedFlag = (this.changed and 0x380) == 256
                    val invalid =
                        this.composer.changedInstance(this.state) or changedFlag
                    var cachedClick =
                        currentComposer.rememberedValue()
                    if (invalid || cachedClick == Composer.Empty) {
                        // Same caching rule as in the price branch, with EmptyClickHandler built
                        // instead.
                        cachedClick = EmptyClickHandler(this.onAction, this.state)
                        currentComposer.updateRememberedValue(cachedClick)
                    }
                    val onEmptyClick =
                        cachedClick as () -> Unit
                    currentComposer.endReplaceGroup()
                    DressUpMall.renderActionButton(
                        instance,
                        Modifier.clickable(interactionSource = null, indication = null, onClick = onEmptyClick),
                        currentComposer,
                        0,
                        0
                    )
                    currentComposer.endReplaceGroup()
                } else {
                    // Label row: same row node setup as the price branch, but with no coin icon or
                    // spacer.
                    currentComposer.startReplaceGroup(-1551999660)
                    val verticalAlignment = Alignment.CenterVertically
                    val rowFill = Modifier.fillMaxWidth()
                    val horizontalArrangement =
                        Arrangement.Start
                    // Row policy built the same way as in the price row.
                    val rowMeasurePolicy = rowMeasurePolicy(horizontalArrangement, verticalAlignment, currentComposer, 48)
                    val rowCompositeKeyHash = currentComposer.compoundKeyHash
                    val rowLocalMap =
                        currentComposer.currentCompositionLocalMap
                    val rowMaterializedModifier =
                        currentComposer.materialize(rowFill)
                    val rowConstructor = nodeFactory.Constructor
                    if (currentComposer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    currentComposer.startReusableNode()
                    if (currentComposer.inserting) {
                        currentComposer.createNode(rowConstructor)
                    } else {
                        currentComposer.useNode()
                    }
                    val rowUpdater = Updater<ComposeUiNode>(currentComposer)
                    rowUpdater.set(rowMeasurePolicy, nodeFactory.SetMeasurePolicy)
                    rowUpdater.set(rowLocalMap, nodeFactory.SetResolvedCompositionLocals)
                    val rowSetCompositeKeyHash = nodeFactory.SetCompositeKeyHash
                    if (currentComposer.inserting || !(currentComposer.rememberedValue() == rowCompositeKeyHash)) {
                        currentComposer.updateRememberedValue(rowCompositeKeyHash)
                        currentComposer.apply(rowCompositeKeyHash, rowSetCompositeKeyHash)
                    }
                    rowUpdater.set(rowMaterializedModifier, nodeFactory.SetModifier)
                    val rowScope = RowScopeInstance
                    // labelText is non-null and non-empty here, because the null and empty cases
                    // took the earlier branch.
                    val labelText = this.state.extraInfo.label
                    val labelFontSize = 11.sp
                    val labelStyle = TextStyle(
                        Color.White,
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
                    val overflow = TextOverflow.Ellipsis
                    // The label takes the remaining width through weight 1 without fill, keeps 3
                    // dp from the button, and is cut to one line with an ellipsis.
                    Text(labelText, with(rowScope) { Modifier.fillMaxWidth().padding(end = 3.dp).weight(1.0f, false) }, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, 1, 0, null, labelStyle, currentComposer, 0, 3120, 55292)
                    val instance = DressUpMall.instance
                    currentComposer.startReplaceGroup(1383841595)
                    val changedFlag = (this.changed and 0x380) == 256
                    val invalid =
                        this.composer.changedInstance(this.state) or changedFlag
                    var cachedClick =
                        currentComposer.rememberedValue()
                    if (invalid || cachedClick == Composer.Empty) {
                        // Same caching rule as the other branches, with TitleClickHandler built
                        // instead.
                        cachedClick = TitleClickHandler(this.onAction, this.state)
                        currentComposer.updateRememberedValue(cachedClick)
                    }
                    val onTitleClick =
                        cachedClick as () -> Unit
                    currentComposer.endReplaceGroup()
                    DressUpMall.renderActionButton(
                        instance,
                        Modifier.clickable(interactionSource = null, indication = null, onClick = onTitleClick),
                        currentComposer,
                        0,
                        0
                    )
                    // Closes the label row node, then the label branch group.
                    currentComposer.endNode()
                    currentComposer.endReplaceGroup()
                }
            }
            // Closes the bar node opened before the branches; every child after this is a direct
            // child of the layout.
            currentComposer.endNode()
            val imageUrl = this.state.imageUrl
            currentComposer.startReplaceGroup(1501862414)
            // IconConstraint captures description, so it is rebuilt only when changed(description) is
            // true or the slot holds Composer.Empty. A cached one keeps the anchor it was built with.
            val imageAnchorChanged = currentComposer.changed(description)
            var cachedImageConstraint = currentComposer.rememberedValue()
            if (imageAnchorChanged || cachedImageConstraint == Composer.Empty) {
                cachedImageConstraint = IconConstraint(description)
                currentComposer.updateRememberedValue(cachedImageConstraint)
            }
            val imageConstraint =
                cachedImageConstraint as (ConstrainScope) -> Unit
            currentComposer.endReplaceGroup()
            // The image is bound to header_text and scaled with ContentScale.Fit. For example,
            // with the bar top at 164 dp, the image runs from 0 to 151 dp in height and, by the
            // 1:1 ratio, is 151 dp wide.
            GlideImage(imageUrl, null, with(constraintLayoutScope) { Modifier.constrainAs(header_text, imageConstraint) }, null, ContentScale.Fit, 0.0f, null, null, null, null, null, currentComposer, 0x6030, 0, 2024)
            val name = this.state.name
            val nameFontSize = 12.sp
            val fontWeight = FontWeight.Medium
            // Same style shape as the price and label text, plus FontWeight.Medium.
            val nameStyle = TextStyle(
                Color.White,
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
            // Separate group and slot for the name's constraint, rebuilt under the same rule as
            // the icon constraint.
            currentComposer.startReplaceGroup(1501884075)
            val labelAnchorChanged = currentComposer.changed(description)
            var cachedLabelConstraint =
                currentComposer.rememberedValue()
            if (labelAnchorChanged || cachedLabelConstraint == Composer.Empty) {
                cachedLabelConstraint = LabelConstraint(description)
                currentComposer.updateRememberedValue(cachedLabelConstraint)
            }
            val labelConstraint = cachedLabelConstraint as (ConstrainScope) -> Unit
            currentComposer.endReplaceGroup()
            val constrainedName =
                with(constraintLayoutScope) { Modifier.constrainAs(subtitle, labelConstraint) }
            // The name is bound to subtitle and given 110 dp as the max of widthIn.
            val nameModifier: Modifier = constrainedName.widthIn(max = 110.dp)
            val nameOverflow = TextOverflow.Ellipsis
            // Kept to a single line and ellipsised past 110 dp. With the bar top at 164 dp, the
            // name's bottom is at 152 dp, one dp below the image's 151 dp bottom.
            Text(name, nameModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, nameOverflow, false, 1, 0, null, nameStyle, currentComposer, 0, 3120, 55292)
            // This group is opened and closed whether or not a tag exists, so the slots after it
            // keep the same position across runs.
            currentComposer.startReplaceGroup(1501893644)
            if (this.state.extraInfo.tag != null) {
                DressUpMall.renderTag(
                    DressUpMall.instance,
                    with(constraintLayoutScope) { Modifier.constrainAs(my_medal_avatar, TopStartConstraints) },
                    this.state.extraInfo.tag,
                    currentComposer,
                    0,
                    0
                )
            }
            currentComposer.endReplaceGroup()
            // Group for the effect view, which is likewise opened even when no effect is shown.
            currentComposer.startReplaceGroup(1501907218)
            // The effect view is skipped in inspection mode
            if (this.state.extraInfo.effect != null && !currentComposer.consume(
                    LocalInspectionMode
                )
            ) {
                // The effect view uses the ref from createRef() with ZeroMarginConstraints, separate from
                // the four named refs.
                val effectModifier =
                    with(constraintLayoutScope) { Modifier.constrainAs(constraintLayoutScope.createRef(), ZeroMarginConstraints) }
                // AndroidView calls factory to create the view, then runs update on it after
                // creation and again on recomposition.
                val factory = ImageViewFactory
                currentComposer.startReplaceGroup(1501918611)
                // Unlike the click handlers, this binder is rebuilt on changedInstance(state) alone; the changed
                // bits are not consulted.
                val stateChanged = this.composer.changedInstance(this.state)
                var cachedUpdate =
                    currentComposer.rememberedValue()
                // A new binder holds the current state; a reused one keeps the state it captured.
                if (stateChanged || cachedUpdate == Composer.Empty) {
                    cachedUpdate = ImageLoadBinder(this.state)
                    currentComposer.updateRememberedValue(cachedUpdate)
                }
                val update = cachedUpdate as (android.view.View) -> Unit
                currentComposer.endReplaceGroup()
                AndroidView(factory, effectModifier, update, currentComposer, 6, 0)
            }
            // The first endReplaceGroup() closes the group opened for the effect check. The second closes the
            // group opened before the refs were taken.
            currentComposer.endReplaceGroup()
            currentComposer.endReplaceGroup()
            if (this.scope.helpersHashCode != helpersHashCode) {
                // SideEffect runs onHelpersChanged after this composition is applied, not during
                // emission.
                SideEffect(this.onHelpersChanged, currentComposer, 6)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
