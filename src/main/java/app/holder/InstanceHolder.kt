package app.holder

/** Holds an instance that may not exist yet (null until then). */
interface InstanceHolder<T> {
    val instance: T?
}
