/*
 * Turns a Boolean Compose state into a flow and passes each value to FlagCollector, which resets
 * the tab flag to false whenever true arrives.
 */
package com.km.core.function.relationship.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow

 /**
  * 收集标志位
  */
 internal suspend fun CollectFlagEffect(
     flagState: State<Boolean>,
     tabState: MutableState<Boolean>
 ) {
     val flow = snapshotFlow { readFlag(flagState) }
     // collect does not return by itself, so this effect keeps running until its coroutine is
     // cancelled.
     flow.collect(FlagCollector(tabState))
 }

 /**
  * 读取标志值
  */
 private fun readFlag(flagState: State<Boolean>): Boolean = flagState.value
