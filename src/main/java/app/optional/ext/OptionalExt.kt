package app.optional.ext

import optional.Optional

/** An absent value. */
fun <T> emptyOptional(): Optional<T> = Optional.NONE

/** This value, present. */
fun <T> T.toOptional(): Optional<T> = Optional.Some(this)

/** True when a value is present. */
val <T> Optional<T>.isPresent: Boolean get() = this is Optional.Some

/** The optional that [transform] reads from the value; absent when there is no value. */
inline fun <T, R> Optional<T>.mapTo(transform: (T) -> Optional<R>): Optional<R> = flatMap(transform)

/** The value turned by [transform], or [default] when there is none. */
inline fun <T, R> Optional<T>.mapOrElse(default: R, transform: (T) -> R): R = mapOr(default, transform)
