package restriction

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import resources.R
import widget.MenuAgeVerificationWidgetConfig

/**
 * The warning before age-restricted items go in the basket: [title], [subtitle], the kinds of
 * [items] it covers, a group order's note that the organiser checks everyone's age, the terms of
 * service link, and the confirm and cancel buttons. As a dialog ([style]) it keeps a card's width.
 */
@Composable
fun ageRestrictedItemWarning(
    title: String,
    subtitle: String,
    items: List<String>,
    confirmText: String,
    cancelText: String,
    isGroupOrder: Boolean,
    style: MenuAgeVerificationWidgetConfig.Style,
    onDialogDismissed: () -> Unit,
    onContinuePressed: () -> Unit,
    onTermsOfServiceLinkClick: () -> Unit,
) {
    val width = if (style == MenuAgeVerificationWidgetConfig.Style.DIALOG) Modifier.widthIn(max = 480.dp) else Modifier.fillMaxWidth()
    Column(width.padding(16.dp)) {
        Text(title, fontWeight = FontWeight.Bold)
        Text(subtitle)
        items.forEach { Text("• $it") }
        if (isGroupOrder) Text(stringResource(R.string.menu_age_verification_group_note))
        TextButton(onClick = onTermsOfServiceLinkClick) { Text(stringResource(R.string.menu_age_verification_terms)) }
        Button(onClick = onContinuePressed, modifier = Modifier.fillMaxWidth()) { Text(confirmText) }
        TextButton(onClick = onDialogDismissed, modifier = Modifier.fillMaxWidth()) { Text(cancelText) }
    }
}
