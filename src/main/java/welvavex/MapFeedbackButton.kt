/*
 * Draws a circular 48dp shadowed button with a warning-triangle icon on the order tracking map. It
 * shows only when the feedback button model marks it visible, and a tap passes the current Android
 * context to the model's action. A preview draws it visible with an action that does nothing.
 */
package welvavex

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.review.ui.OrderTrackingUiModel
import orders.R
import pie.R as PieR
import theme.HiPieTheme

@Composable
internal fun MapFeedbackButton(
    uiModel: OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel,
    modifier: Modifier = Modifier,
) {
    // Returning before the context is read means a hidden button emits nothing and takes no layout
    // space, so callers need no visibility check of their own.
    if (!uiModel.isVisible) return
    val context = LocalContext.current

    // The click lambda is remembered with the model and context as keys, so one instance is reused
    // across recompositions until either of them changes.
    IconButton(
        onClick =
            remember(uiModel, context) {
                { uiModel.action(context) }
            },
        modifier =
            modifier
                .size(48.dp)
                .shadow(elevation = 12.dp, shape = CircleShape)
                .background(
                    color = HiPieTheme.colors.buttonBackground,
                    shape = CircleShape,
                ),
        content = {
            Icon(
                painter = painterResource(id = PieR.drawable.ic_pie_alert_info_alert_triangle),
                tint = HiPieTheme.colors.iconDefault,
                contentDescription = stringResource(id = R.string.orders_report_issue_with_map),
                modifier = Modifier.size(24.dp),
            )
        },
    )
}

@Preview
@Composable
private fun MapFeedbackButtonPreview() {
    // With isVisible true the early return is skipped, and the remembered empty lambda makes taps
    // in the preview do nothing.
    MapFeedbackButton(
        uiModel =
            OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel(
                isVisible = true,
                action = remember<(Context) -> Unit> { {} },
            ),
    )
}
