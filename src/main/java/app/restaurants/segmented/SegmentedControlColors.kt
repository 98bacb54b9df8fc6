/*
 * Defines the color lookups a segmented control makes. Each method returns a Compose State picked
 * from the enabled flag, and icon and text colors also use selection. Marking it @Stable tells
 * Compose that implementations give consistent results for the same inputs.
 */
package app.restaurants.segmented

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

@Stable
interface SegmentedControlColors {
    @Composable
    fun thumbColor(enabled: Boolean): State<Color>

    @Composable
    fun iconColor(
        enabled: Boolean,
        isSelected: Boolean,
    ): State<Color>

    @Composable
    fun subtitleTextColor(enabled: Boolean): State<Color>

    @Composable
    fun trackColor(enabled: Boolean): State<Color>

    @Composable
    fun textColor(
        enabled: Boolean,
        isSelected: Boolean,
    ): State<Color>
}
