package com.quavovo.solrivo.function.user_page.relation

import androidx.compose.runtime.Composable
import app.userfocus.FocusPage

class RelationScreen(private val activity: RelationActivity) {
    companion object {
        /**
         * Finishing the activity is this screen's only exit; it keeps no state of its own.
         */
        private fun closeScreen(activity: RelationActivity) {
            activity.finish()
        }
    }

    /**
     * Shows the focus page; its back action closes the activity.
     */
    @Composable
    fun render() {

        FocusPage.FocusScreen(
            backAction = { closeScreen(activity) }
        )
    }
}
