/*
 * Chooses what each management pager page shows: page 0 shows the family info section, page 1 the
 * search bar with member-list callbacks, and page 2 the pending applicants view. The class only
 * holds state and callbacks from its caller and passes them on. Each nullable callback is wrapped
 * in a non-null lambda that does nothing when the callback is absent. Pages 1 and 2 share the
 * more-action callback, and both give it a user uid.
 */
package com.km.core.function.family.management

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

/**
 * 分页内容提供者
 *
 * 职责：
 * 1. 管理管理页面不同选项卡的渲染逻辑
 * 2. 负责根据当前页面索引显示相应的内容
 * 3. 处理与各个子组件的交互
 *
 * 技术实现：
 * - 根据不同的页面索引动态渲染对应的内容
 * - 通过callback模式处理子组件的交互事件
 *
 * 设计特点：
 * - 支持三个主要选项卡的渲染：家族信息、成员管理、待处理用户
 * - 通过回调函数将用户操作传递给父组件处理
 */
class PagerPageContent(
    /** 家族详情状态 */
    private val state: FamilyDetailState,
    /** 信息按钮点击回调 */
    private val onInfoClick: () -> Unit,
    /** 家族描述编辑回调 */
    private val onDescEdit: (String) -> Unit,
    /** 搜索关键词变化回调 */
    private val onKeywordChange: ((String) -> Unit)?,
    /** 搜索按钮点击回调 */
    private val onSearchClick: (() -> Unit)?,
    /** 清除搜索回调 */
    private val onSearchClear: (() -> Unit)?,
    /** 成员列表项点击回调 */
    private val onMemberClick: (FamilyUserInManagement) -> Unit,
    /** 成员移除回调 */
    private val onMemberRemove: (FamilyUserInManagement) -> Unit,
    /** 成员编辑回调 */
    private val onMemberEdit: (FamilyUserInManagement) -> Unit,
    /** 更多操作回调（按UID） */
    private val onClickMoreAction: ((Int) -> Unit)?,
    /** 清除待处理列表回调 */
    private val onClearApplying: (() -> Unit)?,
    /** 刷新待处理列表回调 */
    private val onRefreshApplying: (() -> Unit)?,
    /** 待处理用户列表项点击回调（用户和是否同意） */
    private val onApplyingUserAction: ((ApplyingUser, Boolean) -> Unit)?
) {

    /**
     * 渲染分页内容
     *
     * @param pagerScope Pager作用域，用于访问Pager相关信息
     * @param page 当前页面索引
     *
     * 实现逻辑：
     * 1. 根据页面索引判断需要渲染的选项卡
     * 2. 渲染家族信息选项卡（page==0）
     * 3. 渲染成员管理选项卡（page==1）
     * 4. 渲染待处理用户选项卡（page==2）
     */
    @Composable
    fun renderPage(pagerScope: PagerScope, page: Int) {
        // Any page index other than 0, 1 or 2 matches no branch and renders nothing. The member
        // click, remove and edit callbacks are non-null and are passed as they are. On page 1 the
        // more-action uid comes from member.user.uid, and on page 2 it comes straight from the
        // applicant's uid.
        if (page == 0) {
            // 渲染家族信息选项卡内容
            showFamilyInfoSection(
                state = state,
                onInfoClick = onInfoClick,
                onDescEdit = onDescEdit
            )
        } else if (page == 1) {
            // 渲染成员管理选项卡内容
            showSearchBar(
                searchState = state.searchState,
                onKeywordChange = { keyword -> onKeywordChange?.invoke(keyword) },
                onSearchClick = { onSearchClick?.invoke() },
                onSearchClear = { onSearchClear?.invoke() },
                onMemberClick = onMemberClick,
                onMemberRemove = onMemberRemove,
                onMemberEdit = onMemberEdit,
                onClickMoreAction = { member -> onClickMoreAction?.invoke(member.user.uid) }
            )
        } else if (page == 2) {
            // 渲染待处理用户选项卡内容
            showApplyingUsersDialog(
                state = state.applyingState,
                onClearApplying = { onClearApplying?.invoke() },
                onRefreshApplying = { onRefreshApplying?.invoke() },
                onApplyingUserAction = { user, pass -> onApplyingUserAction?.invoke(user, pass) },
                onClickMoreAction = { user -> onClickMoreAction?.invoke(user.uid) }
            )
        }
    }
}
