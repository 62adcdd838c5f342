/*
 * Reacts to a tapped relation entry by logging an "open_relation" event and then opening that
 * user's page.
 */
package com.km.core.function.relationship.ui

import android.content.Context
import com.km.core.model.RelationUserItemBean
import app.report.SensorsTracker
import app.navigation.openUserPageDefaults

internal class BrotherItemClickHandler(private val context: Context) : (RelationUserItemBean) -> Unit {
    override fun invoke(info: RelationUserItemBean) {
        // Entries where isNotSet() returns true, or whose user is null, do nothing at all.
        if (!info.isNotSet()) {
            info.user?.let {
                SensorsTracker.trackEventPairs("open_relation", "toUid" to it.uid)
                context.openUserPageDefaults(uid = it.uid)
            }
        }
    }
}
