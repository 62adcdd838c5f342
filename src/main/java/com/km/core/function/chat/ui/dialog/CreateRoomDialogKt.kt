/*
 * Shows a chat room's label row and a pop-up sheet for picking that label. CreateRoomDialog reads
 * a ChatState.RoomState for three things: the current label's name, whether the dialog is open,
 * and the list of labels to offer. Inside the dialog, RoomLabelSection keeps its own tapped id,
 * highlights it, and sends the matching NodeAppender up only when its switch reports checked.
 * CreateRoomDialog passes that label to onSetRoomLabel and then sets active to false. Nothing in
 * this code sets active to true, so opening the dialog is left to onClickSet's handler.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.ChatState
import app.design.Theme
import livemodel.NodeAppender
import app.media.ui.ToggleSwitch
import com.km.core.R
import dialog.Dialog

/**
 * Bold white style, used only by the title text at the start of the row.
 */
private val defaultTextStyle = TextStyle(
    color = Color.White,
    fontSize = 14.sp,
    fontWeight = FontWeight.Bold
)

/**
 * Sheet content with a fixed 310dp height: a title, a fading three-column label grid, a confirm
 * switch and a bottom gap. It takes the state's current label only to decide which chip to
 * highlight first.
 */
@Composable
private fun RoomLabelSection(
    labelList: List<NodeAppender>,
    selectedLabel: NodeAppender?,
    onSetRoomLabel: (NodeAppender) -> Unit
) {
    // Id of the label tapped in this sheet; null until the user picks one
    var selectId by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .height(310.dp)
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            Modifier.fillMaxWidth().height(52.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.set_room_label),
                style = TextStyle(
                    color = Theme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                )
            )
        }

        // The grid takes whatever height the title, switch and spacer leave inside the 310dp
        // sheet. Offscreen compositing is needed so the DstIn mask below changes only the grid's
        // own pixels; without it, the mask would also cut away the white sheet behind the grid.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .padding(bottom = 10.dp)
                .fillMaxHeight()
                .weight(1f, fill = false)
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    // With DstIn, the content's alpha is multiplied by the gradient's alpha. The
                    // bottom edge becomes fully clear, and the effect is gone 50dp higher. For
                    // example, a 300px grid at density 2 fades between y=200 and y=300. The 40dp
                    // bottom content padding lets the last row scroll up out of this band.
                    drawContent()
                    // Fade out the bottom 50dp of the grid
                    val gradient = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black),
                        startY = size.height,
                        endY = size.height - 50.dp.toPx()
                    )
                    drawRect(
                        brush = gradient,
                        blendMode = BlendMode.DstIn
                    )
                },
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            // Once the user has tapped a chip, selectId alone decides the highlight; until then,
            // the state's current label does. For example, if current is "a" and the user taps
            // "b", only "b" is highlighted.
            items(labelList) { label ->
                val isSelected = if (selectId != null) {
                    label.id == selectId
                } else {
                    label.id == selectedLabel?.id
                }

                Box(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .clip(RoundedCornerShape(50))
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(
                            color = if (isSelected) Theme.colors.primary else Color(0xFFF5F5F5)
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // A tap only records the choice in this sheet; nothing goes to the
                            // caller until the switch is used.
                            selectId = label.id
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = label.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = if (isSelected) Color.White else Theme.colors.textPrimary,
                            fontSize = 14.sp
                        )
                    )
                }
            }
        }

        // The switch looks checked as soon as any chip has been tapped. On a checked callback, the
        // tapped id is looked up in labelList. If the id is missing, firstOrNull gives null and
        // nothing is sent. An unchecked callback does nothing.
        ToggleSwitch(
            modifier = Modifier.width(225.dp),
            content = { Text(text = stringResource(R.string.setting)) },
            checked = selectId != null,
            onClick = { checked ->
                if (checked) {
                    labelList.firstOrNull { it.id == selectId }?.let(onSetRoomLabel)
                }
            }
        )

        Spacer(Modifier.height(30.dp))
    }
}


@Composable
fun CreateRoomDialog(
    modifier: Modifier = Modifier,
    onClickSet: () -> Unit,
    createRoomState: ChatState.RoomState,
    onSetRoomLabel: (NodeAppender) -> Unit
) {

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.set_room_label),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = defaultTextStyle,
        )
        // Shows an empty string when no label is set. Weight without fill, combined with right
        // alignment, keeps the name next to the pill. A long name is cut with an ellipsis instead
        // of pushing the pill off the row.
        Text(
            text = createRoomState.current?.name?:"",
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .fillMaxWidth()
                .weight(1f, fill = false)
                .wrapContentWidth(Alignment.End),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = 14.sp,
                color = Color.White
            ),
        )

        // A small pill with no ripple; it only calls onClickSet.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(50))
                .background(Theme.colors.primary)
                .height(24.dp)
                .clickable(interactionSource = null, indication = null) { onClickSet() },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.setting),
                modifier = Modifier.padding(horizontal = 14.dp),
                style = TextStyle(
                    fontSize = 12.sp,
                    color = Color.White
                ),
            )
        }

        // Visibility comes straight from createRoomState.active. Dismissing the dialog writes
        // false back into that same state object.
        Dialog(
            visible = createRoomState.active,
            onDismissRequest = { createRoomState.active = false }
        ) {
            // The label is passed to the caller before active is cleared, so the caller sees the
            // choice before the dialog hides.
            RoomLabelSection(
                labelList = createRoomState.items,
                selectedLabel = createRoomState.current,
                onSetRoomLabel = {
                    onSetRoomLabel(it)
                    createRoomState.active = false
                }
            )
        }
    }
}
