/*
 * Composable ConstraintLayout content that draws a clickable user avatar, an optional live label
 * under it and an optional CP badge at its lower end corner. Each run resets the scope, creates
 * three references and constrains the children with the constraint blocks of this package. If the
 * scope's helper hash differs afterwards, onHelpersChanged is scheduled to run once the
 * composition has been applied.
 */
package app.focus

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.border
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.compose.ui.Alignment
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle
import friend.intimacy.CpRelationHolder
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import app.userhead.UserHeadAvatar
import app.userhead.UserHeadBorder
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadProperties
import app.userhead.UserHeadState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.ui.text.font.FontWeight

class ConstraintLayoutContent(
  private val contentState: MutableState<Unit>,
  private val scope: ConstraintLayoutScope,
  private val onHelpersChanged: () -> Unit,
  private val changed: Int,
  private val isLive: Boolean,
  private val headState: UserHeadState,
  private val cpRelation: CpRelationHolder?,
  private val onClick: () -> Unit,
) {
  /**
   * Order matters: the value of scope.helpersHashCode is taken before any child is constrained and compared
   * after all of them.
   */
  @Composable operator fun invoke() {
    contentState.value = Unit
    // Captured before reset() so that the final comparison measures against the helpers from the
    // previous run.
    val previousHashCode = scope.helpersHashCode
    // Clears the references and helpers left over from the previous run before new ones are
    // created.
    scope.reset()
    val refs = scope.createRefs()
    val headRef = refs.component1()
    val badgeRef = refs.component2()
    val labelRef = refs.component3()

    val interactionSource = remember { MutableInteractionSource() }
    // remember(onClick) builds a new CallbackWrapper only when onClick changes. The unbounded
    // ripple may draw beyond the avatar's bounds.
    val clickModifier =
      Modifier.clickable(
        interactionSource = interactionSource,
        indication = ripple(bounded = false),
        onClick = remember(onClick) { CallbackWrapper(onClick) },
      ).fillMaxSize()
    // A live user gets a 2dp accent ring; otherwise the ring is 1.5dp white. Both use CircleShape.
    val borderModifier =
      if (isLive) {
        Modifier.border(2.dp, AppTheme.colors.accent, CircleShape)
      } else {
        Modifier.border(1.5.dp, Color.White, CircleShape)
      }
    UserHeadAvatar(
      with(scope) {
        // Click handling and fill come before the border in the chain, and the avatar is pinned to
        // the parent's top and start.
        clickModifier.then(borderModifier).constrainAs(headRef, FullCenterConstraint)
      },
      UserHeadProperties(showInRoom = !isLive),
      headState,
    )

    // The label is anchored to headRef through HeadConstraint, so it sits centered on the avatar's
    // lower edge.
    if (isLive) {
      UserPageComposables.showLiveLabel(
        with(scope) {
          Modifier.constrainAs(labelRef, remember(headRef) { HeadConstraint(headRef) })
        },
      )
    }

    // The badge appears only when cpRelation, its cpInfo, info and user are all non-null; any null
    // skips it.
    val relation = cpRelation
    if (relation != null) {
      val cpInfo = relation.cpInfo
      val user = cpInfo?.info?.user
      if (user != null) {
        Box(
          with(scope) {
            // NameConstraint aligns the badge's bottom with the avatar's bottom and sets its end
            // 10dp past the avatar's end.
            Modifier.constrainAs(badgeRef, remember(headRef) { NameConstraint(headRef) })
          },
          contentAlignment = Alignment.TopStart,
        ) {
          UserHeadByUrl(
            Modifier.size(40.dp),
            UserHeadProperties(
              borderType = UserHeadBorder(1.5.dp, Color.White, CircleShape),
            ),
            cpInfo?.info?.user?.headImg,
          )
          // A pill-shaped "CP" tag at the bottom center of the 40dp partner avatar.
          // RoundedCornerShape(50) rounds each corner by half the height.
          Box(
            Modifier.align(Alignment.BottomCenter)
              .background(Color(0xFFFF73FF), RoundedCornerShape(50))
              .padding(horizontal = 5.dp),
            contentAlignment = Alignment.TopStart,
          ) {
            Text(
              "CP",
              style = TextStyle(
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
              ),
            )
          }
        }
      }
    }

    // A difference means the helpers changed during this run. SideEffect defers onHelpersChanged
    // until the composition has been applied.
    if (scope.helpersHashCode != previousHashCode) {
      SideEffect(onHelpersChanged)
    }
  }
}
