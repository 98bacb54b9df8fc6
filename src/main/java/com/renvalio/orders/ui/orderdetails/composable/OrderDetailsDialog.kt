/*
 * Shows an order-details dialog built from a UI model, with an optional illustration, a title, a
 * message and one action button. The illustration is either a QR code painted from the model's
 * subtitle or a drawable from its image resource. getDialogIllustrationFromDialogType picks
 * between them using the hasQrCode flag, and the same flag sets the image size, its content
 * description and the title's accessibility text. Visibility belongs to the caller: the dialog
 * reports false through shouldShowDialog when the user dismisses it or after the button's action
 * runs.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.pieButtonWithLabel
import theme.ThemeValues
import orderdetails.model.OrderDialogUiModel as OrderDetailsDialogUiModel
import orders.R
import qrpainter.rememberQrCodePainter
import strings.toAccessibleText
import text.resolveText

@Composable
fun OrderDetailsDialog(
    uiModel: OrderDetailsDialogUiModel,
    modifier: Modifier = Modifier,
    shouldShowDialog: (Boolean) -> Unit,
) {
    // The title is resolved once here for accessibility, but it is only applied to the title's
    // semantics in QR dialogs; other dialogs keep the default reading of the visible text.
    val titleDescription = toAccessibleText(resolveText(uiModel.title))
    // Null when there is nothing to draw, which removes the image slot entirely instead of leaving
    // an empty box.
    val illustration = getDialogIllustrationFromDialogType(uiModel = uiModel)

    // The caller owns visibility, so both the system dismiss request and the button go through
    // this one callback with false.
    fun dismiss() {
        shouldShowDialog(false)
    }

    // onDismissRequest covers back presses and taps outside the dialog, and routes them to the
    // same path as the button.
    Dialog(
        onDismissRequest = ::dismiss,
    ) {
        Surface(
            modifier = modifier.testTag("order_details_dialog_root_tag"),
            shape = RoundedCornerShape(ThemeValues.spacings.medium),
            color = ThemeValues.colors.surface,
        ) {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    modifier = Modifier
                        .padding(ThemeValues.spacings.medium),
                    verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.extraSmall),
                ) {
                    // The also block skips the Image call when no painter exists, so the column
                    // starts directly with the title.
                    illustration?.also { image ->
                        Image(
                            painter = image,
                            contentDescription = if (uiModel.hasQrCode) {
                                // Only the QR code gets a spoken description; a drawable
                                // illustration is treated as decorative and gets null.
                                stringResource(R.string.orders_stl_qr_code_content_description)
                            } else {
                                null
                            },
                            modifier = Modifier
                                .size(if (uiModel.hasQrCode) 200.dp else 124.dp)
                                .align(Alignment.CenterHorizontally)
                                .testTag("order_details_dialog_illustration_tag"),
                        )
                    }

                    Text(
                        text = resolveText(uiModel.title),
                        modifier = Modifier
                            .fillMaxWidth()
                            .semantics {
                                // Overriding contentDescription replaces what screen readers
                                // announce for the title, so it only happens when an accessible
                                // form of the code text is needed.
                                if (uiModel.hasQrCode) {
                                    contentDescription = titleDescription
                                }
                            }
                            .testTag("order_details_dialog_title_tag"),
                        style = ThemeValues.typography.headline,
                        color = ThemeValues.colors.onSurface,
                    )

                    // Unlike the title, which goes through resolveText, the message is a plain
                    // string resource id.
                    Text(
                        text = stringResource(uiModel.message),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("order_details_dialog_body_tag"),
                        style = ThemeValues.typography.body,
                        color = ThemeValues.colors.onSurface,
                    )

                    Spacer(modifier = Modifier.height(ThemeValues.spacings.medium))

                    // The button runs the model's own action first and then dismisses. If the
                    // action also changes dialog state, the false from dismiss is the last value
                    // the caller receives.
                    pieButtonWithLabel(
                        label = stringResource(uiModel.button.buttonText),
                        onClick = {
                            uiModel.button.onButtonClicked()
                            dismiss()
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("order_details_dialog_button_tag"),
                        sizing = Sizing.Fluid,
                        style = ButtonStyle2.Primary,
                        size = ComponentSize2.SmallExpressive,
                    )
                }
            }
        }
    }
}

// QR code dialogs render the code content; other dialogs use a drawable resource.
@Composable
private fun getDialogIllustrationFromDialogType(uiModel: OrderDetailsDialogUiModel): Painter? = if (uiModel.hasQrCode) {
    // A QR dialog without a code yields no painter rather than an empty code.
    uiModel.subtitle?.let { rememberQrCodePainter(it, 500) }
} else {
    // A non-QR model without an image resource produces no painter, so the dialog shows text only.
    uiModel.image?.let { painterResource(it) }
}

// The QR code's dialog is the one with a circular image: the order's code, which its subtitle holds.
private val OrderDetailsDialogUiModel.hasQrCode: Boolean get() = isImageCircular
