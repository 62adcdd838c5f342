/*
 * Renders the user page's data content with Compose inside a fragment: onCreateView builds a
 * ComposeView showing UserPageScreen.Content, bound to a view model that the parent fragment owns.
 */
package com.quavovo.solrivo.function.user_page.data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.quavovo.solrivo.function.user_page.UserPageViewModel
import userpage.UserPageScreen

/**
 * Data tab of the user page; shares the view model of the parent fragment.
 */
class DataFragment : Fragment() {

    /**
     * requireParentFragment throws unless this fragment is nested as a child fragment, and it is
     * evaluated lazily on first access inside the composition.
     */
    private val viewModel by viewModels<UserPageViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // is released together with the view rather than on a temporary detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                UserPageScreen.Content(
                    modifier = Modifier.padding(horizontal = 18.5.dp),
                    model = viewModel,
                )
            }
        }
    }

}
