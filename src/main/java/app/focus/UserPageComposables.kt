@file:OptIn(ExperimentalGlideComposeApi::class)

package app.focus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.exitdialog.FamilyPanel
import app.media.ui.throttledClickable
import app.model.ConfirmDialog
import app.userhead.UserHead
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.UserHeadProperties
import coil.compose.AsyncImage
import com.km.solrivo.R
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.quavovo.solrivo.function.user_page.TopicActionListener
import friend.intimacy.CpRelationHolder
import theme.AppTheme

object UserPageComposables {

    /**
     * The user page header: the background picture (a tap opens it, see
     * TopicActionListener.onStart), and over its lower edge the avatar, the nick and the family
     * badge. The avatar wears the accent ring while the user is live, on a mic or connected to a
     * live (the cases onRetry enters); a tap runs onRetry. The badge opens the family
     * (onFilterChanged); on one's own page without a family it offers joining one (null). Under the
     * nick the uid (a tap copies it); on someone else's page the follow button at the end.
     */
    @Composable
    fun UserInfoSection(
        modifier: Modifier,
        state: ProfileEditState,
        cpInfo: CpRelationHolder,
        listener: TopicActionListener,
    ) {
        val family = state.getInviteStatus()
        val isLive = state.getSubscribed() || (state.getSelectedAge() ?: 0) != 0 || state.getPhotoCount() != 0
        Box(modifier = modifier) {
            AsyncImage(
                model = state.getTitle(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.5f)
                    .background(Color(0xFF6E7380))
                    .throttledClickable(onClick = ClickUserHeadDelegate(listener)),
            )
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val ring = if (isLive) {
                    Modifier.border(2.dp, AppTheme.colors.accent, CircleShape)
                } else {
                    Modifier.border(1.5.dp, Color.White, CircleShape)
                }
                UserHead(
                    modifier = Modifier
                        .size(72.dp)
                        .then(ring)
                        .throttledClickable(onClick = listener::onRetry),
                    props = UserHeadProperties(showPendant = true),
                    state = state.getSelectedTags(),
                )
                // The CP partner's avatar sits beside one's own when a CP relation is known.
                val partner = cpInfo.cpInfo?.info?.user
                if (partner != null) {
                    UserHeadByUrl(
                        modifier = Modifier.size(40.dp),
                        props = UserHeadProperties(border = UserHeadBorder(1.5.dp, Color.White, CircleShape)),
                        url = partner.headImg,
                    )
                }
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(
                        text = state.getProfileData()?.nick.orEmpty(),
                        style = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Medium),
                    )
                    // The uid with the copy icon; a tap copies it (onTabSelected).
                    Row(
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .throttledClickable(onClick = { listener.onTabSelected(state.getTabIndex()) }),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text("ID:" + state.getTabIndex(), style = TextStyle(color = Color.White, fontSize = 12.sp))
                        Image(
                            painterResource(R.drawable.video_icon_copy),
                            contentDescription = null,
                            modifier = Modifier.padding(start = 2.dp).size(15.dp),
                        )
                    }
                    if (family != null) {
                        Spacer(Modifier.height(6.dp))
                        FamilyPanel.Content(
                            Modifier.throttledClickable(onClick = OpenUserCallback(listener, family)),
                            family,
                        )
                    } else if (state.getEnabled()) {
                        Spacer(Modifier.height(6.dp))
                        FamilyPanel.Content(
                            Modifier.throttledClickable(onClick = { listener.onFilterChanged(null) }),
                            null,
                        )
                    }
                }
                // On someone else's page: the follow button. Following is reported at once;
                // unfollowing asks first (onSelectionChanged).
                if (!state.getEnabled()) {
                    Spacer(Modifier.weight(1f))
                    var confirmUnfollow by remember { mutableStateOf(false) }
                    FocusTypeSelector.Item(
                        onClick = { type ->
                            if (type == ProfileEditState.FocusState.Focus || type == ProfileEditState.FocusState.EachFocus) {
                                confirmUnfollow = true
                            } else {
                                listener.onSelectionChanged(state.getTabIndex(), true)
                            }
                        },
                        focusType = state.getFocusState(),
                    )
                    if (confirmUnfollow) {
                        ConfirmDialog.show(
                            onDismissRequest = { confirmUnfollow = false },
                            title = DialogComposables.cancelFocusContent,
                            dismissAction = { confirmUnfollow = false },
                            confirmAction = {
                                confirmUnfollow = false
                                listener.onSelectionChanged(state.getTabIndex(), false)
                            },
                        )
                    }
                }
            }
        }
    }
}
