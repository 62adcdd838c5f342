/*
 * Composes a couple card inside a ConstraintLayout scope. It has a stretched background, an
 * optional ring badge, the user's own avatar and name at the top-left, a partner slot at the
 * top-right, and level and companion-day texts centered on the card. Each invocation writes the
 * shared state, resets the scope and declares fresh references. It then compares helpersHashCode
 * before and after to decide whether onReset runs. When info or its partner data is null, string
 * resources, zero counts and a placeholder icon stand in for the missing values.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.cache
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Modifier
import androidx.compose.foundation.Image
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.model.CPInfo
import com.km.core.model.RelationUserInfoBean
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.media.ui.SvgaImage
import app.media.ui.throttledClickable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.layout.ContentScale
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text

class CpCardContent(
  private val state: MutableState<Unit>,
  private val constraintScope: ConstraintLayoutScope,
  private val onReset: Function0<Unit>,
  private val info: CPInfo?,
  private val flags: Int,
  private val onClick: (CPInfo?) -> Unit
) {

  @OptIn(ExperimentalGlideComposeApi::class)
  @Composable
  operator fun invoke() {
    // Writing the state on every composition lets a measure policy that reads it remeasure once
    // the new constraints below are declared.
    state.value = Unit
    // Captured before reset so the end of this call can tell whether declaring the children
    // changed the scope's helpers.
    val revision = constraintScope.helpersHashCode
    // Clearing the scope makes createRefs and createRef hand out references in the same order on
    // every composition.
    constraintScope.reset()
    with(constraintScope) {
      // first anchors the own avatar, second the partner slot, third the partner name and fourth
      // the day text; the remaining children take refs from createRef.
      val (first, second, third, fourth) = createRefs()

      Image(
        painterResource(R.drawable.common_icon_cp_bj),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
      )
      // The badge shows only when rings is present; a missing days value is shown as 0.
      val rings = info?.rings
      if (rings != null) {
        Row(
          modifier = Modifier
            .background(Theme.colors.primary.copy(alpha = 0.2f), RoundedCornerShape(9.dp))
            .height(18.dp)
            .padding(horizontal = 4.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          GlideImage(model = rings.image, contentDescription = null, modifier = Modifier.size(18.dp))
          Text(
            text = stringResource(R.string.vip_remain_days_d, rings.days ?: 0),
            color = Color.White,
            fontSize = 10.sp
          )
        }
      }

      // A null head URL is passed through to UserHeadByUrl unchanged.
      val selfHead: String? = info?.self?.headImg
      UserHeadByUrl(
        Modifier.size(44.dp).constrainAs(first) {
          top.linkTo(parent.top)
          start.linkTo(parent.start)
        },
        UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, CircleShape)),
        selfHead
      )

      SvgaImage(
        modifier = Modifier.size(80.dp).constrainAs(createRef()) {
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          top.linkTo(parent.top)
          bottom.linkTo(parent.bottom)
        },
        url = ""
      )

      // With partner info the label shows its lv value; otherwise it shows the generic
      // relationship string.
      Text(
        text = if (info?.info != null) {
          stringResource(R.string.connect_gift_level, info.info.lv)
        } else {
          stringResource(R.string.relationship_cp)
        },
        modifier = Modifier.constrainAs(createRef()) {
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          top.linkTo(parent.top)
        },
        color = Color.White,
        fontSize = 12.sp
      )

      // Recreated only when the info argument changes
      val dayConstraints: ConstrainScope.() -> Unit = currentComposer.cache((flags and 0x70) == 32) {
        {
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          bottom.linkTo(parent.bottom)
        }
      }
      // Days and intimacy fall back to 0 and 0L when info or info.info is null.
      Text(
        text = stringResource(
          R.string.accompany_day_cp,
          info?.info?.days ?: 0,
          info?.info?.intimacy ?: 0L
        ),
        modifier = Modifier.constrainAs(fourth, dayConstraints),
        color = Color(0xFFFF6699),
        fontSize = 10.sp
      )

      // Recreated only when the info or the click callback argument changes
      val clickAction: () -> Unit =
        currentComposer.cache(((flags and 0x70) == 32) or ((flags and 0x380) == 256)) {
          { onClick(info) }
        }
      // Clicks go through throttledClickable and pass the whole info to onClick, even when it is
      // null. For example, flags 0x20 gives flags and 0x70 equal to 32, so a new click lambda is
      // built. With flags 0, both tests are false and the cached lambda is reused.
      Box(
        modifier = Modifier
          .size(44.dp)
          .throttledClickable(onClick = clickAction)
          .constrainAs(second) {
            top.linkTo(parent.top)
            end.linkTo(parent.end)
          }
      ) {
        // This null check matches the one on the name text below, so the placeholder icon and the
        // add prompt switch together.
        if (info?.info == null) {
          Image(
            painterResource(R.drawable.common_quan_cp),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
          )
        } else {
          val user: RelationUserInfoBean? = info?.info?.user
          val head: String? = user?.headImg
          UserHeadByUrl(
            Modifier.fillMaxSize(),
            UserHeadProperties(border = UserHeadBorder(2.dp, Color.White, CircleShape)),
            head
          )
        }
      }

      // Keying remember on the reference reuses one constraint block until that reference changes.
      val nameConstraints = remember(second) { NameTextConstraints(second) }
      val nick: String? = info?.info?.user?.nick
      // The partner name sits under the partner slot, showing the add prompt when there is no
      // partner and an empty string when nick is null.
      Text(
        text = if (info?.info == null) stringResource(R.string.add_cp) else nick ?: "",
        modifier = Modifier.wrapContentSize().constrainAs(third, nameConstraints),
        color = Color(0xFFFF6699),
        fontSize = 9.sp
      )

      // The own name follows the same pattern, anchored under the own avatar.
      val selfNameConstraints = remember(first) { NameTextConstraints(first) }
      val selfName: String? = info?.self?.nick
      Text(
        text = selfName ?: "",
        modifier = Modifier.wrapContentSize().constrainAs(createRef(), selfNameConstraints),
        color = Color(0xFFFF6699),
        fontSize = 9.sp
      )
    }
    // onReset runs as a SideEffect, after the composition is applied rather than during it, and
    // only when the helpers hash moved.
    if (constraintScope.helpersHashCode != revision) {
      SideEffect(onReset)
    }
  }
}
