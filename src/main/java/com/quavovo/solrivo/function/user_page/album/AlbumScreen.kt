/*
 * Renders an editable photo album as a Compose grid: AlbumRoute reads the current state from
 * EditAlbumViewModel and binds its methods and the screen callbacks into AlbumContent.
 * AlbumContent works out the album capacity from the VIP status, shows a loading dialog while a
 * status text is present, and lays out photo tiles, an optional add tile and a full-width hint row
 * in a three-column reorderable grid. Drag moves are reported step by step through one callback,
 * and the finished drag through another. Each photo tile keeps its own pending-delete selection
 * and calls the delete callback only after its confirm dialog is accepted.
 */
package com.quavovo.solrivo.function.user_page.album

import alert.ConfirmDialogs
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import banner.VipTipBar
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import app.photo.api.PhotoApi
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.solrivo.R
import app.media.ui.TopBar
import app.media.ui.VipStatus
import app.dialog3.LoadingDialog
import app.report.PrivilegeType
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState
import theme.AppTheme
import vip.VipCenterSource
import app.ab.isAudioEnabled

/**
 * 功能：Compose 相册编辑页面，展示相册图片并支持添加、删除、排序
 */
object AlbumScreen {

    // 照片格子的底色
    private val overlayColor = Color(0xFF858693).copy(alpha = 0.06f)

    /** 功能：相册页面路由入口，接入现有 ViewModel 与页面回调 */
    @Composable
    fun AlbumRoute(
        modifier: Modifier = Modifier,
        viewModel: EditAlbumViewModel = viewModel(),
        onClickBack: () -> Unit,
        onClickAddPhotos: () -> Unit,
        onClickPhoto: (PhotoApi.PhotoBean) -> Unit,
    ) {
        val state = viewModel.state
        // onPicMove is bound to setUploadLimit and receives the from and to grid indices on each
        // step of a drag. onPicSort is bound to saveAlbum and runs when a long-press drag stops.
        // The VIP callback opens the VIP center for the album privilege.
        AlbumContent(
            modifier = modifier.background(Color(0xFFFBFBFB)),
            state = state,
            onPicMove = viewModel::setUploadLimit,
            onPicSort = viewModel::saveAlbum,
            onClickPhoto = onClickPhoto,
            onClickBack = onClickBack,
            onAddPhoto = onClickAddPhotos,
            onDelete = viewModel::deletePhoto,
            onClickOpenVip = {
                VipCenterDialogFragment.newInstance(
                    PrivilegeType.ALBUM.value,
                    VipCenterSource.VIP_CENTER_ALBUM.ordinal
                ).showVipCenter()
            },
        )
    }

    /**
     * Takes only the state and callbacks, so it can be driven without the ViewModel. Every edit
     * goes out through a callback, and the grid redraws from whatever state comes back.
     */
    @Composable
    fun AlbumContent(
        modifier: Modifier = Modifier,
        state: EditAlbumViewModel.PhotoListState,
        onPicMove: (Int, Int) -> Unit,
        onPicSort: () -> Unit,
        onClickPhoto: (PhotoApi.PhotoBean) -> Unit,
        onClickBack: () -> Unit,
        onAddPhoto: () -> Unit,
        onDelete: (PhotoApi.PhotoBean) -> Unit,
        onClickOpenVip: () -> Unit,
    ) {
        // The dismiss request is ignored, so the dialog stays up until statusText becomes null
        // again.
        state.statusText?.let { LoadingDialog(onDismissRequest = {}, text = it) }

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Keyed on the state object, so a new PhotoListState instance rebuilds the value.
            // NoVip gives 9 and Vip gives 15. The when has no else branch, so it compiles only
            // while these two are the only VipStatus cases.
            val maxAlbumNum by remember(state) {
                derivedStateOf {
                    when (state.vipStatus) {
                        VipStatus.NoVip -> 9
                        VipStatus.Vip -> 15
                    }
                }
            }
            // Read once per composition and captured by the add-button condition below.
            val vipEntryEnabled = isAudioEnabled()
            val photoSize by remember(state) { derivedStateOf { state.photoList.size } }
            // 总数不超过 15；开放 VIP 入口时，非 VIP 用户始终显示添加按钮（点击引导开通 VIP）
            val isShowAddButton by remember {
                // Worked cases: NoVip, VIP entry enabled, 12 photos gives 12 < 15 and NoVip, so
                // the button is shown. NoVip, entry disabled, 9 photos gives 9 < 9, which is
                // false, so it is hidden. Vip with 15 photos fails the first check, so it is
                // hidden.
                derivedStateOf {
                    photoSize < 15 && if (vipEntryEnabled) {
                        state.vipStatus == VipStatus.NoVip || photoSize < maxAlbumNum
                    } else {
                        photoSize < maxAlbumNum
                    }
                }
            }

            // The title shows how many pictures there are and how many the album can hold.
            TopBar.WithNavigation(
                content = { Text(text = stringResource(R.string.edit_album_d_d, photoSize, maxAlbumNum)) },
                onClickBack = onClickBack,
            )

            // The same grid state is shared by the grid and the reorder state, so drag handling
            // reads the positions the grid actually lays out.
            val lazyGridState = rememberLazyGridState()
            // Photo items come first in the grid, so these indices line up with positions in
            // state.photoList.
            val reorderableLazyGridState = rememberReorderableLazyGridState(lazyGridState) { from, to ->
                onPicMove(from.index, to.index)
            }

            // Three fixed columns with 8dp gaps. The 40dp bottom padding leaves room below the
            // last row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.fillMaxSize(),
                state = lazyGridState,
                contentPadding = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are keyed by photo id, and Compose lazy grids reject duplicate keys, so
                // ids must be unique in photoList. ReorderableItem gets the same key so the drag
                // can follow the moved tile across recompositions.
                items(state.photoList, key = { it.id }) { photoBean ->
                    ReorderableItem(reorderableLazyGridState, key = photoBean.id) { isDragging ->
                        val elevation by animateDpAsState(if (isDragging) 4.dp else 0.dp, label = "")
                        // The shadow is drawn unclipped so the 4dp drag elevation shows outside
                        // the tile. The click has no visual indication. A drag starts on long
                        // press, and onPicSort runs once when it is released.
                        DeletablePhotoItem(
                            modifier = Modifier
                                .shadow(elevation, clip = false)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                ) { onClickPhoto(photoBean) }
                                .longPressDraggableHandle(onDragStopped = onPicSort),
                            photoBean = photoBean,
                            onDelete = { onDelete(it) },
                        )
                    }
                }

                if (isShowAddButton) {
                    // Uses a fixed string key, so it cannot collide with an id key as long as ids
                    // are not strings. animateItem lets the tile slide as photos are added,
                    // removed or moved.
                    item(key = "add") {
                        Image(
                            painter = painterResource(id = R.drawable.editing_icon_add),
                            contentDescription = null,
                            modifier = Modifier
                                .animateItem()
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .aspectRatio(0.7548387f)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                ) {
                                    // Below capacity, the tap asks for more photos. Otherwise it
                                    // opens the VIP center. For example, NoVip with the entry
                                    // enabled and 9 photos still shows the button, but 9 < 9 is
                                    // false, so the VIP dialog opens.
                                    if (photoSize < maxAlbumNum) onAddPhoto() else onClickOpenVip()
                                },
                        )
                    }
                }

                // Spans all three columns so the hint always sits on its own row after the photos
                // and the add tile.
                item(key = "hint", span = { GridItemSpan(3) }) {
                    // Sized to the full screen width in dp rather than to the grid row.
                    Column(modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp)) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .background(Color(0xFFFBFBFB))
                                .padding(horizontal = 25.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            Text(
                                text = stringResource(R.string.edit_album_hint),
                                modifier = Modifier.fillMaxWidth(),
                                style = TextStyle(
                                    color = AppTheme.colors.textSecondary,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Medium,
                                ),
                            )
                        }
                        // Calls isAudioEnabled directly instead of using vipEntryEnabled. The tip
                        // bar appears only for non-VIP users while it returns true.
                        if (state.vipStatus == VipStatus.NoVip && isAudioEnabled()) {
                            VipTipBar(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(53.dp),
                                title = { Text(text = stringResource(R.string.open_vip_tip)) },
                                action = { Text(text = stringResource(R.string.open_vip)) },
                                onClick = { onClickOpenVip() },
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 功能：展示带删除能力的相册项
     * @param photoBean 图片对象
     * @param onDelete 删除回调
     */
    @Composable
    private fun DeletablePhotoItem(
        modifier: Modifier = Modifier,
        photoBean: PhotoApi.PhotoBean,
        onDelete: (PhotoApi.PhotoBean) -> Unit,
    ) {
        // Each tile has a fixed aspect ratio. The faint rounded background shows through until the
        // image loads.
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(0.751634f)
                .background(overlayColor, RoundedCornerShape(8.dp)),
        ) {
            // The image fills the whole tile, and the delete icon is pinned to the image's top-end
            // corner.
            val (image, delete) = createRefs()
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(photoBean.url)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .constrainAs(image) {
                        // Centring on the parent with fillToConstraints makes the image exactly
                        // the tile size. ContentScale.Crop fills it without letterboxing.
                        centerTo(parent)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                contentScale = ContentScale.Crop,
            )

            // 待确认删除的照片，非空时弹出确认框
            var selectedPhoto by remember { mutableStateOf<PhotoApi.PhotoBean?>(null) }
            // The selection is remembered per tile, so each tile owns its own dialog. Confirming
            // deletes and then clears it, while cancel or dismiss only clears it.
            selectedPhoto?.let { photo ->
                ConfirmDialogs.ConfirmDialog(
                    onDismissRequest = { selectedPhoto = null },
                    title = { Text(text = stringResource(R.string.delete_photo_title)) },
                    content = { Text(text = stringResource(R.string.delete_photo_content)) },
                    onCancel = { selectedPhoto = null },
                    onConfirm = {
                        onDelete(photo)
                        selectedPhoto = null
                    },
                )
            }

            // A 20.5dp square icon. Tapping it only records the photo, so nothing is deleted until
            // the dialog is confirmed.
            Image(
                painter = painterResource(id = R.drawable.edifing_icon_del),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(delete) {
                        width = Dimension.value(20.5.dp)
                        height = Dimension.value(20.5.dp)
                        top.linkTo(image.top)
                        end.linkTo(image.end)
                    }
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) { selectedPhoto = photoBean },
            )
        }
    }
}
