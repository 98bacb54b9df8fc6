/*
 * Is a lambda-backed Observer like FunctionObserver, which UpdateOfferNotificationsDelegate uses
 * as the menu source observer. Equality and hash follow the wrapped function.
 */
package com.renvalio.menu.viewmodel

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class OfferNotificationsObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(t: T) {
        function(t)
    }

    /**
     * Two wrappers are equal only when their delegate functions are equal, so each new lambda
     * makes a distinct observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
