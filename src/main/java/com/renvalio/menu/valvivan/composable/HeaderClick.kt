package com.renvalio.menu.valvivan.composable

/**
 * Invokes the given callback.
 */
private suspend fun headerClick(onClick: () -> Unit) {
    // Calls onClick directly. It never suspends, although it can only be called from a coroutine.
    onClick()
}
