/*
 * Shows an informational notification with a bank icon about the open-banking redirection, padded
 * by the caller's values plus the theme's vertical component spacing and tagged for UI tests;
 * rendering is delegated to PaymentsNotification.
 */
package payments.notifications

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.ActionIcon
import com.privomex.pie.components.IconDescriptor
import com.privomex.pie.components.NotificationVariant
import icon.DrawableResources
import strings.StringResources
import app.theme.AppTheme

@Composable
internal fun OpenBankingRedirectionNotification(paddingValues: PaddingValues, modifier: Modifier = Modifier) {
  PaymentsNotification(
    text = stringResource(StringResources.payment_options_open_banking_redirection_notification),
    variant = NotificationVariant.Info,
    icon = ActionIcon.CustomIcon(
      IconDescriptor.DecorativeIcon(
        DrawableResources.ic_pie_pay_instant_bank
      )),
    modifier = modifier
      .padding(paddingValues)
      .padding(vertical = AppTheme.spacing.component.vertical)
      .testTag(
        "open_banking_redirection_notification_tag")
  )
}
