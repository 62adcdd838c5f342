/*
 * Extensions that read or edit whichever store a flow of stores offers. key switches to each new
 * store and emits one key's values, with KeyedFlow and KeyedCollector pulling the key out of every
 * Preferences snapshot; keyOrNull takes the first such value and withDataStore edits the first
 * store.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest

// ==========================================
// 1. 扩展函数：用于简化编辑 DataStore
// ==========================================
suspend fun Flow<DataStore<Preferences>>.withDataStore(block: suspend (MutablePreferences) -> Unit): Preferences? {
    // Returns null without editing if the flow ends empty; otherwise returns the preferences as
    // they stand after block ran.
    return (firstOrNull() ?: return null).edit(block)
}

// ==========================================
// 2. 内部结构：构建基于类型的流 (Keyed Flow)
// ==========================================

// 将 Preferences 流包装为 T 类型的专用流
internal class KeyedFlow<T>(
    private val data: Flow<Preferences>,
    private val key: Preferences.Key<T>
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        data.collect(KeyedCollector(collector, key))
    }
}

// KeyedFlow 对应的收集器
private class KeyedCollector<T>(
    private val collector: FlowCollector<T?>,
    private val key: Preferences.Key<T>
) : FlowCollector<Preferences> {
    /**
     * An absent key is emitted as null, so downstream cannot tell a missing key from a null value.
     */
    override suspend fun emit(value: Preferences) {
        // 从 Preferences 中读取 key 对应的值
        collector.emit(value[key])
    }
}

// ==========================================
// 3. 高阶扩展函数：自动桥接 Flow<DataStore> 到 Flow<T?>
// ==========================================

/**
 * 将 Flow<DataStore<Preferences>> 转化为特定类型的 Flow<T?>
 * 内部使用 transformLatest 监听 DataStore 的切换
 */
fun <T> Flow<DataStore<Preferences>>.key(key: Preferences.Key<T>): Flow<T?> =
    transformLatest { switchedDataStore ->
        // 每次切换到新的 DataStore，都创建一个新的 KeyedFlow，并将其所有元素向下游发射
        emitAll(KeyedFlow(switchedDataStore.data, key))
    }

/**
 * 非侵入式获取：如果成功返回值 T，如果读取异常则返回 null
 */
suspend fun <T> Flow<DataStore<Preferences>>.keyOrNull(key: Preferences.Key<T>): T? =
    try {
        // 直接利用我们上面构建的高阶流取第一个值
        key(key).first()
    } catch (e: Exception) {
        // A read failure and a flow that ends empty, where first throws NoSuchElementException,
        // both end here as null.
        null
    }
