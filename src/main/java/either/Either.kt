package either

/**
 * A result that is either an error value or a success value.
 */
sealed class Either<out E, out V> {
    data class MembershipsError<out E>(val value: E) : Either<E, Nothing>()

    data class MembershipsSuccess<out V>(val value: V) : Either<Nothing, V>()
}
