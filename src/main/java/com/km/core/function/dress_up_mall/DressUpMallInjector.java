package com.km.core.function.dress_up_mall;

/**
 * <h2>装扮商城注入接口</h2>
 * 功能：注入 {@link DressUpMallActivity}
 */
public interface DressUpMallInjector {
    /**注入 DressUpMallActivity 实例*/

    void injectDressUpMallActivity(DressUpMallActivity activity);
}
