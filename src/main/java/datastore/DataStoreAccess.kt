@file:JvmName("DataStoreKt")

package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The per-user settings stores: switches with the logged-in user (see [userDrivenState]). */
fun Context.getUserDrivenDataStores(): Flow<DataStore<Preferences>> = userDrivenDataStore

@JvmName("userDrivenDataStoresOf")
fun getUserDrivenDataStores(context: Context): Flow<DataStore<Preferences>> = context.userDrivenDataStore

/** The app-wide "settings" store. */
fun Context.getDataStore2(): DataStore<Preferences> = dataStore

@JvmName("dataStoreOf")
fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore

/** Id of the user whose store is in use, null before a user is set. */
fun getUserDrivenFlow(): StateFlow<Int?> = userDrivenFlow

/** The current value of [key] in the current store, or null when absent or unreadable. */
suspend fun <T> Flow<DataStore<Preferences>>.readKeyOrNull(key: Preferences.Key<T>): T? = keyOrNull(key)
