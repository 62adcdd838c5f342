package com.km.core.function.item_package;

/**
 * 物品背包 Activity 的依赖注入入口
 */
public interface ItemPackageActivityInjector {

    /**
     * 注入目标 Activity 实例
     *
     * @param activity 需要注入依赖的 ItemPackageActivity 实例
     */
    void injectItemPackageActivity(ItemPackageActivity activity);
}
