package functional

/** The search code's optional value, named here by the files that import it from this package. */
typealias Optional<T> = optional.Optional<T>
