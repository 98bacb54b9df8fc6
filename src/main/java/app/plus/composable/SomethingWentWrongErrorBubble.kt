/*
 * Draws an error bubble: a tinted alert icon beside a "something went wrong" message, on the
 * theme's error background and bubble shape. showContactUs picks one of two string resources for
 * the message. The message is rendered through textWithLinks, which can make a "contact us" span
 * clickable. somethingWentWrongErrorBubblePie1 draws the same bubble inside
 * PieThemeProvider(true).
 */
package app.plus.composable

import Cc.R
import theme.AppTheme as PieThemeProvider
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import theme.PieTheme
import app.pie.R as PieR

private val somethingWentWrong = R.string.plus_shared_something_went_wrong
private val somethingWentWrongContactUs = R.string.plus_shared_something_went_wrong_contact_us

@Composable
fun somethingWentWrongErrorBubble(
    showContactUs: Boolean,
    onContactUsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    val contactUs = stringResource(R.string.plus_shared_contact_us)

    Row(
        modifier = modifier
            .background(PieTheme.colors.errorBubbleBackground, PieTheme.shapes.bubble)
            .padding(PieTheme.spacing.medium)
    ) {
        Icon(
            painter = painterResource(PieR.drawable.ic_pie_alert_info_alert_circle),
            contentDescription = null,
            modifier = Modifier
                .padding(end = PieTheme.spacing.small)
                .size(24.dp),
            tint = PieTheme.colors.errorBubbleIcon,
        )
        // The contact-us pair is passed even when showContactUs is false. textWithLinks only links
        // text it finds in the message, so onContactUsClicked is reachable only if the chosen
        // message contains the contact-us string.
        textWithLinks(
            input = stringResource(if (showContactUs) somethingWentWrongContactUs else somethingWentWrong),
            style = PieTheme.typography.body,
            links = listOf(contactUs to onContactUsClicked)
        )
    }
}

@Composable
fun somethingWentWrongErrorBubblePie1(
    showContactUs: Boolean,
    onContactUsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    PieThemeProvider(true) {
        somethingWentWrongErrorBubble(showContactUs, onContactUsClicked, modifier)
    }
}
