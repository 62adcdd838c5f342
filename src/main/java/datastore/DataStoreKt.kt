/*
 * Holds the shared state behind the user-driven stores: a fixed "settings" store, the current user
 * id as a state flow, and the map from id to opened store that the delegate fills.
 * Context.userDrivenDataStore follows userDrivenState, so changing the id moves its collectors to
 * another store.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.properties.ReadOnlyProperty

private val dataStoreDelegate =
    preferencesDataStore(name = "settings")

private val userDrivenDelegate =
    createDataStoreDelegate(name = "userDrivenSetting")

/**
 * Keyed by user id; the delegate reads and writes it only while holding its mutex.
 */
internal val storesById = mutableMapOf<Int, DataStore<Preferences>>()

/**
 * The initial null makes collectors start on the shared settings store.
 */
val userDrivenState = MutableStateFlow<Int?>(null)
val userDrivenFlow = userDrivenState.asStateFlow()

val Context.dataStore: DataStore<Preferences> by dataStoreDelegate
val Context.userDrivenDataStore: Flow<DataStore<Preferences>> by userDrivenDelegate

/**
 * Each call without a scope gets its own IO scope; SupervisorJob keeps one failed child from
 * cancelling its siblings.
 */
fun createDataStoreDelegate(
    name: String,
    corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
    produceMigrations: (context: Context) -> List<DataMigration<Preferences>> = { emptyList() },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, Flow<DataStore<Preferences>>> =
    DataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
