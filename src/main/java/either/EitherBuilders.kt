package either

fun <E> error(value: E): Either<E, Nothing> = Either.MembershipsError(value)

fun <V> success(value: V): Either<Nothing, V> = Either.MembershipsSuccess(value)
