/*
 * Builds a Left from a failure, or a Right from a value.
 */
package either

fun <L> left(value: L): Either<L, Nothing> = Either.Left(value)

fun <R> orderMembershipsSuccessEither(value: R): Either<Nothing, R> = Either.Right(value)
