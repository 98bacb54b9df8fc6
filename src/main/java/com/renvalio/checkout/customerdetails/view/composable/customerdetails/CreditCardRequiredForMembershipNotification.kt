/*
 * Shows a warning notification with a string resource filled in from bradNameFormatter, tagged so
 * UI tests can find it.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie.components.NotificationVariant
import com.privomex.pie.components.PieNotification
import com.privomex.pie2.utils.TextSequence
import payments.R

@Composable
fun CreditCardRequiredForMembershipNotification(
    bradNameFormatter: String,
    modifier: Modifier = Modifier
) {
    // The resource takes bradNameFormatter for both of its format arguments.
    val textSequence = TextSequence(
        text = stringResource(
            R.string.payment_options_jet_plus_subscription_card_required_payment_method_update_notification,
            bradNameFormatter,
            bradNameFormatter
        )
    )
    PieNotification(
        text = textSequence.toString(),
        variant = NotificationVariant.Warning,
        modifier = modifier.testTag("jet_plus_card_required_notification_tag"),
    )
}
