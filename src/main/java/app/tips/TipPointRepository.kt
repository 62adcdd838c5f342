package app.tips

import app.net.api.showError
import app.resultext.isSuccess
import app.context.AppContextHolder
import datastore.getUserDrivenDataStores
import datastore.keyFlow
import datastore.readKeyOrNull
import datastore.withDataStore

/**
 * Reads and writes go through the user-driven data stores; the server's visit value is compared
 * with the last stored one.
 */
object TipPointRepository {

    private val visitTypes = listOf("visit")

    private val dataStore: fw.f_2<g5.f_2<j5.d_2>> by lazy { createDataStore() }
    private val api = TipPointApi.TipPointApiHolder.api

    private val lastVisitTimeKey = j5.f_2.d("tip_point_visit_last_time")
    private val showVisitKey = j5.f_2.a("tip_point_show_visit")

    val showTipFlow: fw.f_2<Boolean> by lazy {
        createShowTipFlow()
    }

    private fun createDataStore(): fw.f_2<g5.f_2<j5.d_2>> {
        return getUserDrivenDataStores(AppContextHolder.getContext())
    }

    private fun createShowTipFlow(): fw.f_2<Boolean> {
        return dataStore.keyFlow(showVisitKey)
    }

    suspend fun syncTipPoint(showDialog: Boolean) {
        // With a single entry this sends "visit"; more entries would be comma-separated.
        val response = api.fetchTipPointData(visitTypes.joinToString(",") { it })
        // On failure the error is shown and stored state stays as it was.
        if (!response.isSuccess()) {
            response.showError()
            return
        }
        // A response without data leaves stored state unchanged.
        val data = response.value.data ?: return
        val lastVisitTime = readLastVisitTime()
        val currentVisitTime = data.visit
        // Only update the stored state when the server reports a newer visit value
        if (currentVisitTime > lastVisitTime) {
            dataStore.withDataStore {
                if (showDialog) {
                    i(lastVisitTimeKey, currentVisitTime)
                } else {
                    i(showVisitKey, true)
                }
            }
        }
    }

    suspend fun hideTipPoint() {
        dataStore.withDataStore { i(showVisitKey, false) }
    }

    /**
     * Returns 0 when nothing is stored, so any positive server value counts as newer.
     */
    suspend fun readLastVisitTime(): Int {
        return dataStore.readKeyOrNull(lastVisitTimeKey) ?: 0
    }
}
