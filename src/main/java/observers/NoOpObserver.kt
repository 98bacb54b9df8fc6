package observers

import androidx.lifecycle.Observer

/** An observer that does nothing with the values: it only keeps a LiveData active while observed. */
class NoOpObserver<T> : Observer<T> {
    override fun onChanged(value: T) = Unit
}
