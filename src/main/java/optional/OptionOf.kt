package optional

/** The value of [value] turned by [transform], or [default] when it has none. */
inline fun <T, R> optionOf(value: Optional<T>, default: R, transform: (T) -> R): R = value.mapOr(default, transform)
