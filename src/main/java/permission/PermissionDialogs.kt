package permission

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.km.tim.R

/**
 * The private chat's permission dialog (album, moment, recall, flash photo/video, exchange,
 * location, voice): the tip, a primary button and a secondary button whose labels the caller
 * gives, and, when the permission can be bought, a link to the friend value page as well.
 */
object PermissionDialogs {

    @Composable
    fun PermissionDialog(
        onDismiss: () -> Unit,
        content: @Composable () -> Unit,
        confirmContent: @Composable () -> Unit,
        cancelContent: @Composable () -> Unit,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onTaskClick: () -> Unit,
        isBuy: Boolean,
    ) {
        Dialog(onDismissRequest = onDismiss) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                content()
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(Color(0xFFF02436), RoundedCornerShape(22.dp))
                        .clickable { onConfirm() },
                    contentAlignment = Alignment.Center,
                ) {
                    confirmContent()
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .border(0.5.dp, Color(0x4D111520), RoundedCornerShape(22.dp))
                        .clickable { onCancel() },
                    contentAlignment = Alignment.Center,
                ) {
                    cancelContent()
                }
                // When the permission can be bought, the secondary button sends a gift, so the
                // friend value page gets its own link.
                if (isBuy) {
                    Text(
                        text = stringResource(R.string.more_friend_value_unlock_right),
                        style = TextStyle(color = Color(0xFF3A86D1), fontSize = 12.sp),
                        modifier = Modifier.clickable { onTaskClick() },
                    )
                }
            }
        }
    }
}
