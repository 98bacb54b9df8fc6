package uievents

import androidx.lifecycle.Observer

/** Observes the menu's UI state for a screen that has nothing of it to show. */
class OnUIEventHandler<T> : Observer<T> {
    override fun onChanged(value: T) = Unit
}
