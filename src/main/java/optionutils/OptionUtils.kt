package optionutils

import optional.Optional

// Short forms of the optional value for the search view model.

/** An absent value. */
fun <T> emptyOptional(): Optional<T> = Optional.NONE

/** A present value. */
fun <T> optionalOf(value: T): Optional<T> = Optional.Some(value)

/** The value, or [default] when absent. */
fun <T> Optional<T>.orElse(default: T): T = orNull() ?: default

/** Makes optional values. */
object OptionalFactory {
    fun <T> empty(): Optional<T> = Optional.NONE

    fun <T> of(value: T): Optional<T> = Optional.Some(value)
}
