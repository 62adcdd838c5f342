/*
 * Hilt_FansListDialogFragment casts its generated component to this type and calls it once.
 */
package com.km.core.function.fans.fans_group;

/**
 * 粉丝列表对话框的依赖注入入口
 */
public interface FansListInjector {
  void injectFansListDialogFragment(FansListDialogFragment fragment);
}
