package functional

import either.Either

/** This value as an Either's success side; null for a null value. */
fun <T : Any> T?.membershipsSuccessOrNull(): Either<Nothing, T>? = this?.let { Either.Right(it) }

/** This value as an Either's error side. */
fun <L> L.membershipsError(): Either<L, Nothing> = Either.Left(this)
