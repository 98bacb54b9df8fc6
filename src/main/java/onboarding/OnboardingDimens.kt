/*
 * Shared dp spacing and width limits for onboarding layouts.
 */
package onboarding

import androidx.compose.ui.unit.dp

val contentPadding = 12.dp
val maxWidth = 600.dp
val buttonBottomPadding = 24.dp
