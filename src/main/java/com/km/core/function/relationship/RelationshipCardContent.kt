/*
 * Builds a relationship card inside a ConstraintLayout scope: a rounded gradient background, a
 * large friend value with its label, user heads, a centered column of communication info framed by
 * two quote images, and a white footer holding a logo, the caller's text and a QR code. The
 * composer calls invoke with flags; it resets the shared scope, creates five references and emits
 * each child constrained to them. Constraint lambdas that depend on a reference are cached in
 * remembered slots keyed by that reference, and the QR bitmap is cached keyed by screen density.
 * After emitting, callback runs as a side effect only if the scope's helpers hash changed during
 * the pass.
 */
package com.km.core.function.relationship

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.km.core.R
import com.km.core.model.RelationType
import html.htmlAnnotatedString
import app.design.Theme
import app.util.ImageUtils

/**
 * The fields hold what the card needs across passes. scope is reused and reset on every call,
 * value is shown as the big number, text fills the footer, info supplies the column lines, and
 * changed carries change flags that are partly forwarded to userHeads and the footer Text.
 */
class RelationshipCardContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val callback: () -> Unit,
    private val value: Int,
    private val userHeads: FriendValueView.FriendValueUserHeads,
    private val changed: Int,
    private val info: FriendValueView.CommunicationsInfo,
    private val text: String
) : Function2<Composer, Int, Unit> {

    /**
     * Remembered slots come back as Any?, so the cached constraint lambdas and the QR bitmap are
     * cast to their real types below.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, flags: Int) {
        // Returns early without emitting anything when the composer reports skipping and the low
        // two bits of flags equal 2; every remembered slot then keeps its previous value.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Tracing is bracketed so traceEventStart here is always matched by traceEventEnd at the
        // end of a non-skipped pass.
        if (isTraceInProgress()) {
            traceEventStart(
                1200550679, flags, -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:454)"
            )
        }
        state.value = Unit
        // Captured before reset so it can be compared after all children are emitted; a difference
        // triggers callback at the end.
        val helpersHashCode = scope.helpersHashCode
        // Reset makes the references created below numbered from the start again on each pass, so
        // adding or reordering createRef or createRefs calls changes which id each child receives.
        scope.reset()
        val constraintLayoutScope: ConstraintLayoutScope = scope
        // This group wraps the whole card body and is closed by the endReplaceGroup after the with
        // block.
        composer.startReplaceGroup(553523753)
        // Reference 1 holds the value, 2 the label, 3 the user heads, 4 the info column and 5 the
        // footer; reference 4 also anchors both quote images and the footer.
        val (constrainedLayoutReference, constrainedLayoutReference2, constrainedLayoutReference3,
            constrainedLayoutReference4, constrainedLayoutReference5) = constraintLayoutScope.createRefs()
        with(constraintLayoutScope) {
            // Card background
            val backgroundModifier = Modifier.constrainAs(createRef(), BackgroundConstraints.INSTANCE)
            // Four colors spread evenly from top to bottom, fading from pink to white.
            val brush = Brush.verticalGradient(
                listOf(Color(0xFFFFC8C8), Color(0xFFFFE1E1), Color(0xFFFFF4F4), Color.White)
            )
            // The Box has no content; it only paints the gradient in a 20dp rounded shape.
            Box(backgroundModifier.background(brush, RoundedCornerShape(20.dp)), composer, 0)

            // Friend value
            val valueText = value.toString()
            val valueStyle = TextStyle(
                color = Theme.colors(composer, 6).primary,
                fontSize = 40.sp,
                fontWeight = FontWeight.Bold
            )
            // The number is shown as plain decimal text, so a value of 128 renders as 128 and a
            // negative value keeps its minus sign.
            Text(
                valueText, Modifier.constrainAs(constrainedLayoutReference, ValueConstraints.INSTANCE),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, valueStyle,
                composer, 0, 0, 65532
            )

            val labelText = stringResource(R.string.friend_value, composer, 0)
            val labelStyle = TextStyle(color = Theme.colors(composer, 6).secondary, fontSize = 11.sp)
            // The lambda is rebuilt only when reference 1 differs from the previous pass or on
            // first composition, when the slot still holds Composer.Empty; otherwise the cached
            // lambda is reused.
            composer.startReplaceGroup(1264832872)
            val labelChanged = composer.changed(constrainedLayoutReference)
            var labelConstraints = composer.rememberedValue()
            if (labelChanged || labelConstraints === Composer.Empty) {
                labelConstraints = ConstrainIconLambda(constrainedLayoutReference)
                composer.updateRememberedValue(labelConstraints)
            }
            // The cast relies on this slot only ever holding the lambda stored just above.
            val function13 = labelConstraints as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            Text(
                labelText, Modifier.constrainAs(constrainedLayoutReference2, function13),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
                composer, 0, 0, 65532
            )

            // User heads are placed with reference 3, and part of changed is forwarded as their
            // change flags.
            FriendValueView.userHeads(
                FriendValueView.INSTANCE,
                Modifier.constrainAs(constrainedLayoutReference3, TopStartConstraints.INSTANCE),
                userHeads, composer, (changed shr 6) and 0x70, 0
            )

            // Quote marks around the info column
            val painterC = painterResource(R.drawable.friend_value_quato_top, composer, 0)
            val modifierH = Modifier.size(16.dp, 10.dp)
            // Each quote gets a fresh reference, but its constraints are built from reference 4,
            // so it moves with the info column.
            val topQuoteRef = createRef()
            composer.startReplaceGroup(1264856533)
            val topQuoteChanged = composer.changed(constrainedLayoutReference4)
            var topQuoteConstraints = composer.rememberedValue()
            if (topQuoteChanged || topQuoteConstraints === Composer.Empty) {
                topQuoteConstraints = AnchorToRefConstraints(constrainedLayoutReference4)
                composer.updateRememberedValue(topQuoteConstraints)
            }
            val function14 = topQuoteConstraints as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            // A null content description marks the quote image as decorative.
            Image(painterC, null, modifierH.constrainAs(topQuoteRef, function14), null, null, 0.0f, null, composer, 48, 120)

            val painterC2 = painterResource(R.drawable.friend_value_quato_bottom, composer, 0)
            val modifierH2 = Modifier.size(16.dp, 10.dp)
            val bottomQuoteRef = createRef()
            // A separate group key keeps this cached lambda in its own slot, apart from the top
            // quote's lambda, although both are keyed on reference 4.
            composer.startReplaceGroup(1264871284)
            val bottomQuoteChanged = composer.changed(constrainedLayoutReference4)
            var bottomQuoteConstraints = composer.rememberedValue()
            if (bottomQuoteChanged || bottomQuoteConstraints === Composer.Empty) {
                bottomQuoteConstraints = TopBottomConstraints(constrainedLayoutReference4)
                composer.updateRememberedValue(bottomQuoteConstraints)
            }
            val function15 = bottomQuoteConstraints as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            Image(painterC2, null, modifierH2.constrainAs(bottomQuoteRef, function15), null, null, 0.0f, null, composer, 48, 120)

            // Info column
            val infoArrangement = Arrangement.spacedBy(20.dp)
            // Padding is applied before constrainAs, so the 20dp horizontal inset sits inside the
            // constrained area of reference 4.
            val infoModifier = Modifier.padding(horizontal = 20.dp)
                .constrainAs(constrainedLayoutReference4, CenterConstraints.INSTANCE)
            // Children are centered horizontally with 20dp between each line.
            val infoPolicy = columnMeasurePolicy(infoArrangement, Alignment.CenterHorizontally, composer, 54)
            // The composite key hash, locals and modifier are read before the node is opened so
            // they describe this position in the composition.
            val infoKeyHash = composer.compoundKeyHash
            val infoLocals = composer.currentCompositionLocalMap
            val infoNodeModifier = composer.materializeModifier(infoModifier)
            val infoFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new layout node is created on first insertion; on later passes the existing node
            // is reused.
            if (composer.inserting) {
                composer.createNode(infoFactory)
            } else {
                composer.useNode()
            }
            val infoUpdater = Updater<ComposeUiNode>(composer)
            infoUpdater.set(infoPolicy, ComposeUiNode.SetMeasurePolicy)
            infoUpdater.set(infoLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setInfoKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on insertion or when it differs from the remembered
            // one, avoiding a node update on every pass.
            if (composer.inserting || composer.rememberedValue() != infoKeyHash) {
                composer.updateRememberedValue(infoKeyHash)
                composer.apply(infoKeyHash, setInfoKeyHash)
            }
            infoUpdater.set(infoNodeModifier, ComposeUiNode.SetModifier)

            val infoStyle = TextStyle(
                color = Color(0xFFBD6161),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // The first line always appears, formatted with info.firstInfo.
            Text(
                stringResource(R.string.communicate_info_1_long, arrayOf<Any?>(info.firstInfo), composer, 0),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, infoStyle,
                composer, 0, 0, 65534
            )
            // The replace group keeps slot positions aligned whether or not the conditional line
            // is emitted.
            composer.startReplaceGroup(926416705)
            // The second line needs both a partner name and a relation type; if either is null the
            // line is omitted.
            if (info.partnerName != null && info.relationType != null) {
                val i4 = R.string.communicate_info_2_long
                val partnerName = info.partnerName
                // Each of the three relation types maps to its own string, which is then
                // substituted into the line next to the partner name.
                val relationName = when (info.relationType) {
                    RelationType.BRO -> R.string.relationship_bro
                    RelationType.SIS -> R.string.relationship_sis
                    RelationType.CP -> R.string.relationship_cp
                }
                Text(
                    stringResource(
                        i4,
                        arrayOf<Any?>(partnerName, stringResource(relationName, composer, 0)),
                        composer, 0
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, infoStyle,
                    composer, 0, 0, 65534
                )
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(926444029)
            // The third line appears only for a positive count; a count of 0 or below hides it.
            if (info.count > 0) {
                Text(
                    stringResource(R.string.communicate_info_3_long, arrayOf<Any?>(info.count), composer, 0),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, infoStyle,
                    composer, 0, 0, 65534
                )
            }
            composer.endReplaceGroup()
            // The fourth line is formatted with info.lastInfo and then passed through
            // htmlAnnotatedString, so the shown text is the annotated result rather than the raw
            // formatted string.
            Text(
                htmlAnnotatedString(
                    stringResource(R.string.communicate_info_4_long, arrayOf<Any?>(info.lastInfo), composer, 0),
                    null, composer, 0, 1
                ),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, infoStyle,
                composer, 0, 0, 131070
            )
            // Closes the info column node opened above; all four lines are its children.
            composer.endNode()

            // Footer
            val footerBackground = Modifier.fillMaxWidth().height(90.dp)
                .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            composer.startReplaceGroup(1264971225)
            val footerChanged = composer.changed(constrainedLayoutReference4)
            var footerConstraints = composer.rememberedValue()
            if (footerChanged || footerConstraints === Composer.Empty) {
                // The footer's constraints are built from reference 4 and cached in their own slot
                // keyed on that reference.
                footerConstraints = StartConstraints(constrainedLayoutReference4)
                composer.updateRememberedValue(footerConstraints)
            }
            val function16 = footerConstraints as (ConstrainScope) -> Unit
            composer.endReplaceGroup()
            val footerModifier = footerBackground.constrainAs(constrainedLayoutReference5, function16)
            // The footer is a Box aligning children to the top start without propagating minimum
            // constraints.
            val footerPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val footerKeyHash = composer.compoundKeyHash
            val footerLocals = composer.currentCompositionLocalMap
            val footerNodeModifier = composer.materializeModifier(footerModifier)
            val footerFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(footerFactory)
            } else {
                composer.useNode()
            }
            val footerUpdater = Updater<ComposeUiNode>(composer)
            footerUpdater.set(footerPolicy, ComposeUiNode.SetMeasurePolicy)
            footerUpdater.set(footerLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setFooterKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != footerKeyHash) {
                composer.updateRememberedValue(footerKeyHash)
                composer.apply(footerKeyHash, setFooterKeyHash)
            }
            footerUpdater.set(footerNodeModifier, ComposeUiNode.SetModifier)
            // Kept so the QR code below can be aligned to the top end of this footer Box.
            val boxScope: BoxScope = BoxScopeInstance

            // Logo and footer text
            val logoColumnModifier = Modifier.padding(start = 20.dp, top = 20.dp)
            val logoColumnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
            val logoKeyHash = composer.compoundKeyHash
            val logoLocals = composer.currentCompositionLocalMap
            val logoNodeModifier = composer.materializeModifier(logoColumnModifier)
            val logoFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(logoFactory)
            } else {
                composer.useNode()
            }
            val logoUpdater = Updater<ComposeUiNode>(composer)
            logoUpdater.set(logoColumnPolicy, ComposeUiNode.SetMeasurePolicy)
            logoUpdater.set(logoLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setLogoKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != logoKeyHash) {
                composer.updateRememberedValue(logoKeyHash)
                composer.apply(logoKeyHash, setLogoKeyHash)
            }
            logoUpdater.set(logoNodeModifier, ComposeUiNode.SetModifier)
            Image(
                painterResource(R.drawable.small_logo_title, composer, 0), null,
                Modifier.size(85.dp, 20.dp), null, null, 0.0f, null, composer, 432, 120
            )
            // Leaves a 6dp gap between the logo and the footer text.
            Spacer(Modifier.height(6.dp), composer, 6)
            // The footer text uses the theme's secondary color at half opacity.
            val footerTextStyle = TextStyle(
                color = Theme.colors(composer, 6).secondary.copy(alpha = 0.5f),
                fontSize = 12.sp
            )
            // The text takes 70% of the column width, leaving the right side of the footer free,
            // where the QR code sits.
            Text(
                text, Modifier.fillMaxWidth(0.7f),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, footerTextStyle,
                composer, ((changed shr 3) and 0xe) or 0x30, 0, 65532
            )
            // Closes the logo column; the footer Box stays open until the last endNode.
            composer.endNode()

            // QR code, regenerated when the density changes
            val density = composer.consume(LocalDensity)
            composer.startReplaceGroup(926510307)
            val densityChanged = composer.changed(density)
            var qrCode = composer.rememberedValue()
            // The remembered value is null when creation failed, and null is not Composer.Empty,
            // so a failed QR code is not retried until the density changes.
            if (densityChanged || qrCode === Composer.Empty) {
                // The bitmap side is 58dp in pixels: at density 2.0 that is 116 pixels, at 3.0 it
                // is 174.
                val qrSize = with(density) { 58.dp.roundToPx() }
                // Encodes a fixed string as a square bitmap of qrSize by qrSize pixels.
                val bitmap: Bitmap? = ImageUtils.createQrCode(
                    "https://app.adjust.com/YOUR_TRACKER_TOKEN?deep_link=exampleapp://",
                    qrSize,
                    qrSize
                )
                val imageBitmap = bitmap?.asImageBitmap()
                composer.updateRememberedValue(imageBitmap)
                qrCode = imageBitmap
            }
            val qrImage = qrCode as ImageBitmap?
            composer.endReplaceGroup()
            // The QR box sits at the footer's top end, inset 14dp, and is 64dp square, so the 58dp
            // bitmap is stretched slightly by FillBounds below.
            val qrModifier = with(boxScope) { Modifier.align(Alignment.TopEnd) }
                .padding(top = 14.dp, end = 14.dp)
                .size(64.dp)
            val qrPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val qrKeyHash = composer.compoundKeyHash
            val qrLocals = composer.currentCompositionLocalMap
            val qrNodeModifier = composer.materializeModifier(qrModifier)
            val qrFactory = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(qrFactory)
            } else {
                composer.useNode()
            }
            val qrUpdater = Updater<ComposeUiNode>(composer)
            qrUpdater.set(qrPolicy, ComposeUiNode.SetMeasurePolicy)
            qrUpdater.set(qrLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setQrKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != qrKeyHash) {
                composer.updateRememberedValue(qrKeyHash)
                composer.apply(qrKeyHash, setQrKeyHash)
            }
            qrUpdater.set(qrNodeModifier, ComposeUiNode.SetModifier)
            composer.startReplaceGroup(-931566770)
            // With no bitmap the QR box is emitted empty, so the footer layout stays the same
            // either way.
            if (qrImage != null) {
                Image(
                    qrImage, null, Modifier.fillMaxSize(), null, ContentScale.FillBounds, 0.0f, null, 0,
                    composer, 25008, 232
                )
            }
            composer.endReplaceGroup()
            // The first endNode closes the QR box and the second closes the footer Box.
            composer.endNode()
            composer.endNode()
        }
        composer.endReplaceGroup()
        // Runs callback once the composition is applied, and only when the helpers hash differs
        // from the one captured before reset.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(callback, composer, 6)
        }
        // Ends the trace section opened at the start of the pass.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
