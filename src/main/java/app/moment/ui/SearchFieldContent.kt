/*
 * Composes a row that is padded 15 dp horizontally and 7 dp vertically and centred vertically. It
 * holds a text input, a 20 dp spacer and a clickable cancel label. The row node is opened by hand:
 * its measure policy, composition locals, key hash and materialized modifier are written through
 * an Updater before the children are emitted, and endNode closes it after the cancel Text. Typed
 * text goes into inputString through writeStateStringPublic, onValueChange is passed through to
 * the field, and tapping the label calls onClickCancel. Remembered lambdas and the interaction
 * source sit in replace groups, so they persist across recompositions.
 */
package app.moment.ui

import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import com.km.solrivo.R
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Text
import androidx.compose.ui.materialize
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ripple
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.font.FontWeight

// Row holding the search input field and the cancel button.
internal class SearchFieldContent(
    private val onValueChange: (String) -> Unit,
    private val onClickCancel: () -> Unit,
    private val inputString: MutableState<String>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing is emitted when the low two bits of changed equal 2 and composer.skipping is true;
        // composer.skipToGroupEnd() is called instead.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val modifier = Modifier
        val padding = 7f.dp
        val modifierWithPadding = modifier.padding(horizontal = 15f.dp, vertical = padding)
        val centerAlignment = Alignment.CenterVertically
        // Row measurement uses Arrangement.Start with CenterVertically, so children pack from the
        // start edge and are centred vertically.
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerAlignment, composer, 48)
        // The composite key hash identifies this position in the composition and is later handed
        // to the node through SetCompositeKeyHash.
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val compositionContext = composer.currentCompositionLocalMap
        // materialize resolves any composed modifier elements in the padded modifier against this
        // composer before the result is set on the node.
        val materialized = composer.materialize(modifierWithPadding)
        val companion = ComposeUiNode.Companion
        val setCompose = companion.Constructor
        // invalidApplier throws when the composer's applier is not an Applier, so no node is
        // created or reused without one.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // startReusableNode must come before createNode or useNode and is balanced by endNode at
        // the end of invoke. The first composition creates a new ComposeUiNode, and later
        // compositions reuse the existing one.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(setCompose)
        } else {
            composer.useNode()
        }
        val composer2 = Updater<ComposeUiNode>(composer)
        // Updater.set writes a property only when inserting or when the value differs from the one
        // it last stored, so an unchanged measure policy or locals map is not reapplied.
        composer2.set(rowPolicy, companion.SetMeasurePolicy)
        composer2.set(compositionContext, companion.SetResolvedCompositionLocals)
        val setHash = companion.SetCompositeKeyHash
        // The hash is written when composer.inserting is true or the stored composer.rememberedValue() value differs
        // from compositeKeyHash, so an unchanged hash is not written again.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setHash)
        }
        // Setting the materialized modifier completes the node's setup before any child is
        // composed inside it.
        composer2.set(materialized, companion.SetModifier)
        val rowScope = RowScopeInstance
        // Spacer and label are unweighted and measured first; weight(1f, false) then caps the
        // input at the leftover width, and fillMaxWidth makes it fill that width.
        val modifierWeight = with(rowScope) { modifier.fillMaxWidth().weight(1.0f, false) }
        val searchMomentHint = stringResource(R.string.search_moment_hint, composer, 0)
        // Current text is read from inputString through readStateStringPublic and handed to the
        // field as its displayed value.
        val stateString = MomentComposables.readStateStringPublic(inputString)
        // The input lambda captures only inputString, so it is built once, while the slot still
        // holds the Composer.Empty marker, and reused afterwards.
        composer.startReplaceGroup(-1262834446)
        var onInputChange = composer.rememberedValue()
        if (onInputChange == Composer.Empty) {
            val created: (String) -> Unit = {
                MomentComposables.writeStateStringPublic(inputString, it)
            }
            onInputChange = created
            composer.updateRememberedValue(onInputChange)
        }
        val inputChange = onInputChange as (String) -> Unit
        composer.endReplaceGroup()
        // The field gets two callbacks: inputChange stores the text in inputString, and
        // onValueChange is passed unchanged for the caller's own handling.
        MomentComposables.searchInputField(
            MomentComposables,
            modifierWeight,
            searchMomentHint,
            stateString,
            inputChange,
            onValueChange,
            composer,
            199680,
            0
        )
        // A 20 dp gap separates the input from the cancel label.
        Spacer(modifier.width(20f.dp), composer, 6)
        val cancel = stringResource(R.string.cancel, composer, 0)
        // Cancel label style is 15 sp with Medium weight and a fixed packed colour value.
        val textStyle = TextStyle(Color(4286940819L), 15.sp, FontWeight.Medium)
        composer.startReplaceGroup(-1262814831)
        // The interaction source is created only while the slot holds the marker, so clickable gets
        // the same instance on each call.
        var interactionSource = composer.rememberedValue()
        if (interactionSource == Composer.Empty) {
            interactionSource = MutableInteractionSource()
            composer.updateRememberedValue(interactionSource)
        }
        val cancelInteractionSource = interactionSource as MutableInteractionSource
        composer.endReplaceGroup()
        // ripple(bounded = false) draws the press feedback without clipping it to the label's
        // bounds.
        val rippleOnClick = ripple(bounded = false)
        composer.startReplaceGroup(-1262810575)
        // This callback is rebuilt when composer.changed(onClickCancel) returns true, so a replaced
        // onClickCancel is the one invoked.
        val cancelChanged = composer.changed(onClickCancel)
        var onCancel = composer.rememberedValue()
        if (cancelChanged || onCancel == Composer.Empty) {
            val created: () -> Unit = {
                onClickCancel()
            }
            onCancel = created
            composer.updateRememberedValue(onCancel)
        }
        val onCancelClick = onCancel as () -> Unit
        composer.endReplaceGroup()
        // Cancel label is a Text whose clickable modifier combines the remembered interaction
        // source, the unbounded ripple and the remembered cancel callback.
        Text(
            cancel,
            modifier.clickable(interactionSource = cancelInteractionSource, indication = rippleOnClick, onClick = onCancelClick),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle,
            composer,
            0,
            1572864,
            65532
        )
        // endNode closes the row node opened by startReusableNode, so every child must be emitted
        // before this call.
        composer.endNode()
    }
}
