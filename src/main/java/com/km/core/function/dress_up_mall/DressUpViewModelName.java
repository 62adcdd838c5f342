package com.km.core.function.dress_up_mall;

/**
 * 提供 DressUpViewModel 的全限定类名
 */
public final class DressUpViewModelName {
    /**
     * @return DressUpViewModel 的全限定类名
     */
    
    public static String getClassName() {
        // The key provider derives its key from this literal, so it must follow any rename.
        return "com.km.core.function.dress_up_mall.DressUpViewModel";
    }
}
