package actions

/** The action of a control that does nothing when used. */
fun emptyAction(): () -> Unit = {}
