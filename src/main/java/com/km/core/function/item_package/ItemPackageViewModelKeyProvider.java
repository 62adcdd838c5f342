/*
 * Dagger factory that returns the ItemPackageViewModelName class-name string, checked non-null by
 * checkNotNullFromProvides, from both the static getViewModelKey() and the instance get().
 */
package com.km.core.function.item_package;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * 物品包模块的视图模型键值提供者
 * 功能：提供 ItemPackageViewModel 的类名键
 */
public final class ItemPackageViewModelKeyProvider implements Factory<String> {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(ItemPackageViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
