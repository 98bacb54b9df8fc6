/*
 * Shows a full-width loading state: a box painted with the given background colour, with an
 * extra-large spinner in the brand colour style centred inside it.
 */
package notificationprefs.ui.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privomex.pie2.components.ColorStyle
import com.privomex.pie2.components.ComponentSize
import com.privomex.pie2.components.PieSpinner
import theme.ThemeValues

@Composable
fun LoadingContent(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ThemeValues.colors.background,
) {
    // The caller's modifier comes first, so callers can add height; without one, the box wraps the
    // spinner's own height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        PieSpinner(
            ComponentSize.ExtraLarge,
            ColorStyle.Brand
        )
    }
}
