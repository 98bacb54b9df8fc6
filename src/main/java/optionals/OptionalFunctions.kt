package optionals

import optional.Optional

/** An empty [Optional]. */
fun <T> none(): Optional<T> = Optional.empty()

/** The value, or null when there is none. */
fun <T> Optional<T>.unwrap(): T? = orNull()

/** The value passed through [transform], or empty when there is none. */
inline fun <T, R> Optional<T>.optionalMap(transform: (T) -> R): Optional<R> = map(transform)

/** The value passed through [transform], or [default] when there is none. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
inline fun <T, R> Optional<T>.mapOr(default: R, transform: (T) -> R): R = fold({ default }, transform)
