package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import app.checkout.state.BottomSectionState
import checkout.customerdetails.nav.BottomSheetType
import resources.R

// The choices DeliveryOptionsSection draws, as it calls them.

/** One radio choice of the delivery options: the row selects it. */
@Composable
private fun OptionRow(isEnabled: Boolean, isSelected: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth().selectable(selected = isSelected, enabled = isEnabled, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = isSelected, onClick = null, enabled = isEnabled)
        content()
    }
}

/** The delivery fee choice, titled with the fee. */
@Composable
internal fun deliveryOptionButtonContent(text: String, isEnabled: Boolean, isSelected: Boolean, onClick: () -> Unit) =
    OptionRow(isEnabled, isSelected, onClick) { Text(text) }

/** One pass of the one-time purchase choice. */
@Composable
internal fun OneTimePurchaseItem(isEnabled: Boolean, isSelected: Boolean, text: String, subtitle: String?, onClick: () -> Unit) =
    OptionRow(isEnabled, isSelected, onClick) {
        Column {
            Text(text)
            subtitle?.let { Text(it) }
        }
    }

/** The one-time purchase choice: its title and subtitle, each pass, and the way to its info sheet. */
@Composable
internal fun OneTimePurchaseContent(
    isSelected: Boolean,
    isEnabled: Boolean,
    subtitle: String,
    selectedBenefitsStatuses: List<String>,
    options: List<@Composable () -> Unit>,
    title: text.LocalizedText,
    onOpenContextualBottomSheet: (BottomSheetType) -> Unit,
    onClickMoreInfo: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        Text(text.resolveText(title))
        Text(subtitle)
        options.forEach { it() }
        TextButton(onClick = onClickMoreInfo) { Text(stringResource(R.string.checkout7_one_time_purchase_more_info)) }
    }
}

/** A free-delivery choice over the membership option box; its bottom section opens [can]'s sheet. */
@Composable
internal fun membershipFreeDeliveryOption(
    text: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    isRecommend: Boolean,
    subtitle: String?,
    can: BottomSectionState?,
    onOpenContextualBottomSheet: (BottomSheetType) -> Unit,
    onClick: () -> Unit,
) = MembershipFreeDeliveryOption(
    title = text,
    enabled = isEnabled,
    selected = isSelected,
    selectable = true,
    subtitle = subtitle,
    bottomSectionState = can,
    onSelectionChange = onOpenContextualBottomSheet,
    onClick = onClick,
)
