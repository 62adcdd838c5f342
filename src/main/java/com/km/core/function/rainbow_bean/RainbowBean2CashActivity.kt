/*
 * Hosts the bean exchange screen. A lifecycle observer sets the Compose content in onCreate and
 * asks the view model for a refresh on each resume. The section reads the shared loadState and
 * calls loadData for refresh and paging, while back and item-click actions go to the inner
 * listener.
 */
package com.km.core.function.rainbow_bean

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.km.core.base.BasicActivity

class RainbowBean2CashActivity : BasicActivity() {
    /**
     * viewModels scopes the view model to this activity, so it and its loadState survive
     * configuration changes.
     */
    private val viewModel by viewModels<BeanCashViewModel>()
    private val callbacks = RainbowBean2CashCallbacks()

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                setContent {
                    val state = viewModel.loadState
                    RainbowBeanSection.renderSection(state = state, onChange = viewModel::loadData, listener = callbacks)
                }
            }
            override fun onResume(owner: LifecycleOwner) {
                // This also runs on the first resume, right after the view model's own init load,
                // so returning to the screen always re-fetches page 1.
                viewModel.loadData(true)
            }
        })
    }

    private inner class RainbowBean2CashCallbacks : RainbowBeanSection.ActionListener {
        override fun onBack() {
            finish()
        }

        override fun onItemClick(item: BeanApi.BeanChangeNetItem?) {
            // A null item is ignored; otherwise its id is redeemed.
            item?.let { viewModel.exchangeBean(it.id) }
        }
    }
}
