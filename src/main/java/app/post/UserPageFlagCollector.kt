/*
 * Forwards each Boolean the collected flow emits, through onFlag, into the view model's
 * winkSelected property.
 */
package app.post

import com.quavovo.solrivo.function.user_page.UserPageViewModel
import kotlinx.coroutines.flow.FlowCollector

class UserPageFlagCollector(private val model: UserPageViewModel) : FlowCollector<Boolean> {
    suspend fun onFlag(flag: Boolean) {
        model.winkSelected = flag
    }

    override suspend fun emit(value: Boolean) {
        onFlag(value)
    }
}
