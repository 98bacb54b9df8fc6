package app.di

/** Hands out a service when it is asked for; null when it cannot be made. */
fun interface ServiceProvider<T> {
    fun get(): T?
}
