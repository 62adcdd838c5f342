/*
 * A Context property delegate that yields a flow of preference stores, one per user id carried by
 * userDrivenState. getValue builds that flow once per delegate and caches it. Each id the flow
 * receives is turned into a store: null gives the shared store from context.dataStore, and any
 * other id gives a store that is looked up in storesById or created under a mutex.
 */
package datastore

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (context: Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, Flow<DataStore<Preferences>>> {

    /**
     * Volatile so the unlocked read of cachedFlow sees a flow published inside the synchronized
     * block.
     */
    @Volatile
    private var cachedFlow: Flow<DataStore<Preferences>>? = null
    private val lock = Any()

    private val mutex = Mutex()
    override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): Flow<DataStore<Preferences>> {
        // Double-checked locking: the second check inside the lock stops two racing threads from
        // each building and caching a flow.
        return cachedFlow ?: synchronized(lock) {
            cachedFlow ?: run {
                Log.d("Property", "创建Flow")
                val flow = userDrivenState
                // The Context of the first call is captured here; later calls with another Context
                // get this same flow bound to the first one.
                val stateFlow = CachedStoreFlow(flow, thisRef)
                cachedFlow = stateFlow
                stateFlow
            }
        }
    }

    /**
     * A cold flow: each collection subscribes to the upstream state flow again, which delivers its
     * current id first.
     */
    private inner class CachedStoreFlow(
        private val upstream: Flow<Int?>,
        private val context: Context
    ) : Flow<DataStore<Preferences>> {

        override suspend fun collect(collector: FlowCollector<DataStore<Preferences>>) {
            // 将上游流的每个值传递给下面的内部收集器处理
            upstream.collect(CachedStoreCollector(collector, context))
        }

        private inner class CachedStoreCollector(
            private val collector: FlowCollector<DataStore<Preferences>>,
            private val context: Context
        ) : FlowCollector<Int?> {

            override suspend fun emit(value: Int?) {
                val store = if (value == null) {
                    context.dataStore
                } else {
                    // The mutex guards storesById, a plain mutable map, so two collectors given
                    // the same id cannot each create a store over the same file.
                    mutex.withLock {
                        storesById.getOrPut(value) {
                            Log.d("Property", "创建uid${value}的DataStore")
                            // With name "userDrivenSetting" and id 7, the file is
                            // "{userDrivenSetting}_7.preferences_pb"; the braces are kept
                            // literally.
                            PreferenceDataStoreFactory.create(
                                corruptionHandler = corruptionHandler,
                                migrations = produceMigrations(context),
                                scope = scope
                            ) { context.preferencesDataStoreFile("{${name}}_${value}") }
                        }
                    }
                }
                // A repeated id emits the cached instance, not a new store.
                collector.emit(store)
            }
        }
    }
}
