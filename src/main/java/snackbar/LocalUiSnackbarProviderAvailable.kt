package snackbar

import androidx.compose.runtime.staticCompositionLocalOf

/** True where a screen's host shows snackbars for it. */
val LocalUiSnackbarProviderAvailable = staticCompositionLocalOf { false }
