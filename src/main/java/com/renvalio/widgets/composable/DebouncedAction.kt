package com.renvalio.widgets.composable

/**
 * The disclaimer link callbacks, each already debounced.
 */
internal data class DebouncedAction(
    val termsAndConditions: () -> Unit,
    val privacyPolicy: () -> Unit,
)
