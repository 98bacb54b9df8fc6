package com.privomex.ui.compose.legacy

/**
 * A link in a dialog's body: the text [name] that is made clickable, and what a tap on it runs.
 */
data class SearchDistrict(
    val name: String,
    val onClick: () -> Unit,
)
