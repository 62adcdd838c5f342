/*
 * Hosts the relation screen in Compose under a fixed density. It declares a FocusListViewModel
 * whose store, factory and extras all come from this activity.
 */
package com.quavovo.solrivo.function.user_page.relation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import com.km.core.base.BasicActivity
import app.media.ui.ProvideFixedDensity
import app.userfocus.FocusListViewModel

class RelationActivity : BasicActivity() {

    /**
     * ViewModelLazy calls the three getters only on first access, so the store and factory are
     * read from the activity at that time.
     */
    private val viewModel: FocusListViewModel by ViewModelLazy(
        FocusListViewModel::class,
        ViewModelStoreGetter(this),
        ViewModelFactoryGetter(this),
        CreationExtrasGetter(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {

            ProvideFixedDensity {
                RelationScreen(this@RelationActivity).render()
            }
        }
    }
}
