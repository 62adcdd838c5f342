/*
 * Shows a full-screen banner animation with a skip pill that displays the countdown and a centered
 * action button. FullScreenBannerScreen reads bannerState from FullScreenBannerViewModel and
 * passes it to FullScreenBanner, which only reads that state. Tapping the background or the action
 * button sends state.bannerUrl to onMessage. The skip pill and the countdown reaching zero both
 * call onClick.
 */
package com.quavovo.solrivo.function.fullscreen_banner

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.km.solrivo.R
import theme.AppTheme
import app.media.ui.SvgaUrl
import app.media.ui.throttledClickable

@Composable
fun FullScreenBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onMessage: (String) -> Unit = {},
    state: BannerState
) {
    // Read once per composition; the close check's remember key and the skip label both use this
    // value.
    val countdown = state.countdown

    // 카운트다운이 0이 되면 닫기 콜백 호출
    val close by remember(countdown) { derivedStateOf { state.countdown == 0 } }
    if (close) {
        // Keyed on Unit, so onClick is launched once when close first becomes true. It is not
        // relaunched by later recompositions while close stays true.
        LaunchedEffect(Unit) {
            onClick()
        }
    }

    ConstraintLayout( // 최상위 컨테이너 역할
        modifier = modifier
            .fillMaxSize() // 전체 화면을 채움
            .background(Color(0xF5F5F5F5))
            .throttledClickable {
                onMessage(state.bannerUrl)
            }
    ) {
        // The lambda sets CENTER_CROP on the ImageView it receives. The image then covers the
        // whole screen, and any overflow is cropped evenly from both sides.
        SvgaUrl(
            state.bannerImage,
            Modifier.fillMaxSize(),
            { it.scaleType = ImageView.ScaleType.CENTER_CROP }
        )

        // 건너뛰기 버튼
        Box(
            modifier = Modifier
                .constrainAs(createRef()) {
                    // Pinned 50dp below the top edge and 20dp from the end edge.
                    // RoundedCornerShape(50) gives 50 percent corners, so the 30dp-high pill has
                    // fully rounded 15dp ends.
                    top.linkTo(parent.top, 50.dp)
                    end.linkTo(parent.end, 20.dp)
                }
                .height(30.dp)
                .clip(RoundedCornerShape(50))
                .throttledClickable {
                    // Lets the user close early through the same onClick that the countdown
                    // triggers at zero.
                    onClick()
                }
                .background(AppTheme.colors.overlay.copy(alpha = 0.3f))
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // countdown is the format argument, so the label changes with every new countdown
            // value.
            Text(
                stringResource(R.string.d_jump_over, countdown),
                style = TextStyle(color = Color.White, fontSize = 13.sp)
            )
        }

        // 확인하러 가기 버튼
        Row(
            modifier = Modifier
                .constrainAs(createRef()) {
                    // Sits 150dp above the bottom edge, centered horizontally.
                    bottom.linkTo(parent.bottom, 150.dp)
                    centerHorizontallyTo(parent)
                }
                .throttledClickable {
                    // Same action as tapping the background.
                    onMessage(state.bannerUrl)
                }
                .size(300.dp, 60.dp)
                .background(AppTheme.colors.overlay.copy(alpha = 0.5f), RoundedCornerShape(50))
                .border(4.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(50)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.go_check),
                modifier = Modifier.padding(bottom = 2.dp),
                style = TextStyle(color = Color.White, fontSize = 19.sp)
            )
            // Keeps a 5dp gap between the text and the arrow icon.
            Spacer(modifier = Modifier.width(5.dp))
            Image(
                painter = painterResource(R.drawable.icon_next_small),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }
    }

}

/**
 * By default, viewModel() supplies the instance from the nearest ViewModelStoreOwner.
 * FullScreenBanner itself then depends only on the BannerState it is given.
 */
@Composable
fun FullScreenBannerScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onMessage: (String) -> Unit = {},
    viewModel: FullScreenBannerViewModel = viewModel()
) {
    FullScreenBanner(
        modifier = modifier,
        onClick = onClick,
        onMessage = onMessage,
        state = viewModel.bannerState
    )
}
