/*
 * Tells whether a Configuration orientation value is landscape, and provides an Observer adapter
 * that wraps a plain function.
 */
package com.renvalio.menu.ui

import android.content.res.Configuration
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

object OrientationUtils {

    fun isLandscape(orientation: Int): Boolean {
        return checkLandscape(orientation)
    }

    // Observer backed by a function; equality follows the wrapped function
    internal class ObserverAdapter(private val function: (Any?) -> Unit): Observer<Any?>, FunctionAdapter {

        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Any Observer that is also a FunctionAdapter compares by its wrapped function, so two
         * adapters around one function are equal and hash alike.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                functionDelegate == other.functionDelegate
            } else {
                false
            }
        }

        override fun hashCode(): Int = functionDelegate.hashCode()

    }

    private fun checkLandscape(orientation: Int): Boolean {
        // Every value except ORIENTATION_LANDSCAPE returns false.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
