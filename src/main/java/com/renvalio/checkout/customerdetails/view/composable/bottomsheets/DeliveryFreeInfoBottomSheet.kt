package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.renvalio.widgets.composable.DeliveryFreeRequirementsBox
import icons.IconRes
import illustrations.IllustrationRes
import resources.StringRes
import theme.ThemeValues

/**
 * A bottom sheet that displays information about free delivery requirements.
 *
 * @param minOrderValue The minimum order value required for free delivery, formatted as a string
 * @param onTermsAndConditionsClick Callback to handle terms and conditions click; the terms text is not shown when null
 * @param modifier The modifier for the bottom sheet
 * @param onDismiss Called when the bottom sheet is dismissed
 */
@Composable
fun DeliveryFreeInfoBottomSheet(
    minOrderValue: String,
    onTermsAndConditionsClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
) {
    // onDismiss defaults to an empty lambda, so dismissing the sheet does nothing unless the
    // caller supplies a handler.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.BottomSheetControls.PullTabControls,
            title = BottomSheetHeader.BottomSheetTitle.TextWithIconTitle(
                text = stringResource(StringRes.checkout_delivery_free_offer_title),
                icon = IconRes.ic_jet_plus,
            ),
            contents = BottomSheetHeader.BottomSheetContents.LargeIllustrationContents(
                painter = painterResource(IllustrationRes.img_pie_order_on_its_way_2_small),
                backgroundColor = ThemeValues.colors.backgroundSelected,
            ),
        ),
        onClose = { onDismiss() },
        modifier = modifier,
        content = {
            item {
                Column {
                    // Spacing applies only between children. When the terms text is left out, the
                    // requirements box stands alone and no gap is added below it.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medMinus),
                    ) {
                        // Requirements box
                        DeliveryFreeRequirementsBox(
                            minOrderValue = minOrderValue,
                            sectionTitle = stringResource(StringRes.checkout_details_otp_modal_conditions_title),
                        )
                        // Terms and conditions message
                        if (onTermsAndConditionsClick != null) {
                            // Only composed when a click callback is supplied, so the terms text
                            // never appears as a link that does nothing when tapped.
                            TermsAndConditions(onClick = onTermsAndConditionsClick)
                        }
                    }
                }
            }
        },
    )
}

/**
 * Displays the clickable terms and conditions text
 *
 * @param onClick Callback to handle terms and conditions click
 */
@Composable
private fun TermsAndConditions(onClick: () -> Unit) {
    // The tapped character offset is ignored, so a tap anywhere on the text calls onClick. The
    // plain string has no spans, so the whole text gets the link style.
    ClickableText(
        text = AnnotatedString(stringResource(StringRes.checkout_terms_and_conditions)),
        style = ThemeValues.typography.bodyS.copy(
            color = ThemeValues.colors.accentBlue,
            textDecoration = TextDecoration.Underline,
        ),
        onClick = { onClick() },
    )
}
