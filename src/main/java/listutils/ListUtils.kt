package listutils

/** Maps each element of a list in order. */
inline fun <T, R> Iterable<T>.mapList(transform: (T) -> R): List<R> = map(transform)
