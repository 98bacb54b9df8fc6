package com.privomex.plus.membership.management.screen.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the management screen's content is drawn as its loading skeleton. */
val LocalShowSkeleton = staticCompositionLocalOf { false }

internal fun MutableState<Boolean>.isDialogVisible(): Boolean = value

internal fun MutableState<Boolean>.setDialogVisible(visible: Boolean) {
    value = visible
}
