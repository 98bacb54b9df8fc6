package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** The latest values of this, [second] and [third], each time one of them changes once all three hold a value. */
fun <A, B, C> LiveData<A>.combine(second: LiveData<B>, third: LiveData<C>): LiveData<Triple<A, B, C>> =
    MediatorLiveData<Triple<A, B, C>>().also { result ->
        val update = Observer<Any?> {
            val a = value
            val b = second.value
            val c = third.value
            if (a != null && b != null && c != null) result.value = Triple(a, b, c)
        }
        result.addSource(this, update)
        result.addSource(second, update)
        result.addSource(third, update)
    }
