package loadable

import optional.Optional

/** A value the screen builds in the background: empty (not loaded) until it is there. */
typealias Loadable<T> = Optional<T>
