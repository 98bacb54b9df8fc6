/*
 * Shows a blocking checkout dialog built from a CheckoutDialog value: a heading, a body, an
 * optional ghost secondary button and a primary button, all themed from ThemeValues. The state
 * object supplies the texts through textOrDefault, and it supplies the click handlers. Closing the
 * dialog is therefore left to those handlers changing the state.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.state.CheckoutDialog
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import resources.StringRes
import text.textOrDefault
import theme.ThemeValues

/**
 * Only Content draws a dialog. Hidden draws nothing, so dialogState alone controls whether the
 * dialog is on screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogErrors(dialogState: CheckoutDialog, modifier: Modifier = Modifier) {
    // Nothing here is remembered, so each recomposition rebuilds the dialog from the current
    // dialogState, and its texts and handlers always match the latest Content.
    when (dialogState) {

        is CheckoutDialog.Content -> {
            // The empty onDismissRequest means back presses and outside taps do not close the
            // dialog. It goes away only when dialogState stops being Content.
            BasicAlertDialog(
                onDismissRequest = {}, modifier = modifier
                    .background(ThemeValues.colors.dialogBackground(), ThemeValues.shapes.dialog())
                    .padding(ThemeValues.spacings.dialogPadding())
            ) {
                // Background and padding sit on the dialog's own modifier, so this column is laid
                // out inside the padded, rounded surface. It stacks its children top-down and
                // aligns them to the start.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The heading and the body both go through textOrDefault, so each is resolved
                    // the same way from the state's text.
                    Text(
                        text = dialogState.heading.textOrDefault(),
                        color = ThemeValues.colors.contentDefault(),
                        style = ThemeValues.typography.heading(),
                    )
                    // This is the gap between heading and body. The gap above the buttons uses a
                    // separate spacing token, so the two can be tuned independently.
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.regular()))
                    Text(
                        text = dialogState.body.textOrDefault(),
                        color = ThemeValues.colors.contentDefault(),
                        style = ThemeValues.typography.body(),
                    )
                    // This gap separates the text block from the button row.
                    Spacer(modifier = Modifier.height(ThemeValues.spacings.sectionGap()))
                    // With End arrangement and the secondary button placed first, the primary
                    // button is always the rightmost.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {

                        // The secondary label is a fixed string resource, not taken from
                        // dialogState. Only its click handler comes from the state.
                        if (dialogState.showTertiaryButton) {
                            // The end padding is the gap between the two buttons. It exists only
                            // when this button is shown, so a lone primary button has no extra
                            // space beside it.
                            pieButtonWithLabel(
                                label = stringResource(StringRes.customer_details_secondary_cta_button),
                                onClick = dialogState.tertiaryButtonAction,
                                style = ButtonStyle2.Ghost,
                                modifier = Modifier.padding(
                                    end = ThemeValues.spacings.itemGap(),
                                ),
                                size = ComponentSize2.SmallExpressive,
                                state = ButtonState.Enabled,
                            )
                        }
                        // The primary button is always drawn and always Enabled. Because the
                        // dialog cannot be dismissed any other way, primaryButtonAction is the
                        // path by which the state must leave Content.
                        pieButtonWithLabel(
                            label = dialogState.primaryButtonText.textOrDefault(),
                            onClick = dialogState.primaryButtonAction,
                            style = ButtonStyle2.Primary,
                            size = ComponentSize2.SmallExpressive,
                            state = ButtonState.Enabled,

                            )
                    }
                }
            }
        }

        is CheckoutDialog.None -> {}
    }
}
