/*
 * Composes one relationship card inside a caller-supplied ConstraintLayout scope, following the
 * library's inline-content pattern. It writes measureTrigger, snapshots the scope's helper hash,
 * resets the scope and re-creates its references. It then draws the background, the avatar, and
 * either the bound-relationship texts or an add-relationship prompt. If building the constraints
 * changed the helper hash, onLayoutChanged runs after composition. Order matters: read the hash
 * before reset, call reset before createRefs, and compare the hash only after every child is
 * constrained.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.km.core.function.relationship.ui

import androidx.compose.foundation.Image
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import com.km.core.R
import com.km.core.model.RelationUserItemBean
import app.media.ui.dinFontFamily

/**
 * primary decides the background, avatar, tag, level and intimacy; secondary supplies only the
 * nickname text.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun RelationItemContent(
    measureTrigger: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onLayoutChanged : () -> Unit,
    primary: RelationUserItemBean,
    secondary: RelationUserItemBean,
    isHost : Boolean,
) {
    // Writing this state during composition marks it changed, so code that reads it, such as a
    // measure pass, is invalidated and re-run whenever this content recomposes.
    measureTrigger.value = Unit
    // Hash of the helpers built on the previous pass, read before reset clears it; it is compared
    // at the end to detect a changed constraint graph.
    val refsLast = scope.helpersHashCode
    // Clears the previous pass's references and helpers, so the ids that createRefs hands out
    // below start over and match those of the previous pass.
    scope.reset()
    with(scope) {
        // Seven references: typeRef through intimacyRef are constrained only in the bound branch,
        // and chip only in the unbound one.
        val (chainRef, typeRef, giftRef, nickRef, dayRef, intimacyRef, chip) = createRefs()

        // 主卡片背景
        val brotherResID = remember(isHost, primary) {
            // True when the viewer is not host or nothing is bound, selecting the plain drawables;
            // remember rebuilds it when isHost or primary changes.
            derivedStateOf { isHost != true || primary.isNotSet() }
        }

        // Takes the first true case: plain art when brotherResID is true, otherwise brother or
        // sister art by isBrother(); for example, a host with a bound brother gets
        // common_icon_bj_bro.
        Image(
            painter = painterResource(
                id = when {
                    brotherResID.value -> R.drawable.common_icon_bj_putong
                    primary.isBrother() -> R.drawable.common_icon_bj_bro
                    else -> R.drawable.common_icon_bj_sis
                }
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),            // 填充父容器宽度
            contentScale = ContentScale.FillBounds
        )

        // 主头像
        Box(
            modifier = Modifier
                .size(44.dp)
                .constrainAs(chainRef, BrotherConstraints)
        ) {
            // An unbound slot shows an add icon chosen in the same case order as the background; a
            // bound one shows the user's head image with a 2dp white circular border.
            if (primary.isNotSet()) {
                Image(
                    painter = painterResource(
                        id = when {
                            brotherResID.value -> R.drawable.common_quan_putong
                            primary.isBrother() -> R.drawable.icon_add_brother
                            else -> R.drawable.icon_add_sister
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                UserHeadByUrl(
                    modifier = Modifier.fillMaxWidth(),
                    props = UserHeadProperties(
                        border = UserHeadBorder(2.dp, Color.White, CircleShape)
                    ),
                    url = primary.user?.headImg
                )
            }
        }

        // Bound state shows the tag, level, nickname, days and intimacy texts; otherwise only the
        // add-relationship prompt at chip is shown.
        if (primary.isNotSet() == false) {
            // Tag
            val typeText = when (primary.type) {
                // type 1 maps to the brother label and 2 to sister; any other value, such as 0 or
                // 3, gets the CP label.
                1 -> stringResource(R.string.relationship_bro)
                2 -> stringResource(R.string.relationship_sis)
                else -> stringResource(R.string.relationship_cp)
            }

            // Colour is 0xFF5959FF when isBrother() is true and 0xFFFF6699 otherwise. Each text
            // below constrains against the previous one's reference (chainRef, giftRef, nickRef,
            // dayRef), so removing one means re-pointing the next.
            Text(
                text = typeText,
                style = TextStyle(
                    color = if (primary.isBrother()) Color(0xFF5959FF) else Color(0xFFFF6699),
                    fontSize = 10.sp
                ),
                modifier = Modifier
                    .constrainAs(typeRef, AvatarConstraints)
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 1.5.dp)
            )

            // 等级标签
            Text(
                text = stringResource(R.string.connect_gift_level, primary.lv),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = dinFontFamily,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .height(15.dp)
                    .constrainAs(giftRef, ChainConstraints(chainRef))
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFF02436))
                    .padding(horizontal = 4.dp)
            )

            // 昵称
            Text(
                text = secondary.user?.nick ?: "",
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.constrainAs(nickRef, SisterConstraints(giftRef)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            //同行多少天
            Text(
                text = stringResource(R.string.accompany_day, *emptyArray<Any>()),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.constrainAs(dayRef, TopBarConstraints(nickRef)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            //亲密值
            Text(
                text = stringResource(R.string.intimacy_value, primary.intimacy),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 10.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.constrainAs(intimacyRef, NegativeOffsetConstraints(dayRef)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        } else {//无绑定状态了
            // Prompt colour uses the same priority as the background: 0xFF19B4FF while
            // brotherResID is true, then the brother or sister colour.
            Text(
                text = stringResource(R.string.connect_add_relationship),
                style = TextStyle(
                    color = if (brotherResID.value) Color(0xFF19B4FF)
                    else if (primary.isBrother()) Color(0xFF5959FF) else Color(0xFFFF6699),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.constrainAs(chip, ChipConstraints),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }

    // A different hash means the helpers built on this pass differ from the previous ones, so the
    // existing layout solution no longer matches.
    if (scope.helpersHashCode != refsLast) {
        // SideEffect defers the callback until composition is applied, so no state is written
        // mid-composition; it is registered only on passes where the hash changed.
        SideEffect(onLayoutChanged)
    }
}
