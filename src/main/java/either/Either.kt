package either

import kotlin.coroutines.cancellation.CancellationException

/**
 * A result that is either a Left (the failure) or a Right (the value).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>() {
        /** The failure, under the name that the membership callers read. */
        val error: L get() = value
    }
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    // Other files name the two sides by these names.
    typealias MembershipsError<L> = Left<L>
    typealias MembershipsSuccess<R> = Right<R>
    typealias Failure<L> = Left<L>
    typealias Success<R> = Right<R>

    inline fun <T> fold(ifLeft: (L) -> T, ifRight: (R) -> T): T = when (this) {
        is Left -> ifLeft(value)
        is Right -> ifRight(value)
    }
}

fun <R> R.right(): Either<Nothing, R> = Either.Right(this)

inline fun <L, R, T> Either<L, R>.mapRight(transform: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(transform(value))
}

/**
 * Runs block and catches what it throws as a Left. A cancellation is rethrown, so that a
 * cancelled coroutine stays cancelled.
 */
inline fun <R> runCatching(block: () -> R): Either<Throwable, R> =
    try {
        Either.Right(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Either.Left(e)
    }
