/*
 * Renders a user's photos as a three-column grid of rounded 3:4 tiles, or as an empty hint when
 * the list has no entries. userPhotos reads the photo list and the self-profile flag from
 * UserPageViewModel and hands them to photoGrid. For the owner, photoGrid puts an add-photo tile
 * in the first cell and routes every tap to caller callbacks. Each photoItem loads its image with
 * Glide, shares one translucent placeholder for both loading and failure, and blurs photos whose
 * show flag is not 1 and overlays a lock icon on them.
 */
package app.gallery

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import app.media.ui.throttledClickable
import app.navigation.navTo
import app.navigation.stringRes
import theme.AppTheme
import app.hint.EmptyHint
import jp.wasabeef.glide.transformations.BlurTransformation
import app.photo.api.PhotoApi.PhotoBean
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.solrivo.R
import com.quavovo.solrivo.function.user_page.UserPageViewModel

@OptIn(ExperimentalGlideComposeApi::class)
object UserPhotoSection {

    /**
     * Built once and shared by every photoItem for both loading and failure, so a failed load
     * looks the same as a pending one: a grey wash at 6% alpha.
     */
    private val placeholder = com.bumptech.glide.integration.compose.placeholder(
        ColorPainter(Color(0xFF858693).copy(alpha = 0.06f))
    )

    /**
     * Sized like a photo tile (full width, 0.75 aspect ratio, 8dp corners) so it lines up with the
     * photos in the grid; taps go through throttledClickable with a ripple.
     */
    @Composable
    private fun addPhotoButton(
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
    ) {
        ConstraintLayout(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF5F5F5))
                .throttledClickable(indication = ripple()) { onClick() },
        ) {
            // One reference for the icon circle and one for the label, which the label uses to
            // chain below the icon.
            val (icon, label) = createRefs()

            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(Color(0xFFE6E6E6), CircleShape)
                    .border(1.5.dp, Color.White, CircleShape)
                    .constrainAs(icon) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // With both top and bottom linked, a bias of 0.4 puts 40% of the free
                        // vertical space above the circle and 60% below, so it sits slightly above
                        // centre.
                        verticalBias = 0.4f
                        centerHorizontallyTo(parent)
                    },
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.common_icon_add),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
            }

            Text(
                text = stringRes(R.string.add_new_photo),
                style = TextStyle(
                    fontSize = 12.sp,
                    color = AppTheme.colors.primaryTextColor,
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .constrainAs(label) {
                        // The label hangs 10dp under the icon instead of centring itself, so it
                        // follows the icon's bias.
                        top.linkTo(icon.bottom, 10.dp)
                        centerHorizontallyTo(parent)
                    },
            )
        }
    }

    @Composable
    fun photoGrid(
        modifier: Modifier = Modifier,
        isMine: Boolean,
        list: List<PhotoBean>,
        onClick: (PhotoBean) -> Unit,
        onAddPhoto: () -> Unit,
    ) {
        // Keyed on the list instance, so passing a new list rebuilds the derived value; snapshot
        // state read inside derivedStateOf is tracked, so a snapshot-backed list that empties or
        // fills also flips it.
        val empty by remember(list) { derivedStateOf { list.isEmpty() } }
        // The check ignores isMine, so an owner with no photos sees the hint, not the add tile.
        if (empty) {
            // The column scrolls so the hint stays reachable when there is little height; it
            // starts from a fresh Modifier, so the caller's modifier applies only to the grid
            // branch.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                EmptyHint.EmptyHint(
                    Modifier.padding(top = 40.dp),
                    R.drawable.comm_icon_kong_photo,
                    AlbumEmptyView.emptyHintContent,
                )
            }
        } else {
            // Cell width is (width − 16dp padding − 8dp gaps) / 3. For example, a 360dp-wide grid
            // gives (360 − 16 − 8) / 3 = 112dp per cell, and a tile height of 112 / 0.75 ≈
            // 149.3dp.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                contentPadding = PaddingValues(
                    vertical = 12.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                modifier = modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxSize(),
            ) {
                // The owner's add tile takes the first cell, so every photo shifts one cell to the
                // right.
                if (isMine) {
                    item {
                        addPhotoButton(onClick = onAddPhoto)
                    }
                }

                // Photos follow list order after the optional add tile, and each tap passes its
                // bean to onClick.
                items(list) { pic ->
                    photoItem(pic = pic, onClick = onClick)
                }
            }
        }
    }

    @Composable
    fun userPhotos(
        modifier: Modifier = Modifier,
        model: UserPageViewModel = viewModel(),
        onClickPhoto: (PhotoBean) -> Unit,
    ) {
        // The context is read during composition because the onAddPhoto lambda runs later, outside
        // composition, where LocalContext cannot be read.
        val context = LocalContext.current
        // The grid shows whatever relationsList holds; with the default viewModel() argument this
        // is the instance scoped to the current ViewModelStoreOwner.
        val list = model.relationsList
        photoGrid(
            modifier,
            model.isSelfProfile,
            list,
            onClickPhoto,
            onAddPhoto = {
                navTo(context, "/edit_album")
            }
        )
    }

    @Composable
    fun photoItem(
        modifier: Modifier = Modifier,
        pic: PhotoBean,
        onClick: (PhotoBean) -> Unit,
    ) {
        // Any photo whose show flag is not 1 is shown locked
        val isLock = pic.show != 1

        // The clip gives the cropped image and the lock overlay the same 8dp rounding.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(0.75f)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // Locked photos still call onClick when tapped; only the ripple is dropped for them.
            GlideImage(
                model = pic.url,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = null,
                        indication = if (!isLock) ripple() else null,
                    ) { onClick(pic) },
                contentScale = ContentScale.Crop,
                loading = placeholder,
                failure = placeholder,
                transition = CrossFade,
                requestBuilderTransform = { requestBuilder ->
                    var builder = requestBuilder
                    if (isLock) {
                        // Only locked photos get the blur; for unlocked photos the lambda returns
                        // the incoming builder unchanged.
                        builder = builder.transform(BlurTransformation()) as RequestBuilder<Drawable>
                    }
                    builder
                }
            )

            // The icon is declared after the image, so it draws on top, centred by the Box's
            // contentAlignment.
            if (isLock) {
                Image(
                    painter = painterResource(R.drawable.icon_lock_def),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                )
            }
        }
    }
}
