package com.km.core.function.item_package;

/**
 * 物品背包对话框的依赖注入入口
 */
public interface ItemPackageDialogInjector {

    /**
     * 注入目标 ItemPackageDialogFragment 实例
     *
     * @param itemPackageDialog 需要注入依赖的 ItemPackageDialogFragment 实例
     */
    void injectItemPackageDialogFragment(ItemPackageDialogFragment itemPackageDialog);
}
