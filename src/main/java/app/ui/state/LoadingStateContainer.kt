package app.ui.state

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog3.LoadingDialog
import app.navigation.stringResource
import com.km.core.R

private val hintStyle = TextStyle(color = Color(0xFF999999), fontSize = 14.sp, textAlign = TextAlign.Center)
private val actionStyle = TextStyle(color = Color(0xFF9373FF), fontSize = 14.sp, textAlign = TextAlign.Center)

/**
 * Shows [content] in [ScreenState.ContentState] and a full-size placeholder otherwise: the loading
 * animation, the network error text with a "click to refresh" action ([onRetry]), the location
 * hint with a button to the app's system settings (where the permission is granted), the
 * "no data" text, or [customContent] for a [ScreenState.CustomState].
 */
@Composable
fun LoadingStateContainer(
    modifier: Modifier = Modifier,
    state: ScreenState,
    onRetry: () -> Unit = {},
    customContent: @Composable (ScreenState.CustomState) -> Unit = {},
    content: @Composable () -> Unit,
) {
    when (state) {
        ScreenState.ContentState -> Box(modifier) { content() }
        ScreenState.LoadingState -> Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            LoadingDialog(Modifier.size(40.dp))
        }
        ScreenState.ErrorState -> StateHint(
            modifier = modifier,
            hint = stringResource(R.string.net_error),
            action = stringResource(R.string.click_to_refresh),
            onAction = onRetry,
        )
        ScreenState.NeedLocationState -> {
            val context = LocalContext.current
            StateHint(
                modifier = modifier,
                hint = stringResource(R.string.close_location_permission_need_setting),
                action = stringResource(R.string.open_location),
                onAction = {
                    context.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", context.packageName, null))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                },
            )
        }
        ScreenState.EmptyState -> StateHint(modifier = modifier, hint = stringResource(R.string.no_data))
        is ScreenState.CustomState -> Box(modifier) { customContent(state) }
    }
}

@Composable
private fun StateHint(
    modifier: Modifier,
    hint: String,
    action: String? = null,
    onAction: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = hint, style = hintStyle)
        if (action != null) {
            Text(
                text = action,
                style = actionStyle,
                modifier = Modifier.padding(top = 12.dp).clickable(onClick = onAction).padding(8.dp),
            )
        }
    }
}
