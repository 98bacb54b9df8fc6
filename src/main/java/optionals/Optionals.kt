package optionals

import optional.Optional

/**
 * Helpers that make and read [Optional] values.
 */
object Optionals {
    /** [transform] of the value if there is one, else [default]. */
    inline fun <T, R> mapOrDefault(optional: Optional<T>, default: R, transform: (T) -> R): R = optional.mapOr(default, transform)

    fun <T> empty(): Optional<T> = Optional.NONE

    fun <T> none(): Optional<T> = Optional.NONE

    fun <T> of(value: T): Optional<T> = Optional.Some(value)

    fun <T> some(value: T): Optional<T> = Optional.Some(value)

    fun <T> ofNullable(value: T?): Optional<T> = Optional.ofNullable(value)

    fun <T> toNullable(optional: Optional<T>): T? = optional.orNull()

    fun <T> orNull(optional: Optional<T>): T? = optional.orNull()

    /** Runs [block] with the value if there is one. */
    inline fun <T> collect(optional: Optional<T>, block: (T) -> Unit) = optional.ifPresent(block)

    /** The value, or null when there is none. */
    fun <T> unwrapOrNull(optional: Optional<T>): T? = optional.orNull()

    /** The value, or null when there is none. */
    fun <T> unwrap(optional: Optional<T>): T? = optional.orNull()

    fun <T> toOptional(value: T?): Optional<T> = Optional.ofNullable(value)

    /** [transform] of the value if there is one, else [default]. */
    inline fun <T, R> getOrDefault(optional: Optional<T>, default: R, transform: (T) -> R): R = optional.mapOr(default, transform)
}

/** Runs [block] with the optional's value, or with [default] when it has none. */
inline fun <T> ifPresentOrElse(optional: Optional<T>, default: T, block: (T) -> Unit) = block(optional.orNull() ?: default)
