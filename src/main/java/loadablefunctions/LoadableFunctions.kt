package loadablefunctions

import loadable.Loadable
import optional.Optional

/** A value not built yet. */
fun <T> notLoaded(): Loadable<T> = Optional.NONE

/** A built [value]. */
fun <T> loaded(value: T): Loadable<T> = Optional.Some(value)

/** Whether the value is not built yet. */
fun <T> Loadable<T>.isNotLoaded(): Boolean = isEmpty()

/** The built value turned by [transform]; still not loaded when it isn't. */
inline fun <T, R> Loadable<T>.map(transform: (T) -> R): Loadable<R> = flatMap { loaded(transform(it)) }
