/*
 * Display options for the avatar composable. Loading and failure placeholders both default to the
 * same drawable, and the clip shape defaults to a circle. Pendant display is off by default, and
 * the border and blur radius stay unset unless given.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package app.userhead

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.Placeholder
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R

data class UserHeadProperties @JvmOverloads constructor(
    //加载失败占位
    val failurePlaceholder: Placeholder? = placeholder(R.drawable.login_ic_hp_nor),
    //加载中占位
    val loadingPlaceHolder: Placeholder? = placeholder(R.drawable.login_ic_hp_nor),
    val shape: Shape? = CircleShape,
    val showPendant: Boolean = false,
    val border: UserHeadBorder? = null,
    val blurRadius:Int? = null
)
