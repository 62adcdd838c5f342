/*
 * Keeps tip-point state in a per-user preferences DataStore. syncTipPoint fetches the server visit
 * value and, when it exceeds the stored one, either records it or raises the show flag;
 * hideTipPoint clears the flag and showTipFlow exposes it. Store access goes through a lazily
 * created DataStore flow.
 */
package app.tips

import app.net.api.showError
import call.result.Result2
import app.context.AppContextHolder
import datastore.getUserDrivenDataStores
import datastore.key
import datastore.readKeyOrNull
import datastore.withDataStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow

object TipPointRepository {

    private val visitTypes = listOf("visit")

    private val dataStore: Flow<DataStore<Preferences>> by lazy { createDataStore() }
    private val api = TipPointApi.TipPointApiHolder.api

    private val lastVisitTimeKey = intPreferencesKey("tip_point_visit_last_time")
    private val showVisitKey = booleanPreferencesKey("tip_point_show_visit")

    val showTipFlow: Flow<Boolean?> by lazy {
        createShowTipFlow()
    }

    private fun createDataStore(): Flow<DataStore<Preferences>> {
        return getUserDrivenDataStores(AppContextHolder.getContext())
    }

    private fun createShowTipFlow(): Flow<Boolean?> {
        return dataStore.key(showVisitKey)
    }

    suspend fun syncTipPoint(showDialog: Boolean) {
        // With the single entry the type query is just "visit".
        val response = api.fetchTipPointData(visitTypes.joinToString(",") { it })
        if (response !is Result2.Success) {
            response.showError()
            return
        }
        // A successful response without data ends the sync with no store change.
        val data = response.body.data ?: return
        val lastVisitTime = readLastVisitTime()
        val currentVisitTime = data.visit
        // Only update the stored state when the server reports a newer visit value
        if (currentVisitTime > lastVisitTime) {
            dataStore.withDataStore {
                // With showDialog the value is recorded and the flag is left alone. Otherwise only
                // the flag is set and the stored value stays, so a later sync sees the same value
                // as newer again. Example: stored 0, server 5, showDialog false sets the flag and
                // keeps 0.
                if (showDialog) {
                    it[lastVisitTimeKey] = currentVisitTime
                } else {
                    it[showVisitKey] = true
                }
            }
        }
    }

    suspend fun hideTipPoint() {
        dataStore.withDataStore { it[showVisitKey] = false }
    }

    suspend fun readLastVisitTime(): Int {
        // An absent key reads as 0, so any positive server value counts as newer.
        return dataStore.readKeyOrNull(lastVisitTimeKey) ?: 0
    }
}
