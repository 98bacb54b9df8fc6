/*
 * Adapts a plain function into a lifecycle Observer, so each value passed to onChanged goes
 * straight to that function. Equality and hash code come from the wrapped function, so two
 * adapters around the same function count as the same observer.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(
    private val function: (T?) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }
}
