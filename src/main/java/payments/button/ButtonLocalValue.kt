package payments.button

/**
 * Whether the pay buttons' content keeps Material's minimum touch size: it does not, since each
 * button size has its own minimum width and height (JetButtonDefaults).
 */
fun buttonLocalValue(): Boolean = false
