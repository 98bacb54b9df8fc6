package either

/** A successful result holding [value], beside [left]. */
fun <R> right(value: R): Either<Nothing, R> = Either.Right(value)
