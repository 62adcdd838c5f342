/*
 * Builds the Compose card shown for one user marker on the map. The card holds basic info, a
 * distance pill, an optional row of blurred photo thumbnails and a label styled as a button. The
 * whole card is a single throttled click target that opens OpenMapServiceDialogFragment with the
 * BLUR_USER source. The marker supplies the user info, distance and photos, while the activity
 * supplies the image placeholder and the fragment manager. content must run inside a composition.
 */
package com.km.core.function.map.makefriend

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.map.makefriend.open_service.OpenMapServiceDialogFragment
import com.km.core.model.basicInfoString
import distance.DistanceText
import androidx.compose.ui.platform.LocalContext
import app.map.UserMarkerTagWithScreenPos
import app.media.ui.throttledClickable
import app.navigation.stringResource
import theme.AppTheme
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * Each instance renders the card for one marker.
 */
class UserCardContent(
    private val activity: MapMakeFriendActivity,
    private val userMarker: UserMarkerTagWithScreenPos,
) {

    /**
     * Applies BlurTransformation(20, 3) to each photo request, so the thumbnails render blurred;
     * their rounded corners come from the clip in content.
     */
    private fun roundCorners(requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return requestBuilder.transform(BlurTransformation(20, 3))
    }

    /**
     * 用户详情
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun content() {
        // Background and click handling are applied before padding, so the white rounded shape and
        // the tap area cover the whole card while the children sit inset.
        Column(
            modifier = Modifier
                .widthIn(min = 150.dp)
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(8.dp),
                )
                .throttledClickable {
                    showOpenServiceDialog(activity)
                }
                .padding(
                    start = 8.dp,
                    top = 10.dp,
                    end = 8.dp,
                    bottom = 8.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = remember {
                    userMarker.userMarkerTag.userInfo.basicInfoString()
                },
                style = TextStyle(
                    fontSize = 13.sp,
                    color = AppTheme.colors.primary,
                    fontWeight = FontWeight.Medium,
                ),
            )

            Spacer(
                modifier = Modifier
                    .height(8.dp),
            )

            // RoundedCornerShape(50) rounds by 50 percent, which gives the pill round ends; the
            // two padding calls add 2dp at the start, 6dp at the end and 3dp at top and bottom.
            Row(
                modifier = Modifier
                    .background(
                        color = Color(0xFF7ABCD7).copy(
                            alpha = 0.2f,
                        ),
                        shape = RoundedCornerShape(50),
                    )
                    .padding(
                        start = 2.dp,
                        end = 6.dp,
                    )
                    .padding(
                        vertical = 3.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.tags_icon_position),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )

                Spacer(
                    modifier = Modifier.width(3.dp),
                )

                // The distance text comes from DistanceText.avoidReflow, using the resources of
                // the composition's current context.
                val distance = DistanceText.avoidReflow(userMarker.userMarkerTag.distance, LocalContext.current.resources)
                Text(
                    text = distance,
                    style = TextStyle(
                        fontSize = 12.sp,
                        color = Color(0xFF4098BC),
                    ),
                )
            }

            val photos = userMarker.userMarkerTag.photo
            // With an empty photo list this spacer and row are skipped, so the pill is followed
            // directly by the 8dp spacer above the label.
            if (photos.isNotEmpty()) {
                Spacer(
                    modifier = Modifier.height(8.dp),
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each photo becomes a cropped 43 by 57 dp thumbnail, and nothing here caps
                    // how many are drawn; the activity's placeholder is used for both loading and
                    // failure.
                    photos.forEach {
                        GlideImage(
                            model = it,
                            contentDescription = null,
                            modifier = Modifier
                                .size(
                                    width = 43.dp,
                                    height = 57.dp,
                                )
                                .clip(
                                    RoundedCornerShape(4.dp),
                                ),
                            contentScale = ContentScale.Crop,
                            loading = activity.imagePlaceholder,
                            failure = activity.imagePlaceholder,
                            transition = CrossFade,
                            requestBuilderTransform = {
                                roundCorners(it)
                            },
                        )
                    }
                }
            }

            // This spacer is always present, so the label keeps an 8dp gap even when the photo row
            // is absent.
            Spacer(
                modifier = Modifier.height(8.dp),
            )

            // The label has no click handler of its own; taps reach the card-wide
            // throttledClickable. clip comes before background so the colour fills only the pill,
            // and height followed by wrapContentHeight centres the text within 24dp.
            Text(
                text = stringResource(R.string.check_him),
                style = TextStyle(
                    fontSize = 12.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                ),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(50))
                    .background(color = AppTheme.colors.primary)
                    .height(24.dp)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .padding(horizontal = 15.dp),
            )
        }
    }

    /**
     * 打开地图服务
     */
    private fun showOpenServiceDialog(
        activity: MapMakeFriendActivity,
    ) {

        // showNow commits the transaction immediately under a fixed tag on the activity's support
        // fragment manager, and BLUR_USER is passed as the subscription source.
        OpenMapServiceDialogFragment.newInstance(
            MapTracker.MapSubSource.BLUR_USER,
        ).showNow(activity.supportFragmentManager, "OpenMapServiceDialogFragment")
    }
}
