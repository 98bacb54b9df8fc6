/*
 * Renders the personal-details section of a checkout customer-details screen from one
 * CustomerDetailsUiState. PersonalDetails is the entry point: a padded column that, when editing
 * is allowed, reports a tap as a request for the personal-details bottom sheet. It stacks
 * UserDetails, DineInInfo and UserDetailsError in that order. UserDetails places the icon, full
 * name, phone line and chevron with ConstraintLayout and reports the name's vertical position
 * through storeScrollPosition. PhoneNumber and UserDetailsError both read the phone number, but
 * they treat blank and empty values differently.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser as hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import colors.EditableColors
import com.privomex.pie2.components.PieTag
import com.privomex.pie2.components.TagSize
import com.privomex.pie2.components.PieVariant
import com.renvalio.widgets.composable.Pie2WarningMessage
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.CustomerDetailsUiState.WarningLevel
import app.pie.PieDrawableIds
import app.checkout.action.CustomerDetailsField
import app.order2.FulfillmentType
import checkout.customerdetails.nav.BottomSheetType
import resources.StringRes
import theme.ThemeValues
import text.resolveText

/**
 * Emits a restaurant icon and the dine-in instructions only for dine-in fulfilment, and nothing
 * for any other type.
 */
@Composable
private fun DineInInfo(state: CustomerDetailsUiState) {
    if (state.fulfillmentType == FulfillmentType.DINE_IN) {
        Row {
            IconCheckout(
                modifier = Modifier.padding(end = ThemeValues.spacing.medium),
                imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_restaurant_dine_in_large),
                color = ThemeValues.colors.iconPrimary,
            )

            FirstLineText(firstLineText = state.dineInInstructions)
        }
    }
}

@Composable
internal fun PersonalDetails(
    displayCustomerDetails: CustomerDetailsUiState,
    modifier: Modifier = Modifier,
    onSectionClick: (bottomSheetType: BottomSheetType) -> Unit = {},
    storeScrollPosition: (field: CustomerDetailsField, position: Float) -> Unit = { _, _ -> },
) {

    // Both flags must allow editing, so a read-only state disables the tap even when isEditable is
    // true.
    val isEditable = (displayCustomerDetails.isEditable && !displayCustomerDetails.isReadOnly)

    Column(
        modifier = modifier
            .background(ThemeValues.colors.backgroundDefault)
            .clickable(
                enabled = isEditable,
                onClickLabel = stringResource(StringRes.checkout_details_content_description_address_click)
            ) {
                // This guard repeats the enabled flag, so the callback only ever asks for the
                // PERSONAL_DETAILS sheet while editing is allowed.
                if (isEditable) {
                    onSectionClick(BottomSheetType.PERSONAL_DETAILS)
                }
            }
            .padding(ThemeValues.spacing.medium)
            .testTag("row_edit_details_tag")
    ) {

        // The order sets the on-screen order: name and phone first, then the dine-in row, then the
        // error line, which brings its own top spacer.
        UserDetails(displayCustomerDetails, storeScrollPosition)

        DineInInfo(displayCustomerDetails)

        UserDetailsError(displayCustomerDetails)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PhoneNumber(
    state: CustomerDetailsUiState,
    modifier: Modifier = Modifier
) {
    // The merged row exposes only this text to accessibility. It starts as the empty-phone
    // validation message, and only the NO_WARNING branch replaces it, and only with a non-blank
    // number.
    var dialogText = stringResource(StringRes.customer_details_form_validation_phone_empty)
    val warningText: String?
    val textStyle: TextStyle
    val phoneText: String
    // Each branch must assign textStyle, warningText and phoneText. STRONG_WARNING gives bold text
    // plus a warning tag. SOFT_WARNING gives the regular "add phone number" prompt with no tag.
    // NO_WARNING shows the number itself when there is one.
    when (state.addressWarning) {
        WarningLevel.STRONG_WARNING -> {
            textStyle = ThemeValues.typography.bodyStrong
            warningText = stringResource(StringRes.customer_details_form_validation_mandatory_phone_number)
            phoneText = stringResource(StringRes.customer_details_form_phone_end_icon_content_description)
        }

        WarningLevel.SOFT_WARNING -> {
            warningText = null
            textStyle = ThemeValues.typography.bodyRegular
            phoneText = stringResource(StringRes.checkout_details_content_description_add_phone_number)
        }

        WarningLevel.NO_WARNING -> {
            warningText = null
            textStyle = ThemeValues.typography.bodyRegular
            // For example, a phoneNumber of "0123" is shown as is, while null or "  " falls back
            // to the add-phone prompt.
            phoneText = state.phoneNumber?.takeIf { !it.isBlank() }
                ?: stringResource(StringRes.checkout_details_content_description_add_phone_number)
            // A filled-in phone number is read out instead of the empty-phone message
            state.phoneNumber?.takeIf { !it.isBlank() }?.let { dialogText = it }
        }
    }
    FlowRow(
        modifier = modifier.semantics(mergeDescendants = true) {
            contentDescription = dialogText
        },
        horizontalArrangement = Arrangement.spacedBy(ThemeValues.spacing.small),
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacing.extraSmall),
    ) {
        // Read-only greys out the phone line, and this does not depend on isEditable.
        val textColor = if (state.isReadOnly) {
            ThemeValues.colors.contentDisabled
        } else {
            ThemeValues.colors.contentDefault
        }
        SecondLineText(
            secondLineText = phoneText,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .semantics { hideFromAccessibility() },
            color = textColor,
            textStyle = textStyle,
        )

        // Only the STRONG_WARNING branch sets a non-null warningText, so the tag appears at that
        // level alone.
        if (warningText != null) {
            PieTag(
                text = warningText,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .semantics { hideFromAccessibility() }
                    .testTag("phone_number_warning"),
                tagSize = TagSize.Small,
                variant = PieVariant.StatusVariant.Warning
            )
        }
    }
}

@Composable
private fun UserDetails(
    displayCustomerDetails: CustomerDetailsUiState,
    storeScrollPosition: (field: CustomerDetailsField, position: Float) -> Unit,
) {
    // This follows the same editability rule as PersonalDetails and drives the text and icon
    // colours here.
    val isEditable = (displayCustomerDetails.isEditable && !displayCustomerDetails.isReadOnly)
    val defaultColor = EditableColors.contentColor(isEditable)
    val defaultColorIcon = EditableColors.contentColor(isEditable, ThemeValues.colors.iconDefault)

    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
        // The icon and chevron are centred vertically on the name line, and the name stretches
        // between them. The phone line sits under the name within the same horizontal bounds.
        val (personIcon, fullName, phoneNumber, chevron) = createRefs()

        // Icon
        IconCheckout(
            modifier = Modifier
                .padding(end = ThemeValues.spacing.medium)
                .constrainAs(personIcon) {
                    top.linkTo(fullName.top)
                    bottom.linkTo(fullName.bottom)
                    start.linkTo(parent.start)
                },
            imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_people_user),
            color = defaultColorIcon,
            height = 32.dp,
            width = 32.dp,
        )

        // Chevron
        IconCheckout(
            imageVector = ImageVector.vectorResource(PieDrawableIds.ic_pie_chevron_chevron_right_large),
            modifier = Modifier
                .padding(start = ThemeValues.spacing.medium)
                .constrainAs(chevron) {
                    // Gone lets the chevron take no space, so the name's end constraint and the
                    // phone line under it can reach towards the parent's end.
                    visibility = if (displayCustomerDetails.isReadOnly) Visibility.Gone else Visibility.Visible
                    top.linkTo(fullName.top)
                    bottom.linkTo(fullName.bottom)
                    end.linkTo(parent.end)
                },
            color = defaultColor,
        )

        // First and Last name
        FirstLineText(
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    storeScrollPosition(CustomerDetailsField.FIRST_NAME, coordinates.positionInParent().y)
                }
                .heightIn(min = 24.dp)
                .wrapContentHeight()
                .constrainAs(fullName) {
                    top.linkTo(parent.top)
                    start.linkTo(personIcon.end)
                    end.linkTo(chevron.start)
                    width = Dimension.fillToConstraints
                },
            firstLineText = displayCustomerDetails.firstName + " " + displayCustomerDetails.lastName,
            color = defaultColor,
        )

        // Phone number
        PhoneNumber(
            displayCustomerDetails,
            Modifier
                .fillMaxWidth()
                .constrainAs(phoneNumber) {
                    top.linkTo(fullName.bottom)
                    start.linkTo(fullName.start)
                    end.linkTo(fullName.end)
                    // Linking to the parent's bottom makes the layout's height include the phone
                    // line.
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
        )
    }
}

@Composable
private fun UserDetailsError(state: CustomerDetailsUiState) {
    // Either flag shows the message, but only one text is shown at a time.
    if (state.hasError || state.phoneNumberError) {
        // A general error wins over phone errors. After that, a null or "" phone gives the
        // empty-phone message, and anything else uses phoneNumberErrorMessage. So "  " counts as
        // blank in PhoneNumber but reaches phoneNumberErrorMessage here.
        val errorText = if (state.hasError) {
            resolveText(state.errorMessage)
        } else if (state.phoneNumber.isNullOrEmpty()) {
            stringResource(StringRes.customer_details_form_validation_phone_empty)
        } else {
            resolveText(state.phoneNumberErrorMessage)
        }
        // The spacer is added only together with the message, so there is no gap when there is no
        // error.
        Spacer(Modifier.height(ThemeValues.spacing.medium))
        Pie2WarningMessage(
            text = errorText,
            showIcon = true,
            textColor = ThemeValues.colors.contentError,
            isCompact = LocalIsCompact.current,
            verticalAlignment = Alignment.CenterVertically,
        )
    }
}
