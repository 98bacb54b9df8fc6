package account

/** The tag of a class's log lines: its simple name. */
internal fun Any.tag(): String = javaClass.simpleName
