package app.holder.coroutines

import app.holder.InstanceHolder

/** Runs [block] with the held instance; nothing when none is held. */
inline fun <T> InstanceHolder<T>.withInstance(block: (T) -> Unit) {
    instance?.let(block)
}
