package options

import optional.Optional

// Making and reading optional values, as the API mappers call them.

fun <T> optionOf(value: T?): Optional<T> = Optional.ofNullable(value)

fun <T> some(value: T): Optional<T> = Optional.Some(value)

fun <T> none(): Optional<T> = Optional.NONE

inline fun <T, R> Optional<T>.map(transform: (T) -> R): Optional<R> = flatMap { Optional.Some(transform(it)) }

inline fun <T, R> Optional<T>.mapOr(default: R, transform: (T) -> R): R = fold({ default }, transform)
