/*
 * Shows a delivery-method picker in a bottom sheet. DeliveryMethodBottomSheet keeps a local copy
 * of the chosen method and builds the sheet's lazy-list content: two DeliveryMethodOption rows and
 * a Confirm button. Tapping a row changes only that local copy. Confirm hands it to
 * setDeliveryMethod and then calls closeBottomSheet, in that order. Dismissing the sheet in any
 * other way never calls setDeliveryMethod, so the caller's value stays as it was.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieButton
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CourierDeliveryMethod
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsIcon
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.DroneDeliveryMethod
import theme.ThemeValues

@Composable
fun DeliveryMethodBottomSheet(
    deliveryMethod: CustomerDetailsIcon,
    closeBottomSheet: () -> Unit,
    setDeliveryMethod: (deliveryMethod: CustomerDetailsIcon) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The selection is held locally and only handed to setDeliveryMethod when confirmed.
    var deliveryMethod by remember { mutableStateOf(deliveryMethod) }
    // The header pairs a pull tab with a fixed text title.
    val bottomSheetHeader = BottomSheetHeader(
        controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
        title = BottomSheetHeader.BottomSheetTitle.TextTitle("Delivery"),
    )

    // The lambda is cached until either callback changes. It still follows the current selection,
    // because the state is read when the item composes, not when the lambda is built.
    val addSheetContent: LazyListScope.() -> Unit = remember(setDeliveryMethod, closeBottomSheet) {
        {
            // One item holds the whole column, so both options and the button recompose together
            // whenever the selection changes.
            item {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Tracking whether the currently selected delivery method is Drone.
                    val droneSelected = deliveryMethod is DroneDeliveryMethod
                    // Rendering the "Drone" option row.
                    DeliveryMethodOption(
                        selected = droneSelected,
                        title = "Drone",
                        subtitle = "No extra cost",
                        description = "Safe, sustainable and accurately delivered with zero emissions.",
                        onClick = { deliveryMethod = DroneDeliveryMethod() },
                    )
                    // Tracking whether the currently selected delivery method is Courier.
                    val courierSelected = deliveryMethod is CourierDeliveryMethod
                    // Rendering the "Courier" option row.
                    DeliveryMethodOption(
                        selected = courierSelected,
                        title = "Courier",
                        onClick = { deliveryMethod = CourierDeliveryMethod() },
                    )
                    // Rendering the "Confirm" button used to apply the selected delivery method and close the bottom sheet.
                    PieButton(
                        content = { Text("Confirm") },
                        onClick = {
                            setDeliveryMethod(deliveryMethod)
                            closeBottomSheet()
                        },
                        variant = ButtonStyle2.Primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(ThemeValues.spacings.buttonPadding),
                    )
                }
            }
        }
    }

    // onClose goes straight to closeBottomSheet. Closing by pull or outside tap therefore drops
    // any unconfirmed pick.
    PieBottomSheetModal(
        header = bottomSheetHeader,
        onClose = closeBottomSheet,
        modifier = modifier,
        content = addSheetContent,
    )
}

/**
 * Draws one selectable option row: a radio button, a title with an optional badge, an optional
 * description, and a price label. When subtitle or description is null, that element is left out
 * entirely.
 */
@Composable
private fun DeliveryMethodOption(
    selected: Boolean,
    title: String,
    subtitle: String? = null,
    description: String? = null,
    onClick: () -> Unit,
) {
    // The whole row is clickable, as well as the radio button. A tap anywhere on the row selects
    // the option.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() },
    ) {
        RadioButton(
            selected = selected,
            onClick = { onClick() },
        )

        // weight(1f) lets the text column take all the width left over. This pushes the price
        // label to the row's trailing edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = ThemeValues.spacings.optionVerticalPadding),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, style = ThemeValues.typography.optionTitle)

                // Only the Drone option passes a subtitle, so only Drone shows the badge.
                if (subtitle != null) {
                    // Subtitle is shown as a badge next to the title.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = ThemeValues.spacings.badgeOuterPadding)
                            .clip(ThemeValues.shapes.badgeShape)
                            .background(ThemeValues.colors.badgeBackground),
                    ) {
                        Text(
                            subtitle,
                            modifier = Modifier.padding(horizontal = ThemeValues.spacings.badgeInnerPadding),
                            color = ThemeValues.colors.badgeContent,
                            style = ThemeValues.typography.badgeLabel,
                        )
                    }
                }
            }

            // Courier passes no description, so its row shows just the title line.
            if (description != null) {
                Text(description, style = ThemeValues.typography.optionDetail)
            }
        }

        Spacer(modifier = Modifier)
        // The same price string is shown for every option, whatever the title.
        Text("£0.00", style = ThemeValues.typography.optionDetail)
    }
}
