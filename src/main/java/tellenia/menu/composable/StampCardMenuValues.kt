/*
 * Shared dimensions and stamp card icon references for the menu composables; the info widget reads
 * both sizes.
 */
package tellenia.menu.composable

import androidx.compose.ui.unit.dp
import icon.DrawableResources

val stampCardHeight = 386.dp
val stampCardPadding = 24.dp
val stampCardIcon = DrawableResources.ic_pie_stampcard_stampcard
val stampCardFilledIcon = DrawableResources.ic_pie_stampcard_stampcard_filled
