package com.renvalio.menu.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equality follows the wrapped function
internal class FunctionObserverAdapter(private val callback: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        callback(value)
    }

    override val functionDelegate: Function<*>
        get() = callback

    /**
     * Two wrappers around the same callback are equal, so removeObserver with a new wrapper finds
     * the registered one.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Matches equals, so hash lookups stay consistent.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

}
