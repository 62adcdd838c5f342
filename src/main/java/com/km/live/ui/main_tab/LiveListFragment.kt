/*
 * Shows the live list as Compose content and reacts to two event-bus codes: one refreshes the
 * list, and the other changes the tab selector. The fragment registers for events once its view
 * exists and unregisters when the view is destroyed, so it only handles events while its view is
 * alive.
 */
package com.km.live.ui.main_tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import composeview.ComposeViewSetup
import lifecycle2.EventBus
import livelist.LiveListScreen

class LiveListFragment : Fragment(), EventBus.EventListener {

    private val viewModel: LiveListViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A new ComposeView is built each time, and it is configured before its content is set.
        return ComposeView(inflater.context).also {
            ComposeViewSetup.configure(it)
            it.setContent {
                LiveListScreen.Content(viewModel = viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerEvents()
    }

    private fun registerEvents() {
        EventBus.getInstance().register(
            this,
            421001,
            421003
        )
    }

    /**
     * A null event matches neither code and is ignored.
     */
    override fun onEvent(event: EventBus.BusEvent?) {
        if (event?.code == 421001) {
            viewModel.refresh(0)
        } else if (event?.code == 421003) {
            // For this code the event data must be an Int, or the cast throws.
            viewModel.tabSelector().select(event.data as Int)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
    }
}
