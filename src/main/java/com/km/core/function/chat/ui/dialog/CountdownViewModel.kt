/*
 * Keeps a Compose-observable integer, seeded from saved state or 0 when nothing is stored. From
 * construction onward, it counts down by one each second in viewModelScope.
 */
package com.km.core.function.chat.ui.dialog

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CountdownViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    var countdown by mutableIntStateOf(savedStateHandle[""] ?: 0)

    init {
        // Decrements once per second until the value drops below zero.
        viewModelScope.launch {
            // Starting from 2, the value goes 1, 0, -1 and the loop exits at -1; a start of 0
            // still waits one second before reaching -1.
            while (countdown >= 0) { delay(1000L);countdown -= 1 }
        }
    }

    companion object
}
