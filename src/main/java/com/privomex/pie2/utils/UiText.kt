package com.privomex.pie2.utils

/** A text for a component to show. */
data class UiText(val text: String)
