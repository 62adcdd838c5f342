/*
 * Collects the live view model's text flow into a TextCollector.
 */
package com.km.live.ui.room

class TextObserver(private val fragment: LiveHostFragment) {

    suspend operator fun invoke() {
        fragment.getLiveViewModel().getTextFlow().collect(TextCollector(fragment))
    }
}
