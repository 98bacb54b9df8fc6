package app.either

import either.Either

/** A failed result (the memberships callers' name for [Either.Left]). */
fun <L> L.toMembershipsError(): Either<L, Nothing> = Either.Left(this)

/** A successful result (the memberships callers' name for [Either.Right]). */
fun <R> R.toMembershipsSuccess(): Either<Nothing, R> = Either.Right(this)
