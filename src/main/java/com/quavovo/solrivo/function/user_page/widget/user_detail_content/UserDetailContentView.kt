/*
 * Hosts a Compose-based user profile section inside a classic Android view hierarchy. The profile
 * data lives in a snapshot state, so assigning userDetailState from outside lets any composable
 * that reads it recompose. Each tap handler is a replaceable function property whose default is a
 * private no-op, so callers wire up only the events they care about.
 */
package com.quavovo.solrivo.function.user_page.widget.user_detail_content

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.focus.ProfileEditState

class UserDetailContentView@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AbstractComposeView(context, attributeSet) {

    //数据
    private val userDetailStore = mutableStateOf<ProfileEditState?>(null)
    //获取用户数据
    var userDetailState: ProfileEditState?
        get() = userDetailStore.value
        set(value) { userDetailStore.value = value }
    //头像的点击事件
    var onClickUserHead : () -> Unit = ::ignoreClickUserHead
    /**
     * Default targets keep every handler non-null, so an unassigned handler just returns without
     * doing anything.
     */
    private fun ignoreClickUserHead(){}
    //点击编辑数据
    var onClickEditData : () -> Unit = ::ignoreClickEditData
    private fun ignoreClickEditData(){}
    //点击眨眥
    var onClickWink : () -> Unit = ::ignoreClickWink
    private fun ignoreClickWink(){}
    //点击关注栏目
    var onClickFocus : () -> Unit = ::ignoreClickFocus
    private fun ignoreClickFocus(){}
    //点击粉丝栏目
    var onClickFans : () -> Unit = ::ignoreClickFans
    private fun ignoreClickFans(){}

    //点击uid数字
    var onClickUid : (Int) -> Unit = ::ignoreClickUid
    /**
     * Handlers that take an Int ignore it by default, so the same signature holds once a real
     * handler is assigned.
     */
    private fun ignoreClickUid(value: Int){}

    //取消关注或者关注当前用户
    var onFocusOrNot : (Int,Boolean) -> Unit = ::ignoreFocusOrNot
    /**
     * The default ignores both the Int and the Boolean.
     */
    private fun ignoreFocusOrNot(value : Int,flag : Boolean){}

    //点击用户的等级
    var onClickUserLevel : (Int) -> Unit = ::ignoreClickUserLevel
    private fun ignoreClickUserLevel(value : Int){}

    //点击用户的成就
    var onClickAchievement : (Int) -> Unit = ::ignoreClickAchievement
    private fun ignoreClickAchievement(value : Int){}

    //点击直播间的等级
    var onClickLiveLevel : (Int) -> Unit = ::ignoreClickLiveLevel
    private fun ignoreClickLiveLevel(value : Int){}

    //守护等级
    var onClickGuardLevel : (Int) -> Unit = ::ignoreClickGuardLevel
    private fun ignoreClickGuardLevel(value : Int){}

    //点击 黑名单
    var onClickBlock: (Int) -> Unit = ::ignoreClickBlock
    private fun ignoreClickBlock(value : Int){}

    //取消点击的黑名单
    var onClickCancelBlock: (Int) -> Unit = ::ignoreClickCancelBlock
    private fun ignoreClickCancelBlock(value : Int){}

    //点击 举报
    var onClickReport: (Int) -> Unit = ::ignoreClickReport
    private fun ignoreClickReport(value : Int){}

    //点击积分
    var onClickUserScore: (Int) -> Unit = ::ignoreClickUserScore
    private fun ignoreClickUserScore(value : Int){}

    //点击钱包
    var onClickWallet: (Int) -> Unit = ::ignoreClickWallet
    private fun ignoreClickWallet(value : Int){}

    //点击礼物墙
    var onClickGiftWall: (Int) -> Unit = ::ignoreClickGiftWall
    private fun ignoreClickGiftWall(value : Int){}

    //点击vip
    var onClickVip: () -> Unit = ::ignoreClickVip
    private fun ignoreClickVip(){}

    /**
     * AbstractComposeView calls Content inside the composition it creates once the view is
     * attached to a window.
     */
    @Composable
    override fun Content() { }


}
