/*
 * Plays a moment's video full screen with Media3 ExoPlayer and overlays the author, the caption
 * and a seekable progress bar. MomentVideoScreen builds one looping player and passes it, with the
 * view model's VideoState, to VideoPlayerLayout. That layout stacks VideoPlayer, a seek-time
 * readout, the caption slot and VideoProgressBar in a ConstraintLayout. VideoPlayer streams the
 * URL through a disk-backed SimpleCache and writes the duration, position, playing and buffering
 * flags back into the VideoState, and the layout reads them to compute progress. While the user
 * drags, the progress bar reports fractions that the layout keeps in seekProgress, and it calls
 * seekTo only when the last pointer lifts.
 */
package app.moment.video

import android.annotation.SuppressLint
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.StaticLayout
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.DefaultDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import app.userhead.UserHead
import app.chat.nick.UserNick
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import app.context.AppContextHolder
import kotlinx.coroutines.delay
import app.mention.MentionDisplay
import app.media.ui.LocalColorHolder
import app.media.ui.TopBar
import app.moment.MomentUser
import app.ui.VibrationHelper
import java.io.File
import java.util.concurrent.TimeUnit

@SuppressLint("UnsafeOptInUsageError")
object MomentVideoContent {

    /**
     * Style for the position shown in the middle of the screen while seeking; DurationTimeStyle
     * reuses it at half alpha for the total after the slash.
     */
    private val SeekTimeStyle = TextStyle(
        color = Color.White,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
    )

    private val DurationTimeStyle = SeekTimeStyle.copy(color = Color.White.copy(alpha = 0.5f))

    // Disk cache shared by every player of the app
    private val cache: SimpleCache by lazy {
        // Media3 allows only one SimpleCache per folder at a time, so this single lazy instance is
        // the one every player must share; it is built on first access, from VideoPlayer or
        // getCacheInstance.
        val cacheDir = File(AppContextHolder.getContext().cacheDir, "video_cache")
        // The evictor caps the cache at 100 × 1024 × 1024 = 104,857,600 bytes and removes the
        // least recently used content past that; the cache index is kept in SQLite through
        // CacheDatabaseHelper.
        SimpleCache(
            cacheDir,
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            DefaultDatabaseProvider(CacheDatabaseHelper(AppContextHolder.getContext())),
        )
    }

    // The shared cache and the slider's value, for the player's media-source and progress lambdas
    fun getCacheInstance(): SimpleCache = cache

    /**
     * Reads floatValue at call time, so the caller gets a plain snapshot of the value rather than
     * the state object.
     */
    fun getFloatStateValue(state: MutableFloatState): Float = state.floatValue

    /**
     * Owns the player: it is remembered without keys so it survives recomposition, loops through
     * REPEAT_MODE_ONE, and is passed down so VideoPlayerLayout does not build its own.
     */
    @Composable
    fun MomentVideoScreen(
        modifier: Modifier = Modifier,
        viewModel: MomentVideoViewModel = viewModel(),
        onClickBack: () -> Unit,
    ) {
        Box(modifier = modifier) {
            // The back arrow fades to transparent while the controls are hidden; the colour
            // reaches TopBar through LocalColorHolder.
            val backColor by animateColorAsState(
                targetValue = if (viewModel.params.videoSource.isControlHidden) Color.Transparent else Color.White,
                label = "",
            )
            // Caption expansion is held here and passed down; MomentInfo only asks for changes
            // through onClickMomentExpand.
            var isExpand by remember { mutableStateOf(false) }
            val context = LocalContext.current
            val exoPlayer = remember {
                ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE }
            }
            // Set once on first composition, so playback starts by itself as soon as VideoPlayer
            // has prepared the media source.
            LaunchedEffect(Unit) {
                exoPlayer.playWhenReady = true
            }
            VideoPlayerLayout(
                modifier = Modifier.fillMaxSize(),
                videoState = viewModel.params.videoSource,
                exoPlayer = exoPlayer,
            ) {
                MomentInfo(
                    momentUser = viewModel.params.momentUser,
                    momentContent = viewModel.params.momentContent,
                    isExpand = isExpand,
                    onClickMomentExpand = { isExpand = it },
                )
            }
            // TopBar is composed after the player, so it is drawn on top of it in the Box.
            CompositionLocalProvider(LocalColorHolder provides backColor) {
                TopBar.WithNavigation(
                    modifier = Modifier.statusBarsPadding(),
                    backgroundColor = Color.Transparent,
                    onClickBack = onClickBack,
                )
            }
        }
    }

    /**
     * The default exoPlayer is built inside composition by the default-argument expression and is
     * remembered per Context; callers that pass their own player skip it.
     */
    @Composable
    fun VideoPlayerLayout(
        modifier: Modifier = Modifier,
        videoState: VideoState,
        exoPlayer: ExoPlayer = run {
            val context = LocalContext.current
            remember(context) {
                ExoPlayer.Builder(context).build().apply { repeatMode = Player.REPEAT_MODE_ONE }
            }
        },
        content: (@Composable () -> Unit)? = null,
    ) {
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Follow the host lifecycle so playback stops in the background
        DisposableEffect(lifecycle) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> exoPlayer.pause()
                    Lifecycle.Event.ON_RESUME -> exoPlayer.play()
                    else -> Unit
                }
            }
            lifecycle.addObserver(observer)
            // Disposal removes the observer and pauses the player; it does not release it.
            onDispose {
                lifecycle.removeObserver(observer)
                exoPlayer.pause()
            }
        }
        ConstraintLayout(modifier = modifier.fillMaxSize().background(Color.Black)) {
            // Four anchors: the video, the seek-time readout, the caption slot and the progress
            // bar.
            val (playerRef, timeRef, contentRef, progressRef) = createRefs()
            // Negative while the user is not seeking
            var seekProgress by remember { mutableFloatStateOf(-1f) }
            // Derived so that readers recompose only when seeking starts or stops, not on every
            // drag step.
            val isSeeking by remember { derivedStateOf { seekProgress >= 0f } }
            // Fraction of the clip played, animated so the 500 ms position updates glide; for
            // example 15000 of 60000 ms gives 0.25. The duration check avoids dividing by zero
            // before the player reports a length.
            val playProgress by animateFloatAsState(
                targetValue = if (videoState.duration > 0) {
                    videoState.currentPosition.toFloat() / videoState.duration
                } else {
                    0f
                },
                label = "",
            )
            VideoPlayer(
                modifier = Modifier.constrainAs(playerRef) { centerTo(parent) },
                state = videoState,
                exoPlayer = exoPlayer,
            )
            // Shown only during a drag; with seekProgress 0.5 and a duration of 90000 ms it reads
            // "00:45 / 01:30".
            if (isSeeking) {
                Row(modifier = Modifier.constrainAs(timeRef) { centerTo(parent) }) {
                    Text(
                        text = formatTime((seekProgress * videoState.duration).toInt()),
                        style = SeekTimeStyle,
                    )
                    Text(
                        text = " / ${formatTime(videoState.duration)}",
                        style = DurationTimeStyle,
                    )
                }
            }
            // Caption slot, full width and sitting just above the progress bar.
            Box(
                modifier = Modifier.constrainAs(contentRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(progressRef.top)
                    width = Dimension.fillToConstraints
                },
            ) {
                content?.invoke()
            }
            // Enabled only once the duration is known, so gestures are ignored until the player
            // reaches STATE_READY.
            VideoProgressBar(
                modifier = Modifier.constrainAs(progressRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                },
                enabled = videoState.duration > 0,
                progressProvider = { if (isSeeking) seekProgress else playProgress },
                onSeekStart = { seekProgress = it },
                onSeeking = { seekProgress = it },
                onSeekEnd = {
                    exoPlayer.seekTo((it * videoState.duration).toLong())
                    seekProgress = -1f
                },
            )
        }
    }

    /**
     * Binds one ExoPlayer to a VideoState: it loads the URL, mirrors the player's state into the
     * VideoState, and shows the video in a PlayerView that toggles play and pause on tap.
     */
    @Composable
    fun VideoPlayer(
        modifier: Modifier = Modifier,
        state: VideoState,
        exoPlayer: ExoPlayer,
    ) {
        Box(modifier = modifier.fillMaxSize()) {
            val context = LocalContext.current
            // A new VideoState is zeroed first; reset leaves isLoaded and isControlHidden
            // untouched.
            LaunchedEffect(state) {
                state.reset()
            }
            // Rebuilds the media source whenever the context, state or player changes; prepare
            // starts loading, and playback then follows playWhenReady.
            LaunchedEffect(context, state, exoPlayer) {
                // Stream through the shared disk cache
                val dataSourceFactory = CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
                val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(state.url))
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.prepare()
            }
            // The controller is turned off, so the custom progress bar and the tap handler are the
            // only controls.
            val playerView = remember(context, exoPlayer) {
                PlayerView(context).apply {
                    player = exoPlayer
                    useController = false
                }
            }
            // Polls the position every 500 ms; the loop ends when the effect is cancelled on
            // leaving composition or on a key change.
            LaunchedEffect(state, exoPlayer) {
                while (true) {
                    state.currentPosition = exoPlayer.currentPosition.toInt()
                    delay(500)
                }
            }
            DisposableEffect(exoPlayer, state) {
                val listener = object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // True only in STATE_BUFFERING, and cleared by any other state.
                        state.isBuffering = playbackState == Player.STATE_BUFFERING
                        if (playbackState == Player.STATE_READY) {
                            // The duration is read at READY; an unknown duration comes back
                            // negative and is clamped to 0, which keeps the progress bar disabled.
                            state.duration = exoPlayer.duration.coerceAtLeast(0).toInt()
                            state.isLoaded = true
                        }
                    }

                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        state.isPlaying = isPlaying
                    }
                }
                exoPlayer.addListener(listener)
                onDispose {
                    exoPlayer.removeListener(listener)
                }
            }
            // Shows the remembered PlayerView; update is empty because the player is bound in the
            // factory, and onRelease releases the player when the view leaves composition.
            AndroidView(
                factory = { playerView },
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        if (exoPlayer.isPlaying) {
                            exoPlayer.pause()
                        } else {
                            exoPlayer.play()
                        }
                    },
                onRelease = { exoPlayer.release() },
                update = {},
            )
            // Raw position and duration in milliseconds, as mirrored into the state.
            Row(modifier = Modifier.align(Alignment.BottomCenter)) {
                Text(text = "${state.currentPosition}/${state.duration}")
            }
        }
    }

    /**
     * Two pointer handlers share the bar. One reports live fractions while the finger drags, and
     * the other waits for each gesture to end and reports where the pointer lifted, so a plain tap
     * also seeks.
     */
    @Composable
    fun VideoProgressBar(
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        progressProvider: () -> Float,
        onSeekStart: (Float) -> Unit = {},
        onSeeking: (Float) -> Unit = {},
        onSeekEnd: (Float) -> Unit = {},
    ) {
        // The pointerInput blocks are not restarted when progress changes, so rememberUpdatedState
        // lets onDragStart read the latest value.
        val progress by rememberUpdatedState(progressProvider())
        var isDragging by remember { mutableStateOf(false) }
        Box(
            modifier = modifier
                .requiredHeight(40.dp)
                .pointerInput(enabled) {
                    // When disabled the handler returns at once; keying on enabled restarts it
                    // when that flips.
                    if (!enabled) return@pointerInput
                    // Each drag step is consumed and turned into a clamped fraction of the width:
                    // x = 150 on a 600 px bar gives 0.25, and x = -20 gives 0.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            isDragging = true
                            onSeekStart(progress)
                        },
                        onHorizontalDrag = { change, _ ->
                            change.consume()
                            onSeeking((change.position.x / size.width).coerceIn(0f, 1f))
                        },
                    )
                }
                .pointerInput(enabled) {
                    if (!enabled) return@pointerInput
                    // The gesture ends where the last pointer is lifted, after a tap or a drag
                    awaitEachGesture {
                        // requireUnconsumed = false and the Final pass let this handler follow the
                        // pointer even after the drag detector has consumed its changes.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        var positionX = down.position.x
                        do {
                            val event = awaitPointerEvent(PointerEventPass.Final)
                            event.changes.firstOrNull()?.let { positionX = it.position.x }
                        } while (event.changes.any { it.pressed })
                        isDragging = false
                        // Lifting at x = 450 on a 600 px bar seeks to 0.75.
                        onSeekEnd((positionX / size.width).coerceIn(0f, 1f))
                    }
                },
            contentAlignment = Alignment.CenterStart,
        ) {
            // The track thickens from 2dp to 4dp while dragging.
            val barHeight = if (isDragging) 4.dp else 2.dp
            // Full-width track at 30% white; the box after it fills the played fraction, clamped
            // to 0..1, in solid white.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(barHeight)
                    .background(Color.White.copy(alpha = 0.3f)),
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress.coerceIn(0f, 1f))
                    .height(barHeight)
                    .background(Color.White),
            )
        }
    }

    /**
     * Author row, caption and expand/collapse toggle. The caption collapses to one line, and the
     * toggle appears only when the text needs more than one line or is already expanded.
     */
    @Composable
    fun MomentInfo(
        modifier: Modifier = Modifier,
        momentUser: MomentUser,
        momentContent: String,
        isExpand: Boolean,
        onClickMomentExpand: (Boolean) -> Unit,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UserHead(
                    modifier = Modifier.size(32.dp),
                    state = momentUser.userHeadState,
                )
                Spacer(modifier = Modifier.width(10.dp))
                UserNick(
                    modifier = Modifier.weight(1f, fill = false),
                    state = momentUser.userNickState,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    ),
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            var isShowContentExpandButton by remember { mutableStateOf(false) }
            // In previews a Compose Text stands in; hasVisualOverflow is true when the collapsed
            // caption runs past one line.
            if (LocalInspectionMode.current) {
                Text(
                    text = momentContent,
                    modifier = Modifier.animateContentSize(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (isExpand) Int.MAX_VALUE else 1,
                    onTextLayout = { isShowContentExpandButton = it.hasVisualOverflow },
                    style = TextStyle(color = Color.White, fontSize = 14.sp),
                )
            } else {
                // Measured size of the TextView, needed as the wrap width when measuring the
                // caption.
                var size by remember { mutableStateOf(IntSize.Zero) }
                // A TextView is used so that emoji spans can be rendered
                AndroidView(
                    factory = { context ->
                        TextView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                            )
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            setTextColor(Color.White.toArgb())
                            // Sets the initial line limit; update reapplies it on each change of
                            // isExpand.
                            maxLines = if (isExpand) Int.MAX_VALUE else 1
                            ellipsize = TextUtils.TruncateAt.END
                        }
                    },
                    modifier = Modifier
                        .animateContentSize()
                        .onSizeChanged { size = it },
                    onReset = { it.text = "" },
                    update = {
                        it.maxLines = if (isExpand) Int.MAX_VALUE else 1
                        val text = EmojiUtil.renderSmiles(it.context, MentionDisplay.parseContent(momentContent), 18)
                        it.text = text
                        if (size != IntSize.Zero) {
                            // Measure the full text at the current width to know whether it needs more than one line
                            val layout = StaticLayout.Builder.obtain(text, 0, text.length, it.paint, size.width).build()
                            // Because update reads size, it runs again once onSizeChanged stores a
                            // non-zero size; until then the toggle flag stays false. Text that
                            // wraps to 3 lines at the current width gives true.
                            isShowContentExpandButton = layout.lineCount > 1
                        }
                    },
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The toggle stays visible while expanded even though the expanded text no longer
            // overflows, so the caption can be collapsed again.
            if (isShowContentExpandButton || isExpand) {
                Text(
                    text = stringResource(if (isExpand) R.string.content_shrink else R.string.content_expand),
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                    ) {
                        // Asks the owner to flip the state; this composable does not change
                        // isExpand itself.
                        onClickMomentExpand(!isExpand)
                        VibrationHelper.vibrate2()
                    },
                    style = TextStyle(color = Color.White, fontSize = 14.sp),
                )
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }

    @Composable
    private fun formatTime(millis: Int): String {
        // Whole minutes, then the leftover seconds: 95000 ms gives 1 minute and 95 − 60 = 35
        // seconds, "01:35". Minutes are not capped at 59, so 3,723,000 ms gives "62:03".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis.toLong()) - TimeUnit.MINUTES.toSeconds(minutes)
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * SQLiteOpenHelper already supplies the getWritableDatabase and getReadableDatabase that
     * DatabaseProvider declares. The Media3 cache creates its own tables through the returned
     * database, so the schema callbacks are empty at version 1. The application context is used so
     * the helper does not hold a shorter-lived context.
     */
    private class CacheDatabaseHelper(
        context: Context,
        databaseName: String = "exoplayer_internal.db",
    ) : SQLiteOpenHelper(context.applicationContext, databaseName, null, 1), DatabaseProvider {

        override fun onCreate(database: SQLiteDatabase) {}

        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * Snapshot-backed playback state, so composables that read it recompose on change. Times are
     * in milliseconds as Int, url is fixed at construction, and isControlHidden drives the
     * back-arrow colour.
     */
    class VideoState(url: String) {
        val url: String by mutableStateOf(url)
        var duration: Int by mutableIntStateOf(0)
        var currentPosition: Int by mutableIntStateOf(0)
        var isPlaying: Boolean by mutableStateOf(false)
        var isBuffering: Boolean by mutableStateOf(false)
        var isLoaded: Boolean by mutableStateOf(false)
        var isControlHidden: Boolean by mutableStateOf(false)

        /**
         * Clears only the per-playback values; url, isLoaded and isControlHidden keep their
         * values.
         */
        fun reset() {
            duration = 0
            currentPosition = 0
            isPlaying = false
            isBuffering = false
        }
    }
}
