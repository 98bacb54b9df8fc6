package yp

import androidx.compose.runtime.Composable

/**
 * A destination's request for how its host lays it out. The main screen has no per-destination
 * layout, so nothing reads it.
 */
@Composable
fun ApplyScreenConfig(mode: ScreenConfig.Mode) {
}
