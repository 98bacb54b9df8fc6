package app.theme

import androidx.compose.ui.unit.Dp

/**
 * Plain class, so two instances wrapping the same Dp are not equal.
 */
class Dimension(val value: Dp)
