/*
 * Persists the last login's phone and region ID, plus a most-recent-first list of phones, in a
 * Preferences DataStore obtained lazily from the app context. Writes go through edit, and each
 * getter returns only the first value the data flow emits.
 */
package app.account

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.context.AppContextHolder
import datastore.getDataStore2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

object LoginPrefs {
    private val phoneKey by lazy { stringPreferencesKey("上次登陆手机号") }
    private val regionIdKey by lazy { stringPreferencesKey("上次登陆地区的ID") }
    private val recentListKey by lazy { stringPreferencesKey("已登录UI列表") }
    
    /**
     * Created on first use, so AppContextHolder must already hold a context by then.
     */
    private val dataStore by lazy { createDataStore() }
    
    private fun createDataStore(): DataStore<Preferences> {
        return AppContextHolder.getContext().getDataStore2()
    }
    
    suspend fun saveLastLogin(phone: String, regionId: String) {
        dataStore.edit { 
            it[phoneKey] = phone
            it[regionIdKey] = regionId
        }
    }
    
    /**
     * Keeps at most five phones, newest first; e.g. a,b,c,d,e plus f gives f,a,b,c,d, and
     * re-adding c moves it to the front.
     */
    suspend fun addRecentLogin(phone: String) {
        dataStore.edit { prefs ->
            val current = mutableListOf<String>().apply {
                prefs[recentListKey]?.split(",")?.let { addAll(it) }
            }
            
            if (current.size >= 5) {
                current.removeAt(current.lastIndex)
            }
            
            current.remove(phone)
            current.add(0, phone)
            
            prefs[recentListKey] = current.joinToString(",")
        }
    }
    
    suspend fun getLastPhone(): String? {
        return dataStore.data.map { it[phoneKey] }.first()
    }
    
    suspend fun getLastRegionId(): String? {
        return dataStore.data.map { it[regionIdKey] }.first()
    }
    
    suspend fun getRecentLogins(): List<String> {
        // The list is stored as one comma-joined string, so an absent key yields an empty list.
        return dataStore.data.map { 
            it[recentListKey]?.split(",") ?: emptyList()
        }.first()
    }
}
