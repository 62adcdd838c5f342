/*
 * Dagger factory whose get() and static getViewModelKey() both return the DressUpViewModelName
 * class-name string after checkNotNullFromProvides, which throws NullPointerException if that
 * string were null.
 */
package com.km.core.function.dress_up_mall;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * [装扮商城模块的视图模型键值提供者]
 * 功能：提供 DressUpViewModel 的类名键
 */
public final class DressUpViewModelKeyProvider implements Factory<String> {
    /**
     * @return 经 Preconditions.checkNotNullFromProvides 处理的 DressUpViewModel 类名
     */
    
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(DressUpViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }
}
