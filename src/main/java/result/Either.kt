package result

/** The outcome of a membership call: its data, or its error. */
sealed class Either<out T, out E> {
    data class MembershipsSuccess<out T>(val data: T) : Either<T, Nothing>()
    data class MembershipsError<out E>(val error: E) : Either<Nothing, E>()
}
