/*
 * Shows a modal loading indicator, alone or inside a dark rounded box above a line of text, using
 * Compose dialogs. TextDialog turns its string into optional content and hands it to BasicDialog.
 * BasicDialog opens a Compose Dialog, sets its window animations and dim amount, and renders
 * DialogContainer. DialogContainer picks the plain spinner when there is no content, or the boxed
 * spinner plus text otherwise. LoadingDialog cycles through drawable frames on a timer. The dim
 * amount comes from the rotationAngle composition local.
 */
package app.dialog3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.compose.ui.window.SecureFlagPolicy
import app.util.LocalizedStrings
import com.km.core.R
import kotlinx.coroutines.delay

/**
 * Neither a back press nor a tap outside asks to dismiss, so these dialogs stay up until the
 * caller stops composing them.
 */
val defaultProperties = DialogProperties(
    dismissOnBackPress = false,
    dismissOnClickOutside = false,
    usePlatformDefaultWidth = false,
    decorFitsSystemWindows = false,
)

/**
 * There are 28 frames, shown in list order and wrapping from the last back to the first.
 */
private val loadingFrames = listOf(
    R.drawable.loading_0,
    R.drawable.loading_1,
    R.drawable.loading_2,
    R.drawable.loading_3,
    R.drawable.loading_4,
    R.drawable.loading_5,
    R.drawable.loading_6,
    R.drawable.loading_7,
    R.drawable.loading_8,
    R.drawable.loading_9,
    R.drawable.loading_10,
    R.drawable.loading_11,
    R.drawable.loading_12,
    R.drawable.loading_13,
    R.drawable.loading_14,
    R.drawable.loading_15,
    R.drawable.loading_16,
    R.drawable.loading_17,
    R.drawable.loading_18,
    R.drawable.loading_19,
    R.drawable.loading_20,
    R.drawable.loading_21,
    R.drawable.loading_22,
    R.drawable.loading_23,
    R.drawable.loading_24,
    R.drawable.loading_25,
    R.drawable.loading_26,
    R.drawable.loading_27,
)

/**
 * BasicDialog reads this as the window dim amount, so with the default 0f a dialog dims nothing
 * unless a provider supplies a value.
 */
internal val rotationAngle = compositionLocalOf { 0f }

@Composable
fun LoadingDialog(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // The index survives recomposition, so the animation resumes where it was rather than
    // restarting on every frame change.
    var frameIndex by remember { mutableIntStateOf(0) }

    // The two LaunchedEffect calls sit at different call sites, so flipping visible cancels one
    // effect and starts the other. Hiding stops the ticker and resets to frame 0.
    if (!visible) {
        LaunchedEffect(Unit) {
            frameIndex = 0
        }
    } else {
        LaunchedEffect(Unit) {
            while (true) {
                // At 44 ms per frame, one pass through 28 frames takes about 1.23 s.
                delay(44L)
                // Modulo keeps the index in range: after frame 27 comes (27 + 1) % 28 = 0.
                frameIndex = (frameIndex + 1) % loadingFrames.size
            }
        }
    }

    // The image is composed whether or not visible is true; visible only decides whether the
    // frames advance.
    Image(
        painter = painterResource(loadingFrames[frameIndex]),
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = modifier,
    )
}

/**
 * The getter looks the string up on every read, so it follows whatever localization is current at
 * that moment.
 */
val savingText: String
    get() = LocalizedStrings.getInstance().getString(R.string.saving)

val waitingText: String
    get() = LocalizedStrings.getInstance().getString(R.string.wait_a_moment)

/**
 * Returns a copy of these properties with the given values replaced.
 */
fun DialogProperties.copy(
    dismissOnBackPress: Boolean = this.dismissOnBackPress,
    dismissOnClickOutside: Boolean = this.dismissOnClickOutside,
    securePolicy: SecureFlagPolicy = this.securePolicy,
    usePlatformDefaultWidth: Boolean = this.usePlatformDefaultWidth,
    decorFitsSystemWindows: Boolean = this.decorFitsSystemWindows,
): DialogProperties = DialogProperties(
    dismissOnBackPress,
    dismissOnClickOutside,
    securePolicy,
    usePlatformDefaultWidth,
    decorFitsSystemWindows,
)

@Composable
fun BasicDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = defaultProperties,
    dimBackground: Boolean = true,
    content: (@Composable () -> Unit)? = null,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        // This relies on the dialog content view's parent implementing DialogWindowProvider; if it
        // does not, the cast throws.
        val parentView = LocalView.current.parent as DialogWindowProvider
        val dimAmount = rotationAngle.current

        // SideEffect runs after every successful composition, so these window settings are applied
        // again on each recomposition.
        SideEffect {
            parentView.window.setWindowAnimations(-1)
            if (dimBackground) {
                // With dimBackground false the window keeps its existing dim amount.
                parentView.window.setDimAmount(dimAmount)
            }
        }

        DialogContainer(content = content)
    }
}

@Composable
fun TextDialog(
    onDismissRequest: () -> Unit,
    properties: DialogProperties = defaultProperties,
    dimBackground: Boolean = true,
    text: String? = null,
) {
    BasicDialog(
        onDismissRequest = onDismissRequest,
        properties = properties,
        dimBackground = dimBackground,
        content = text?.takeIf { it.isNotEmpty() }?.let {
            @Composable {
                Text(
                    text = it,
                    textAlign = TextAlign.Center
                )
            }
        },
    )
}

@Composable
fun DialogContainer(
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    // The caller's modifier is applied only in the boxed branch; the bare spinner always uses a
    // fresh Modifier.
    if (content == null) {
        LoadingDialog(modifier = Modifier.width(19.dp))
    } else {
        // The box is 140 dp wide and at least 86 dp tall, with 10 dp padding, so its content area
        // is 120 dp wide.
        Column(
            modifier = modifier
                .background(
                    color = Color(0xFF333333),
                    shape = RoundedCornerShape(8.dp),
                )
                .width(140.dp)
                .heightIn(min = 86.dp)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LoadingDialog(modifier = Modifier.width(25.dp))

            Spacer(Modifier.height(12.dp))

            // Providing LocalTextStyle makes any Material Text inside content default to white 15
            // sp, unless that Text sets its own style.
            CompositionLocalProvider(
                LocalTextStyle provides TextStyle(
                    color = Color.White,
                    fontSize = 15.sp
                )
            ) {
                content()
            }
        }
    }
}
