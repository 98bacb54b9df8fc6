/*
 * Wraps a MutableSharedFlow so that, of the values passed to emit, only the first in each window
 * is delivered. The window lasts debounceTime milliseconds, 2000 by default. Values that arrive
 * during a window are dropped and logged, not queued.
 */
package com.privomex.singleactivity.ui

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import logging.log

// The instance itself serves as the log tag.
internal class DebouncedSharedFlow<T>(
    private val scope: CoroutineScope,
    private val debounceTime: Long = 2000,
) : () -> String by { "DebouncedSharedFlow" } {

    // No replay or buffer is set, so a value emitted while nothing collects is lost.
    private val flow = MutableSharedFlow<T>()
    private val canEmit = AtomicBoolean(true)

    fun asSharedFlow(): SharedFlow<T> = flow

    fun emit(value: T) {
        scope.launch {
            // compareAndSet lets only one concurrent launch claim the window. Example: calls at 0
            // ms and 500 ms deliver only the first, and a call at 2100 ms is delivered again if
            // the first delivery did not suspend.
            if (canEmit.compareAndSet(true, false)) {
                flow.emit(value)
                delay(debounceTime)
                canEmit.set(true)
            } else log(this@DebouncedSharedFlow) { "debounced" }
        }
    }
}
