package app.moment.ui

import androidx.compose.runtime.Applier
import a2.j_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.foundation.layout.q_2
import com.km.solrivo.R
import androidx.compose.ui.unit.dp
import d4.w_2
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import h1.p0_2
import androidx.compose.foundation.layout.RowScopeInstance
import h1.t0_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import t2.a2_2
import w1.d0_2
import w1.r_2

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
        val modifier = androidx.compose.ui.d_2.a_5
        val padding = 7f.dp
        val modifierWithPadding = o_2.i(modifier, 15f.dp, padding)
        val centerAlignment = m2.c_2.a.i()
        val rowPolicy = p0_2.b(Arrangement.Start, centerAlignment, composer, 48)
        val compositeKeyHash = j_2.a(composer, 0)
        val compositionContext = composer.currentCompositionLocalMap
        val materialized = androidx.compose.ui.c_2.e(composer, modifierWithPadding)
        val companion = ComposeUiNode.q0
        val setCompose = companion.a()
        if (composer.applier !is Applier<*>) {
            j_2.c()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(setCompose)
        } else {
            composer.useNode()
        }
        val composer2 = Updater.a(composer)
        Updater.c(composer2, rowPolicy, companion.c())
        Updater.c(composer2, compositionContext, companion.e())
        val setHash = companion.b()
        // The hash is written when composer2.f() is true or the stored composer2.B() value differs
        // from compositeKeyHash, so an unchanged hash is not written again.
        if (composer2.f() || composer2.B() != compositeKeyHash) {
            composer2.s(compositeKeyHash)
            composer2.o(compositeKeyHash, setHash)
        }
        Updater.c(composer2, materialized, companion.d())
        val rowScope = RowScopeInstance.a
        val modifierWeight = rowScope.a(q_2.h(modifier, 0f, 1, null), 1.0f, false)
        val searchMomentHint = n3.i_2.a(R.string.search_moment_hint, composer, 0)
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
        // Both handlers go in: inputChange stores the text in inputString, while onValueChange is
        // the caller's own callback.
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
        t0_2.a(q_2.x(modifier, 20f.dp), composer, 6)
        val cancel = n3.i_2.a(R.string.cancel, composer, 0)
        val textStyle = TextStyle(a2_2.d(4286940819L), w_2.d(15), w3.b0_2.c.f())
        composer.startReplaceGroup(-1262814831)
        // The interaction source is created only while the slot holds the marker, so e_2.b gets
        // the same instance on each call.
        var interactionSource = composer.rememberedValue()
        if (interactionSource == Composer.Empty) {
            interactionSource = g1.j_2.a()
            composer.updateRememberedValue(interactionSource)
        }
        val cancelInteractionSource = interactionSource as MutableInteractionSource
        composer.endReplaceGroup()
        val rippleOnClick = r_2.c(false, 0f, 0L, 6, null)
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
        d0_2.a(
            cancel,
            e_2.b(modifier, cancelInteractionSource, rippleOnClick, false, null, null, onCancelClick, 28, null),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            textStyle,
            composer,
            0,
            1572864,
            65532
        )
        composer.endNode()
    }
}
