/*
 * Returns the activity's default ViewModelProvider.Factory on each call, so it can be passed
 * wherever a function that produces a factory is expected.
 */
package com.km.core.function.map.makefriend

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {

    /**
     * 默认的ViewModel工厂提供者
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }

}
