package com.renvalio.menu.valvivan.composable

/**
 * Invokes the given callback.
 */
private suspend fun headerSecondClick(onClick: () -> Unit) {
    // Calls onClick directly. It never suspends, although it can only be called from a coroutine.
    onClick()
}
