/*
 * Shows a vertical promo dialog with three parts: a 300×340 dp SVGA animation area, a rounded
 * 200×48 dp button labelled with the go_check string, and a close icon. The animation area and the
 * button both call onCheck, and the close icon calls onDismiss, all through throttledClickable.
 * The dialog keeps no state, so the caller decides when it is shown.
 */
package banner2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import app.design.Theme
import app.media.ui.SvgaUrl
import app.media.ui.throttledClickable

@Composable
fun ShowDialog(
    modifier: Modifier = Modifier,
    svgaUrl: String = "",
    onDismiss: () -> Unit = {},
    onCheck: () -> Unit = {}
    ) {
    // The Column gets a fresh Modifier, and the caller's modifier goes to the animation box
    // instead, so any size or padding passed in changes only that box.
    Column (
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = modifier.throttledClickable {
                onCheck()
            }
            .size(300.dp, 340.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // 预览模式下用纯色背景替代SVGA
            if (LocalInspectionMode.current) {
                // fillMaxSize fills the fixed 300×340 box, so the preview layout matches the
                // runtime one.
                Box(modifier = Modifier.fillMaxSize().background(Color.DarkGray))
            } else { SvgaUrl(svgaUrl, Modifier.fillMaxSize()) }
        }

        // Padding comes before background and size, so the pill is drawn at 200×48 dp. The 30 dp
        // bottom padding sits outside the pill but inside the tap area, and with the 30 dp Spacer
        // it leaves a 60 dp gap above the close icon.
        Box(modifier = Modifier
            .throttledClickable {
                onCheck()
            }
            .padding(bottom = 30.dp)
            .background(
                Theme.colors.primary, RoundedCornerShape(50)
            )
            .size(200.dp,48.dp),
            contentAlignment = Alignment.Center) {
            Text(text = stringResource(R.string.go_check), fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color.Red)
        }

        Spacer(modifier = Modifier.height(30.dp))
        Image(painter = painterResource(R.drawable.common_icon_close2),
            contentDescription = null, modifier = Modifier
                .throttledClickable {
                    onDismiss()
                }
                .size(35.dp))
    }
}
