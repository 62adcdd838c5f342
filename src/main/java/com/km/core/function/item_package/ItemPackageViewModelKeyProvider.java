package com.km.core.function.item_package;

import tv.a_2;

import zu.b_2;

/**
 * 物品包模块的视图模型键值提供者
 * 功能：提供 ItemPackageViewModel 的类名键
 */
public final class ItemPackageViewModelKeyProvider implements a_2 {
    public static String getViewModelKey() {
        // Built from the literal class name, not from a class reference.
        return b_2.c(ItemPackageViewModelName.getClassName());
    }
}
