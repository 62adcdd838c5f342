/*
 * Shows a remote image through Glide's Compose subcomposition, and shows a message with a retry
 * button when loading fails. A click raises a counter. A snapshot flow on that counter drives
 * LoadingFlowCollector, which blanks the Glide model, shows a spinner for 200 ms, then restores
 * the newest URL so Glide loads again. Locked images get an extra request transform and a lock
 * icon drawn over the centre. The spinner and the failure panel are private helpers that fill the
 * box.
 */
package discover.ui

import android.graphics.drawable.Drawable
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.bumptech.glide.integration.compose.RequestState
import com.km.solrivo.R
import kotlinx.coroutines.flow.drop
import app.ui.getBannerCache

/**
 * 通過 Glide 加載圖片，加載失敗時顯示重試按鈕
 * @param modifier Compose的UI修飾符，用於自定義組件的佈局、樣式等
 * @param locked 佈爾值，用於控制是否顯示鎖定狀態
 * @param url 要加載的圖片的URL地址
 * @param contentScale Compose的布局縮放策略，用於圖片在容器中的顯示縮放
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun GlideImage(modifier: Modifier = Modifier, locked: Boolean, url: String, contentScale: ContentScale) {
    // 始終保存最新傳入的URL
    val realUrl = rememberUpdatedState(url)
    // 傳給Glide加載的URL，重試時會先清空再恢復
    val displayUrl = remember { mutableStateOf<String?>(url) }
    // 傳入的URL變化時，同步更新給Glide加載的URL
    LaunchedEffect(url) { displayUrl.value = url }
    // 重試時是否顯示加載中，持續200毫秒
    val showLoading = remember { mutableStateOf(false) }
    // 記錄重試次數，當加載失敗的時候，点击重試按鈕時使用
    val retryHash = remember { mutableIntStateOf(0) }
    // 監聽重試次數變化，當重試次數變化的時候，重新加載圖片
    LaunchedEffect(Unit) {
        // drop(1) skips the counter's starting value 0, so only clicks start a retry; for example,
        // the first click makes the counter 1, which is emitted and handled. The collector reads
        // realUrl, which rememberUpdatedState keeps current even though this effect never
        // restarts.
        snapshotFlow { retryHash.intValue }.drop(1).collect(LoadingFlowCollector(showLoading, displayUrl, realUrl))
    }
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The model is displayUrl, so setting it to null and back gives Glide a changed model and
        // a fresh load.
        GlideSubcomposition(
            model = displayUrl.value,
            modifier = Modifier.matchParentSize(),
            requestBuilderTransform = {
                if (locked) {
                    // Only locked images pass through getBannerCache(); the result is cast back to
                    // the Drawable builder type the lambda must return.
                    it.transform(getBannerCache()) as RequestBuilder<Drawable>
                } else {
                    it
                }
            }) {
            when (state) {
                // 加载出错时, 显示自定义的错误占位图
                RequestState.Failure -> {
                    // During the 200 ms retry window the state can still read Failure, so the
                    // spinner replaces the retry button until the URL is restored.
                    if (showLoading.value) {
                        showLoadingIndicator()
                    } else {
                        renderLoadFailure {
                            // Each click raises the counter, and the snapshot flow above turns the
                            // new value into one retry.
                            retryHash.intValue += 1
                        }
                    }
                }
                // 加载中显示自定义的加载中占位图
                RequestState.Loading -> showLoadingIndicator()
                // 加载图片成功时显示图片
                is RequestState.Success -> {
                    // The loaded painter fills the whole box, scaled by the caller's contentScale.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = contentScale
                    )
                }
            }
        }
        // Because it is drawn after the subcomposition, the 44 dp lock icon sits on top of the
        // image or placeholder, centred by the box.
        if (locked) {
            Image(
                painter = painterResource(R.drawable.icon_lock_def),
                contentDescription = null,
                modifier = Modifier.size(44.dp),
            )
        }
    }
}

/**
 * Failure panel: a grey message above a pill-shaped retry button, centred in the full box; onClick
 * runs on each tap.
 */
@Composable
private fun renderLoadFailure(onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.loading_pic_failure),
                style = TextStyle(
                    color = Color(0xFF8E8593),
                    fontSize = 13.sp
                )
            )
            Spacer(Modifier.height(15.dp))
            // Clip comes before clickable so the ripple stays inside the pill, and padding comes
            // after it so the whole padded area takes taps; 50 is a percentage, giving fully round
            // ends.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .border(0.5.dp, Color(0xFF8E8593), RoundedCornerShape(50))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                    ) {
                        onClick()
                    }
                    .padding(horizontal = 30.dp, vertical = 6.dp)
            ) {
                Text(
                    text = stringResource(R.string.loading_again),
                    style = TextStyle(
                        color = Color(0xFF8E8593),
                        fontSize = 13.sp
                    )
                )
            }
        }
    }
}

/**
 * Spinner: a 31 dp icon turning about its centre inside a full-size box.
 */
@Composable
private fun showLoadingIndicator() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // 执行旋转
        val transition = rememberInfiniteTransition(label = "")
        // One 0 to 360 degree turn every 1300 ms, restarting each cycle; remember keeps the same
        // spec across recompositions.
        val spec = remember { InfiniteRepeatableSpec<Float>(tween(1300)) }
        val rotate by transition.animateFloat(0f, 360f, spec, label = "")
        Image(
            painter = painterResource(R.drawable.common_icon_loading),
            contentDescription = null,
            modifier = Modifier
                .size(31.dp)
                .graphicsLayer { rotationZ = rotate },
        )
    }
}
