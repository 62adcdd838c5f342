package com.km.core.function.dress_up_mall;

import tv.a_2;

import zu.b_2;

/**
 * [装扮商城模块的视图模型键值提供者]
 * 功能：提供 DressUpViewModel 的类名键
 */
public final class DressUpViewModelKeyProvider implements a_2 {
    /**
     * @return 经 zu.b_2.c 处理的 DressUpViewModel 类名
     */
    
    public static String getViewModelKey() {
        // Built from the literal class name, not from a class reference.
        return b_2.c(DressUpViewModelName.getClassName());
    }
}
