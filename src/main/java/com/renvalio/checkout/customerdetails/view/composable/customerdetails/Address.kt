/*
 * Renders the delivery address row of the customer details screen in Jetpack Compose, and renders
 * nothing unless the fulfilment type is DELIVERY. Address derives one enabled flag from whether
 * the address is clickable and not read-only, and that flag drives both the click handling and the
 * content colours. When a consumer address exists the row shows two lines: FirstAddressLine picks
 * the main text and its weight from the warning level, and SecondAddressLine joins the details and
 * company name and adds at most one warning tag. Below the row, an error message and the location
 * verification block appear only when the address is editable, and every layout reports the row's
 * root y position through onPinMoved.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.PieVariant
import com.privomex.pie2.components.TagSize
import com.renvalio.widgets.composable.Pie2WarningMessage
import address.AddressType
import app.brand.CountryCode
import text.resolveText as errorMessage
import app.checkout.action.CustomerDetailsField
import app.address.format.ConsumerAddressDisplayLines
import app.order2.FulfillmentType
import pinned.location.PinConfirmationState
import colorstate.StateColors
import app.pie.PieDrawableIds
import resources.StringRes
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.CustomerDetailsUiState.WarningLevel
import theme.ThemeValues

/**
 * Caller-supplied isEnabled reaches only FirstAddressLine, where it selects the label or the
 * formatted display lines; SecondAddressLine's enabled styling follows whether the address text is
 * non-blank instead.
 */
@Composable
internal fun Address(
    displayCustomerDetails: CustomerDetailsUiState,
    uiStateLocationVerification: PinConfirmationState,
    countryCode: CountryCode,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onPinMoved: (field: CustomerDetailsField, height: Float) -> Unit = { _, _ -> },
    onClick: () -> Unit = {},
    onOverlineClick: () -> Unit = {},
    showAddressPlaceholder: Boolean = true,
) {
    // True only when the address is clickable and not read-only; for example, a clickable but
    // read-only address yields false, so the row ignores taps and all three colours use their
    // disabled state.
    val uiState = displayCustomerDetails.isAddressClickable() && !displayCustomerDetails.isAddressReadOnly()
    val textColor = StateColors.contentColor(uiState)
    val iconColor = StateColors.contentColor(uiState, ThemeValues.colors.iconPrimary())
    val bodyColor = StateColors.contentColor(uiState, ThemeValues.colors.contentPrimary())
    val hasConsumerAddress = displayCustomerDetails.consumerAddress() != null
    val addressIsBlank = displayCustomerDetails.addressText().isBlank()
    // Passed as isEnabled to SecondAddressLine, so its caption-versus-body styling and colour
    // depend on whether addressText has content.
    val widthIsNotBlank = !addressIsBlank

    // Any other fulfilment type emits no composable at all, so the caller's modifier and
    // background are not applied either.
    if (displayCustomerDetails.fulfilmentType() == FulfillmentType.DELIVERY) {
        Column(
            modifier = modifier.background(ThemeValues.colors.background()),
        ) {
            DividerThin(Modifier)
            // Taps on the whole row call onOverlineClick, not onClick; onClick only reaches
            // AddressLocationVerification. The positioning callback runs after each layout pass,
            // letting the caller track where the ADDRESS field sits, for example to scroll to it.
            Column(
                modifier =
                    Modifier
                        .clickable(
                            enabled = uiState,
                            onClickLabel = stringResource(StringRes.checkout_details_content_description_address_click),
                            onClick = onOverlineClick,
                        )
                        .onGloballyPositioned { coordinates ->
                            onPinMoved(CustomerDetailsField.ADDRESS, coordinates.positionInRoot().y)
                        }
                        .testTag("address_row"),
            ) {
                Column(modifier = Modifier.padding(ThemeValues.spacings.small())) {
                    // A consumer address can span several lines, so the pin icon is pinned to the
                    // top; the single placeholder line is centred against it instead.
                    Row(
                        verticalAlignment = if (hasConsumerAddress) Alignment.Top else Alignment.CenterVertically,
                    ) {
                        IconCheckout(
                            modifier = Modifier.padding(end = ThemeValues.spacings.small()),
                            imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_location_location_pin),
                            color = iconColor,
                            height = 32.dp,
                            width = 32.dp,
                        )
                        // With a consumer address but blank address text, only the second line is
                        // shown, and it renders in its disabled style.
                        if (hasConsumerAddress) {
                            Column(
                                modifier =
                                    Modifier
                                        .weight(1f)
                                        .padding(end = ThemeValues.spacings.extraSmall()),
                                verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.tiny()),
                            ) {
                                if (!addressIsBlank) {
                                    FirstAddressLine(
                                        displayCustomerDetails = displayCustomerDetails,
                                        countryCode = countryCode,
                                        colorOverline = textColor,
                                        isEnabled = isEnabled,
                                        modifier = Modifier.fillMaxWidth(),
                                    )
                                }
                                SecondAddressLine(
                                    displayCustomerDetails = displayCustomerDetails,
                                    colorOverline = textColor,
                                    colorBody = bodyColor,
                                    isEnabled = widthIsNotBlank,
                                    uiStateLocationVerification = uiStateLocationVerification,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        } else {
                            // The placeholder shows the same string that labels the click action
                            // for accessibility, in the strong body style.
                            Column(modifier = Modifier.weight(1f)) {
                                FirstLineText(
                                    firstLineText = stringResource(StringRes.checkout_details_content_description_address_click),
                                    color = textColor,
                                    textStyle = ThemeValues.typography.bodyStrong(),
                                )
                            }
                        }

                        // Read-only addresses lose the chevron here and, below, the error and
                        // verification blocks, so nothing suggests the row can be edited.
                        if (!displayCustomerDetails.isAddressReadOnly()) {
                            IconCheckout(
                                imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_chevron_chevron_right_large),
                                color = textColor,
                            )
                        }
                    }

                    if (!displayCustomerDetails.isAddressReadOnly()) {
                        AddressError(
                            displayCustomerDetails = displayCustomerDetails,
                        )
                        AddressLocationVerification(
                            displayCustomerDetails = displayCustomerDetails,
                            uiStateLocationVerification = uiStateLocationVerification,
                            onClick = onClick,
                            onOverlineClick = onOverlineClick,
                            showAddressPlaceholder = showAddressPlaceholder,
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun AddressError(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
) {
    // The spacer is only added together with the message, so no gap is left when there is no
    // error.
    if (displayCustomerDetails.hasAddressError()) {
        Spacer(modifier = modifier.height(ThemeValues.spacings.small()))
        // Converts the state's address error into display text through the aliased resolveText.
        val addressError = errorMessage(displayCustomerDetails.addressError())
        // Compactness is read from the current LocalIsCompact value, so the message follows
        // whatever the surrounding composition provides.
        Pie2WarningMessage(
            text = addressError,
            showIcon = true,
            textColor = ThemeValues.colors.contentError(),
            isCompact = LocalIsCompact.current,
            verticalAlignment = Alignment.CenterVertically,
        )
    }
}

/**
 * Produces the main address line; only its text style depends on the warning level, while the text
 * itself depends on the address type and isEnabled.
 */
@Composable
private fun FirstAddressLine(
    displayCustomerDetails: CustomerDetailsUiState,
    countryCode: CountryCode,
    colorOverline: Color,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so these cases cover every WarningLevel; only STRONG_WARNING
    // bolds the line, and the other two share the plain body style.
    val firstLine =
        when (displayCustomerDetails.addressWarning()) {
            WarningLevel.STRONG_WARNING -> {
                ThemeValues.typography.bodyStrong()
            }
            WarningLevel.SOFT_WARNING -> {
                ThemeValues.typography.body()
            }
            WarningLevel.NO_WARNING -> {
                ThemeValues.typography.body()
            }
        }
    // Text selection: a recently searched address shows its label when enabled, falling back to
    // addressText if the label is null or empty, and shows addressText when disabled. Other
    // addresses use the formatted display lines, or addressText if formatting returns null; with
    // no consumer address, addressText is used. Example: a recent search with label "" and
    // isEnabled true shows addressText.
    var address: String =
        if (displayCustomerDetails.consumerAddress()
                ?.type() == AddressType.RECENT_SEARCHED
        ) {
            if (isEnabled) {
                displayCustomerDetails.consumerAddress()?.label().orEmpty()
                    .ifEmpty { displayCustomerDetails.addressText() }
            } else {
                displayCustomerDetails.addressText()
            }
        } else {
            if (displayCustomerDetails.consumerAddress() != null) {
                ConsumerAddressDisplayLines(
                    countryCode = countryCode,
                    consumerAddress = displayCustomerDetails.consumerAddress()!!.address,
                    isDisplayLinesEnabled = isEnabled,
                ).get() ?: displayCustomerDetails.addressText()
            } else {
                displayCustomerDetails.addressText()
            }
        }

    FirstLineText(
        modifier = modifier,
        firstLineText = address,
        color = colorOverline,
        textStyle = firstLine,
    )
}

/**
 * Builds the secondary line from address details and company name, then attaches at most one
 * warning tag chosen in a fixed priority order.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SecondAddressLine(
    displayCustomerDetails: CustomerDetailsUiState,
    colorOverline: Color,
    colorBody: Color,
    isEnabled: Boolean,
    uiStateLocationVerification: PinConfirmationState,
    modifier: Modifier = Modifier,
) {
    // Joins the non-blank parts with ", ". For example, details "Flat 2" and company "Studio" give
    // "Flat 2, Studio", company alone gives "Studio", and neither gives an empty string that later
    // suppresses the text entirely.
    val secondLine = StringBuilder()
    val addressDetails = displayCustomerDetails.addressDetails()
    if (addressDetails != null && addressDetails.isNotBlank()) {
        secondLine.append(displayCustomerDetails.addressDetails())
    }

    val companyName = displayCustomerDetails.companyName()

    // The separator is added only when details were already appended, so a line never starts with
    // a comma.
    if (companyName != null && companyName.isNotBlank()) {
        val addressField = displayCustomerDetails.addressDetails()
        if (addressField != null && addressField.isNotBlank()) {
            secondLine.append(", ")
        }

        secondLine.append(displayCustomerDetails.companyName())
    }

    // Enabled lines use the body colour, and disabled ones reuse the overline colour of the first
    // line.
    val lineColor = if (isEnabled) colorBody else colorOverline
    var warningLabel: String?
    var textStyle: TextStyle
    // Enabled lines use the smaller caption sizes, and disabled ones use body sizes; only
    // STRONG_WARNING switches to the strong variant.
    when (displayCustomerDetails.addressWarning()) {
        WarningLevel.STRONG_WARNING -> {
            textStyle =
                if (isEnabled) {
                    ThemeValues.typography.captionStrong()
                } else {
                    ThemeValues.typography.bodyStrong()
                }
            warningLabel =
                stringResource(
                    StringRes.customer_details_form_prefill_address_change_required_warning,
                )
        }
        WarningLevel.SOFT_WARNING -> {
            textStyle =
                if (isEnabled) {
                    ThemeValues.typography.caption()
                } else {
                    ThemeValues.typography.body()
                }
            warningLabel =
                stringResource(
                    StringRes.customer_details_form_prefill_address_confirmation_warning,
                )
        }
        WarningLevel.NO_WARNING -> {
            textStyle =
                if (isEnabled) {
                    ThemeValues.typography.caption()
                } else {
                    ThemeValues.typography.body()
                }
            warningLabel = null
        }
    }
    // The tax ID tag is shown only when no address warning label was set, so SOFT_WARNING together
    // with requiresTaxId shows the confirmation tag alone.
    if (warningLabel == null && displayCustomerDetails.requiresTaxId()) {
        textStyle =
            if (isEnabled) {
                ThemeValues.typography.caption()
            } else {
                ThemeValues.typography.body()
            }
        warningLabel =
            stringResource(
                StringRes.customer_details_add_tax_id_tag_message,
            )
    }

    // Proximity is the lowest priority: it is shown only when no earlier label was chosen and the
    // pin state is anything other than UNCONFIRMED.
    if (warningLabel == null &&
        uiStateLocationVerification != PinConfirmationState.UNCONFIRMED &&
        displayCustomerDetails.hasProximityWarning()
    ) {
        textStyle =
            if (isEnabled) {
                ThemeValues.typography.caption()
            } else {
                ThemeValues.typography.body()
            }
        warningLabel =
            stringResource(
                StringRes.checkout_proximity_warning,
            )
    }

    val customerDetailsFormSpacingHorizontal = Arrangement.spacedBy(ThemeValues.spacings.extraSmall())
    val customerDetailsFormSpacingVertical = Arrangement.spacedBy(ThemeValues.spacings.tiny())

    // Text and tag sit side by side and the tag wraps onto a new row when space runs out, with
    // extraSmall spacing horizontally and tiny spacing between rows.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = customerDetailsFormSpacingHorizontal,
        verticalArrangement = customerDetailsFormSpacingVertical,
    ) {
        // A blank result from the builder means there is no text at all, leaving only the tag when
        // one was chosen.
        val secondLineText = secondLine.toString().takeIf { it.isNotBlank() }
        if (secondLineText != null) {
            SecondLineText(
                secondLineText = secondLineText,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = lineColor,
                textStyle = textStyle,
            )
        }
        // Whichever of the four labels won gets the same test tag and the same warning variant.
        warningLabel?.let { warningLabel ->
            PieTag(
                text = warningLabel,
                modifier =
                    Modifier
                        .align(Alignment.CenterVertically)
                        .testTag("prefill_address_warning"),
                tagSize = TagSize.Small,
                variant = PieVariant.StatusVariant.Warning,
            )
        }
    }
}
