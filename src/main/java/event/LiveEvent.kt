package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Live data for one-off events: each posted value reaches the observers once, and an observer that
 * starts observing later does not get it again.
 */
class LiveEvent<T> : MutableLiveData<T>() {

    private var version = 0

    /** Posts [value] from any thread; it reaches the observers on the main thread. */
    fun post(value: T) = postValue(value)

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var delivered = version
        super.observe(owner) { value ->
            if (delivered != version) {
                delivered = version
                observer.onChanged(value)
            }
        }
    }
}
