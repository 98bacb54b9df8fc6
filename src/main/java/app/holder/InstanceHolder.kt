package app.holder

import optional.Optional

/** An instance the screen may hold: empty until (and unless) it is built. */
typealias InstanceHolder<T> = Optional<T>
