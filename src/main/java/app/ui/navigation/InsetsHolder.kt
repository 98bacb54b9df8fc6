/*
 * Wraps a single Compose WindowInsets value in an ordinary class instance.
 */
package app.ui.navigation

import androidx.compose.foundation.layout.WindowInsets

class InsetsHolder(val insets: WindowInsets)
