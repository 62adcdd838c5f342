/*
 * Builds one chip per entry of state.filters, in list order, by driving the Composer directly
 * rather than through the Row composable. Each chip is a layout node with a row measure policy.
 * Its modifier clips to a pill shape and fills it with a colour chosen by selection kind. Its
 * children are either a "NEW" label or an icon followed by the selection's value text. Conditional
 * parts sit in replace groups, and each node opens with startReusableNode and closes with endNode,
 * so group and node calls must stay paired in this order.
 */
package com.km.core.function.family.home

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import com.km.core.R
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import app.exitdialog.FamilyPanel
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Color
import app.design.Theme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Keeps only the FamilyHomeState reference and reads state.filters on each invocation, so the
 * chips follow the list the state holds when recomposed; an empty list emits no nodes.
 */
internal class FlowRowContent(

    private val state: FamilyHomeState

) : (FlowRowScope, Composer, Int) -> Unit {

    /**
     * flowRowScope is never read, so no chip uses scope-specific FlowRow modifiers.
     */
    override fun invoke(
        flowRowScope: FlowRowScope,
        composer: Composer,
        changed: Int
    ) {

        // The body is replaced by composer.skipToGroupEnd() only when bit 0x10 of changed is set, bit 0x01 is
        // clear and composer.skipping is true.
        if ((changed and 0x00000011) == 0x00000010
            && composer.skipping
        ) {

            composer.skipToGroupEnd()

        } else {

            for (filter in state.filters) {

                // Every chip is 16dp tall. RoundedCornerShape(50) takes a percentage, so each
                // corner radius is half the shorter side, here 8dp, giving fully round ends; the
                // width comes from the children.
                var modifier: Modifier = Modifier.height(16.dp).clip(RoundedCornerShape(50))

                // Every startReplaceGroup(key) in this loop is followed by endReplaceGroup() on every path, including the branch
                // that throws. Keep the pairs balanced when adding cases.
                composer
                    .startReplaceGroup(-1578589438)

                // NoSelection is matched by equality as an object and takes its colour from the
                // theme through the composer, the only composable call in this when; the other
                // four kinds use fixed ARGB colours.
                val background = when (filter) {

                    is FamilyPanel.ItemSelection.IndexSelection -> {
                        Color(0xffff6a9e)
                    }

                    is FamilyPanel.ItemSelection.PageSelection -> {
                        Color(0xffffa856)
                    }

                    FamilyPanel.ItemSelection.NoSelection -> {
                        Theme.getColors(composer, 6)
                            .b()
                    }

                    is FamilyPanel.ItemSelection.CountSelection -> {
                        Color(0xff5fd1d2)
                    }

                    is FamilyPanel.ItemSelection.RangeSelection -> {
                        Color(0xff61abff)
                    }
                }

                composer
                    .endReplaceGroup()

                // background is chained after clip, so the colour is painted only inside the pill
                // outline; reversing the order would fill the full rectangle behind the rounded
                // corners.
                modifier = modifier.background(color = background)

                val alignment = Alignment
                    .CenterVertically

                // Children are placed from the start edge and centred vertically in the 16dp
                // height, so the 12dp icon leaves 2dp above and below.
                val measurePolicy: MeasurePolicy = rowMeasurePolicy(Arrangement.Start, alignment, composer, 48)

                // The key hash, the current composition locals and the materialized modifier are
                // all read before startReusableNode, at the position where this chip's node is
                // about to be emitted.
                val compositeKeyHash = composer
                    .compoundKeyHash

                val localStateList = composer
                    .currentCompositionLocalMap

                val materializedModifier = composer
                    .materialize(modifier)

                val factory = ComposeUiNode
                    .Constructor

                // invalidApplier() is reached only when composer.applier is not an Applier, before any node
                // work starts.
                if (composer.applier !is Applier<*>) {
                    invalidApplier()
                }

                // Opens this chip's node; everything emitted until endNode at the end of the loop
                // body becomes its children.
                composer
                    .startReusableNode()

                // The factory is passed only when composer.inserting is true. Otherwise composer.useNode() is
                // called instead.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }

                // Updater.set writes on insertion and otherwise only when the value differs from
                // the one last stored, so a chip whose inputs are unchanged causes no node
                // updates.
                Updater<ComposeUiNode>(composer)
                    .apply {

                        this.set(measurePolicy, ComposeUiNode
                                .SetMeasurePolicy)

                        this.set(localStateList, ComposeUiNode
                                .SetResolvedCompositionLocals)

                        val block = ComposeUiNode
                            .SetCompositeKeyHash

                        // The hash is written only on first creation or when it differs from rememberedValue();
                        // otherwise the stored value stays.
                        if (composer.inserting
                            || composer.rememberedValue() != compositeKeyHash
                        ) {

                            composer.updateRememberedValue(compositeKeyHash)

                            composer.apply(
                                compositeKeyHash,
                                block
                            )
                        }

                        this.set(materializedModifier, ComposeUiNode
                                .SetModifier)
                    }

                // Children follow the same five-way split as the colour, each branch in its own
                // replace group with a distinct key, so a change of kind replaces the children
                // instead of updating them in place.
                if (filter == FamilyPanel.ItemSelection.NoSelection) {

                    composer
                        .startReplaceGroup(971221829)

                    val style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp
                    )

                    // White 11sp text with 4dp padding on each side, so the chip is the text width
                    // plus 8dp.
                    Text("NEW", Modifier.padding(horizontal = 4.dp), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 54, 1572864, 65532)

                    composer.endReplaceGroup()

                } else if (filter is FamilyPanel.ItemSelection.IndexSelection) {

                    composer
                        .startReplaceGroup(971787300)

                    // Children are a 4dp spacer, a 12dp icon, a 1dp spacer, the value as white
                    // 12sp text and a 4dp spacer; the fixed parts add up to 21dp, so a value 10dp
                    // wide makes a 31dp chip.
                    Spacer(Modifier.width(4.dp), composer, 6)

                    Image(painterResource(R.drawable.jz_icon_mljz_default, composer, 0), null, Modifier.size(12.dp), null, null, 0.0f, null, composer, 432, 120)

                    Spacer(Modifier.width(1.dp), composer, 6)

                    // The value is shown through toString(), whatever type the selection holds.
                    Text(filter.value
                            .toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle(
                            color = Color.White,
                            fontSize = 12.sp
                        ), composer, 0, 0, 65534)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    composer.endReplaceGroup()

                } else if (filter is FamilyPanel.ItemSelection.PageSelection) {

                    composer
                        .startReplaceGroup(973091780)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    // Same layout as the IndexSelection branch; only the drawable differs.
                    Image(painterResource(R.drawable.jz_icon_shjz_default, composer, 0), null, Modifier.size(12.dp), null, null, 0.0f, null, composer, 432, 120)

                    Spacer(Modifier.width(1.dp), composer, 6)

                    Text(filter.value
                            .toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle(
                            color = Color.White,
                            fontSize = 12.sp
                        ), composer, 0, 0, 65534)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    composer.endReplaceGroup()

                } else if (filter is FamilyPanel.ItemSelection.CountSelection) {

                    composer
                        .startReplaceGroup(974399236)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    // Same layout again, with its own drawable.
                    Image(painterResource(R.drawable.jz_icon_hljz_default, composer, 0), null, Modifier.size(12.dp), null, null, 0.0f, null, composer, 432, 120)

                    Spacer(Modifier.width(1.dp), composer, 6)

                    Text(filter.value
                            .toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle(
                            color = Color.White,
                            fontSize = 12.sp
                        ), composer, 0, 0, 65534)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    composer.endReplaceGroup()

                } else if (filter is FamilyPanel.ItemSelection.RangeSelection) {

                    composer
                        .startReplaceGroup(975709668)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    // Same layout again, with its own drawable.
                    Image(painterResource(R.drawable.jz_icon_zmjz_default, composer, 0), null, Modifier.size(12.dp), null, null, 0.0f, null, composer, 432, 120)

                    Spacer(Modifier.width(1.dp), composer, 6)

                    Text(filter.value
                            .toString(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle(
                            color = Color.White,
                            fontSize = 12.sp
                        ), composer, 0, 0, 65534)

                    Spacer(Modifier.width(4.dp), composer, 6)

                    composer.endReplaceGroup()

                } else {

                    composer
                        .startReplaceGroup(724068833)

                    composer
                        .endReplaceGroup()

                    throw NoWhenBranchMatchedException()
                }

                // Closes the node opened by startReusableNode; every path that reaches here has
                // ended its replace group, so the group stack is balanced before the next filter.
                composer.endNode()
            }
        }
    }
}
