/*
 * Shows a warning notification with an alert-triangle icon saying a card is required for the
 * JetPlus subscription, and delegates rendering to PaymentsNotification.
 */
package payments.notifications

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ActionIcon
import com.privomex.pie.components.IconDescriptor
import com.privomex.pie.components.NotificationVariant
import icon.DrawableResources
import strings.StringResources

@Composable
internal fun JetPlusCardRequiredNotification(formatter: String, modifier: Modifier = Modifier) {
  // The formatter string fills the placeholder in the localized message, and the test tag is
  // chained onto the caller's modifier rather than replacing it.
  PaymentsNotification(
    text = stringResource(StringResources.payment_options_jet_plus_subscription_card_required_notification,
                 formatter),
    variant = NotificationVariant.Warning,
    icon = ActionIcon.CustomIcon(IconDescriptor.DecorativeIcon(DrawableResources.ic_pie_alert_info_alert_triangle)),
    modifier = modifier.testTag("jet_plus_card_required_notification_tag")
  )
}
