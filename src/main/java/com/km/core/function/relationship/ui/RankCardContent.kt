/*
 * Composes one top-rank card into a ConstraintLayoutScope. The card has a background picked by
 * relation type and rank, two circular avatars, both nicknames, the relation level and the
 * intimacy score. Taps on either avatar go through remembered action objects that hold the bean
 * and onToUserClick. The scope's helpers hash is read before the constraints are rebuilt and
 * compared afterwards, and onClick is used only for the side effect that runs when the two differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import order.UserProfile
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.km.core.model.RelationRankUiBean
import com.km.core.model.RelationType
import ext.throttleClickable
import image.ImageBorder
import image.ImageStyle
import image.NetworkImage

/**
 * Content of a top rank card: background, both avatars, names, level and intimacy.
 */
class RankCardContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onClick: () -> Unit,
    private val type: RelationType,
    private val rank: Int,
    private val bean: RelationRankUiBean,
    private val onToUserClick: (UserProfile) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Writes the shared Unit state at the start of each composition of the card, before any
        // refs are created.
        state.value = Unit
        // The hash is read before reset so the check at the end can tell whether this pass changed
        // the helpers.
        val helpersHashCode = scope.helpersHashCode
        // Resetting the scope makes createRefs and createRef below hand out references from the
        // start on each pass instead of adding to the previous pass's refs.
        scope.reset()
        with(scope) {
            // Despite the names, bgRef constrains the user's avatar, avatarRef the to-user avatar
            // box and infoRef the to-user nickname; the background image gets no ref.
            val r = scope.createRefs()
            val bgRef = r.component1()
            val avatarRef = r.component2()
            val infoRef = r.component3()
            // BROTHER uses the brother drawables and every other type uses the cp ones; ranks 1
            // and 2 have their own image, and any other rank, such as 0 or 7, gets the third.
            val bgImg = if (type == RelationType.BROTHER) {
                when (rank) {
                    1 -> com.km.core.R.drawable.brother_top001
                    2 -> com.km.core.R.drawable.brother_top002
                    else -> com.km.core.R.drawable.brother_top003
                }
            } else {
                when (rank) {
                    1 -> com.km.core.R.drawable.cp_top001
                    2 -> com.km.core.R.drawable.cp_top002
                    else -> com.km.core.R.drawable.cp_top003
                }
            }
            Image(
                painter = painterResource(bgImg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
            val user = bean.user
            val userAvatar = user?.headImg
            // Remembered on bean and onToUserClick, so the same action object is kept across
            // recompositions until one of them changes.
            val userClick = remember(bean, onToUserClick) { UserClickAction(bean, onToUserClick) }
            NetworkImage(
                Modifier.size(55.dp).constrainAs(bgRef, ParentConstraintLambda).throttleClickable(onClick = userClick),
                ImageStyle(border = ImageBorder(2.dp, Color.White, CircleShape)),
                userAvatar
            )
            val relLevel = bean.relLevel
            // A missing level is shown as 0, and createRef() gives this text a reference used
            // nowhere else.
            Text(
                text = stringResource(com.km.core.R.string.connect_gift_level, relLevel ?: 0),
                modifier = Modifier.constrainAs(createRef(), LevelTextConstraintLambda),
                color = Color.White,
                fontSize = 12.sp
            )
            val rankInfo = bean.rankInfo
            // A null rankInfo or a null score both give 0L, so a bean without rank info shows the
            // intimacy string with 0.
            val score = rankInfo?.score ?: 0L
            Text(
                text = stringResource(com.km.core.R.string.intimacy_value, score),
                modifier = Modifier.constrainAs(createRef(), IntimacyTextConstraintLambda),
                color = Color.White,
                fontSize = 13.sp
            )
            Box(
                modifier = Modifier.size(55.dp).constrainAs(avatarRef, ToUserAvatarConstraintLambda),
                contentAlignment = Alignment.Center
            ) {
                val toUserClick = remember(bean, onToUserClick) { ToUserClickAction(bean, onToUserClick) }
                NetworkImage(
                    Modifier.fillMaxSize().throttleClickable(onClick = toUserClick),
                    ImageStyle(border = ImageBorder(2.dp, Color.White, CircleShape)),
                    bean.toUser?.headImg
                )
            }
            // The to-user nickname's constraints are built from avatarRef and remembered on it.
            val toUserNameConstraints = remember(avatarRef) { ToUserNameConstraintLambda(avatarRef) }
            // Capped at 70dp on one line with an ellipsis; a missing to-user or nickname renders
            // an empty string.
            Text(
                text = bean.toUser?.nick ?: "",
                modifier = Modifier.widthIn(max = 70.dp).constrainAs(infoRef, toUserNameConstraints),
                color = Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            val userNameRef = createRef()
            // The user's nickname is constrained against bgRef, which belongs to the user's avatar
            // and not to the background.
            val userNameConstraints = remember(bgRef) { UserNameConstraintLambda(bgRef) }
            Text(
                text = bean.user?.nick ?: "",
                modifier = Modifier.widthIn(max = 70.dp).constrainAs(userNameRef, userNameConstraints),
                color = Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Helpers changed during composition: measure again.
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs onClick after this composition is applied, and only on passes where
            // the hash check above found a difference.
            SideEffect(onClick)
        }
    }
}
