/*
 * Renders a square user avatar in Compose. User data becomes a UserHeadState, and UserHead loads
 * that image with Glide, cropping, clipping, bordering and optionally blurring it according to
 * UserHeadProperties. When a pendant URL exists and the properties allow it, an animated pendant
 * is overlaid on the image. The file also maps a user to a family join state.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package app.userhead

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import app.exitdialog.FamilyPanel.JoinState
import app.media.ui.SvgaUrl
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.CrossFade
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import jp.wasabeef.glide.transformations.BlurTransformation
import com.km.core.model.UserInfo
import com.km.core.model.isApplyingFamily
import com.km.core.model.isInFamily

/**
 * Shared default instance, so callers that pass no properties reuse one object.
 */
val defaultProperties = UserHeadProperties()

/**
 * Adds a blur transformation only when blurRadius is set; with null the builder passes through
 * unchanged.
 */
private fun applyBlur(props: UserHeadProperties, requestBuilder: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
    var modifyRequestBuilder: RequestBuilder<Drawable> = requestBuilder
    props.blurRadius?.let {
        modifyRequestBuilder = requestBuilder.transform(BlurTransformation(it))
    }
    return modifyRequestBuilder
}

/**
 * Membership is checked before applying, so a user matching both counts as AlreadyJoin.
 */
fun UserInfo.toFamilyState(): JoinState =
    when {
        isInFamily() -> JoinState.AlreadyJoin
        isApplyingFamily() -> JoinState.Applying
        else -> JoinState.NoJoin
    }

/**
 * Picks the image URL for the requested size; Normal falls back to an empty string when headImg is
 * null. A null or empty apUrl becomes a null pendant.
 */
fun UserInfo.toHeadState(size: HeadSize = HeadSize.Normal) =
    UserHeadState(
        img = when (size) {
            HeadSize.Normal -> headImg.orEmpty()
            HeadSize.Middle -> getMiddleHeadImg()
            HeadSize.Small -> getSmallHeadImg()
        },
        pendantUrl = apUrl.takeIf { !it.isNullOrEmpty() }
    )

/**
 * Wraps a bare URL in a state with no pendant, so no pendant is ever drawn.
 */
@Composable
fun UserHeadByUrl(
    modifier: Modifier = Modifier,
    props:UserHeadProperties = defaultProperties,
    url: String? = null) {
    UserHead(modifier, props, UserHeadState(url))
}

@Composable
fun UserHead(
    modifier: Modifier = Modifier,
    props: UserHeadProperties = defaultProperties,
    state: UserHeadState? = null
) {
    BoxWithConstraints(modifier.aspectRatio(1f)) {
        // Clip and border are each skipped when null, and the image fills the square box.
        val contentModifier = Modifier
            .matchParentSize()
            .then(if (props.shape == null) Modifier else Modifier.clip(props.shape))
            .then(
                if (props.border == null) Modifier
                else Modifier.border(props.border.width, props.border.color, props.border.shape)
            )
        val img = state?.img
        val pendantUrl = state?.pendantUrl
            GlideImage(
                model = img,
                contentDescription = null,
                modifier = contentModifier,
                contentScale = ContentScale.Crop,
                requestBuilderTransform = { requestBuilder ->
                    applyBlur(props, requestBuilder)
                },
                loading = props.loadingPlaceHolder,
                failure = props.failurePlaceholder,
                transition = CrossFade
            )
            // Needs both a non-blank URL and showPendant, which defaults to false.
            if (!pendantUrl.isNullOrBlank() && props.showPendant)
                // requiredSize lets the pendant exceed the box: a 50dp avatar gets a 60dp pendant,
                // overflowing 5dp on each side.
                SvgaUrl(
                    url = pendantUrl,
                    modifier = Modifier.matchParentSize().requiredSize(maxWidth * 1.2f)
                )
    }
}
