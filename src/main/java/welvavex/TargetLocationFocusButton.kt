/*
 * Draws the circular recenter button for the map, whose colors and enabled state follow the
 * focused flag. When focused is true it uses the active icon tint and the normal background and
 * accepts taps. Otherwise it shows the inactive colors and is disabled. A change of focused to
 * true calls the model's clickedPostAction through an effect, and each tap calls the caller's
 * onClick and then the model's enabledPostAction.
 */
package welvavex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.review.ui.OrderTrackingUiModel
import pie.R as PieR
import theme.HiPieTheme

@Composable
internal fun TargetLocationFocusButton(
    focused: Boolean,
    uiModel: OrderTrackingUiModel.WelvaVexUiModel.RecenterButtonUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // Both colors are declared without initializers and assigned exactly once in the if/else
    // below, and the compiler checks that both branches set them.
    val targetLocationTint: Color
    val targetLocationBackgroundColor: Color
    // This runs as an effect keyed on focused, so it fires once per change of state,
    // not on every recomposition while focused is true.
    LaunchedEffect(focused) {
        // The effect also runs on first composition, so a button first drawn with focused true
        // calls clickedPostAction once at entry.
        if (focused) {
            uiModel.clickedPostAction()
        }
    }
    if (focused) {
        targetLocationTint = HiPieTheme.colors.iconActive
        targetLocationBackgroundColor = HiPieTheme.colors.buttonBackground
    } else {
        targetLocationTint = HiPieTheme.colors.iconDefault
        targetLocationBackgroundColor = HiPieTheme.colors.buttonBackgroundInactive
    }

    IconButton(
        modifier =
            modifier
                .size(48.dp)
                .shadow(elevation = 12.dp, shape = CircleShape)
                .background(color = targetLocationBackgroundColor, shape = CircleShape),
        enabled = focused,
        onClick =
            remember(onClick, uiModel) {
                {
                    // onClick runs before enabledPostAction. Because onClick and the model are
                    // remember keys, a new value of either replaces the cached lambda, so the
                    // latest callbacks are the ones called.
                    onClick()
                    uiModel.enabledPostAction()
                }
            },
        content = {
            Icon(
                painter = painterResource(id = PieR.drawable.ic_pie_location_location_target),
                contentDescription = null,
                tint = targetLocationTint,
                modifier = Modifier.size(24.dp),
            )
        },
    )
}
