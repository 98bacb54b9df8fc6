/*
 * Wraps a plain function as an Observer whose equality and hash come from the wrapped function, so
 * two wrappers around the same function instance count as one observer.
 */
package com.privomex.dataconsent.ui.consentcomposable

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T > (private val function: (T) -> Unit)
    :Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter compares by its delegate, not only another
        // FunctionObserver.
        if (
            other !is Observer<*> || other !is FunctionAdapter
        ) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(arg: T) {
        function(arg)
    }
}
