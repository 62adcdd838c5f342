/*
 * Collects parameterless composable lambdas for list slots and loading states, plus two previews
 * of the nearby list. The loading and end-of-list items are LazyItemScope extensions, so they can
 * only be emitted inside a lazy list item block. The other three are plain composables. The
 * shimmer reads LocalLayoutMode where it is composed, so one lambda shows the list or grid
 * skeleton depending on its surroundings. Each preview remembers a TabState filled with fabricated
 * users and passes it to NearbyScreens.ShowNearbyList with callbacks that do nothing.
 */
package app.chatroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.km.solrivo.R
import app.around.AroundUser
import app.around.LocalLayoutMode
import app.around.LayoutMode
import app.around.PeopleListViewModel
import app.around.SizeInfo
import theme.AppTheme
import app.media.ui.SvgaAsset
import app.search.ProfileBeans
import app.userhead.UserHeadState
import kotlinx.collections.immutable.persistentListOf
import app.dialog3.BasicDialog
import app.loadstate.EndOfListFooter
import app.loadstate.LoadingIndicator

/**
 * As an object, each lambda is created once and the same instance is shared by every caller.
 */
object PlaceholderComposables {

    // 探索更多用户提示（简单文本）
    val exploreMoreText: @Composable () -> Unit = {
        Text(
            stringResource(R.string.open_vip_explore_more_user),
            color = AppTheme.colors.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    // 列表底部正在加载指示器
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }

    // 列表底部没有更多数据的提示
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        EndOfListFooter()
    }

    // 加载占位骨架（shimmer），按当前布局模式选择动画文件
    val shimmer: @Composable () -> Unit = {
        val shimmerFile = if (LocalLayoutMode.current == LayoutMode.Column) {
            "make_friend_list_shimmer.svga"
        } else {
            "make_friend_grid_shimmer.svga"
        }
        SvgaAsset(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.0714285f),
            assetName = shimmerFile
        )
    }

    /**
     * Emits BasicDialog with a fixed 98 dp top padding modifier; callers cannot change the padding
     * because the lambda takes no parameters.
     */
    val bottomSpacing: @Composable () -> Unit = {
        BasicDialog(Modifier.padding(top = 98.dp))
    }

    // Distance 列表预览（模拟数据）
    object DistanceListPreview {
        /**
         * Takes no arguments; everything shown comes from the remembered TabState below.
         */
        @Composable
        fun render() {
            // 创建状态对象（持有模拟数据和视图状态）
            val tabState = remember {
                // remember keeps this instance across recompositions, so the users are built only
                // once. apply fills results before the state is returned, so the list is already
                // populated when ShowNearbyList first reads it.
                PeopleListViewModel.TabState(PeopleListViewModel.SortType.Distance).apply {
                    // 批量造数据（演示用）
                    results.addAll((0..1000).map {
                        // The range 0..1000 is inclusive, giving 1001 users with userId 0 to 1000.
                        // isOnline is true only for even ids: user 0 is online, user 1 is not, and
                        // so on alternately.
                        AroundUser(
                            userId = it,
                            headState = UserHeadState(id = ""),
                            nickname = "我是$it",
                            distance = 220,
                            lastUpdateTimestamp = 5000L,
                            bio = "相互认识一下相互认识一下相互认识一下相互认识一下相互认识一下相互认识一下相互认识一下相互认识一下相互认识一下",
                            photoList = persistentListOf(ProfileBeans.PhotoBean(0, "", 5, 2)),
                            tagList = persistentListOf("25", "165", "75", "TOP"),
                            isOnline = it % 2 == 0,
                            isVip = true,
                            isLiked = false,
                            isHidden = false,
                            gender = 1,
                            level = 1,
                            purpose = "找约会"
                        )
                    })
                }
            }

            // 显示附近用户列表
            NearbyScreens.ShowNearbyList(
                modifier = Modifier.background(Color(0xFFFFFFFF)),
                tabState = tabState,
                onUserSelected = { },
                onUserLike = { _, _ -> },
                onHideUser = { _, _, _ -> },
                onPermissionDeny = { },
                onPermissionConfirm = { }
            )
        }
    }

    // Size 列表预览（模拟数据）
    object SizeListPreview {
        /**
         * Builds its data independently of the distance preview; nothing is shared between the
         * two.
         */
        @Composable
        fun render() {
            val tabState = remember {
                // The sort type is passed to the constructor. userState is assigned in the same
                // apply block, so it is set before the remembered state is first used.
                PeopleListViewModel.TabState(PeopleListViewModel.SortType.Size).apply {
                    // 当前用户样例
                    userState = SizeInfo(1104, UserHeadState(""), "哈哈哈", 50)

                    // Produces the same 1001 users with alternating online flags as the distance
                    // preview, except that isVip is false and the bio is shorter.
                    results.addAll((0..1000).map {
                        AroundUser(
                            userId = it,
                            headState = UserHeadState(id = ""),
                            nickname = "我是$it",
                            distance = 220,
                            lastUpdateTimestamp = 5000L,
                            bio = "相互认识一下",
                            photoList = persistentListOf(ProfileBeans.PhotoBean(0, "", 5, 2)),
                            tagList = persistentListOf("25", "165", "75", "TOP"),
                            isOnline = it % 2 == 0,
                            isVip = false,
                            isLiked = false,
                            isHidden = false,
                            gender = 1,
                            level = 1,
                            purpose = "找约会"
                        )
                    })
                }
            }

            // All callbacks are no-ops, so selecting, liking or hiding a user and both permission
            // actions do nothing here.
            NearbyScreens.ShowNearbyList(
                modifier = Modifier.background(Color(0xFFFFFFFF)),
                tabState = tabState,
                onUserSelected = { },
                onUserLike = { _, _ -> },
                onHideUser = { _, _, _ -> },
                onPermissionDeny = { },
                onPermissionConfirm = { }
            )
        }
    }
}
