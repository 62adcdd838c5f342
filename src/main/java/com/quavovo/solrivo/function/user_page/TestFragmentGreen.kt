/*
 * Fragment whose entire view is a ComposeView showing greenListLambda, a green-tinted scrolling
 * list; container and saved state go unused.
 */
package com.quavovo.solrivo.function.user_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

class TestFragmentGreen : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context).apply {
        // Ties the composition's lifetime to the view, so it is released when the view leaves the
        // window or is recycled.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
        setContent(UserPageLambdas.greenListLambda)
    }
}
