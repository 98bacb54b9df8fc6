/*
 * Picks the age verification row, if any, to show in customer details from the active verification
 * state. Date of birth is checked first, required before passed, and MitID is checked only when
 * neither date-of-birth case applies. Each matched case puts AgeVerificationWarning above a
 * required or passed row. When no case matches, nothing is emitted, not even the warning. Every
 * row except the MitID passed row forwards taps with the same active state.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ageverification.VerificationError
import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import checkoutstate.isVerificationPassed
import checkoutstate.isVerificationRequired
import checkoutui.DateOfBirthFormatter
import checkoutresources.R as CheckoutR
import pieicons.R as PieIconsR

/**
 * This composable only forwards the state it was given, so what a tap opens is decided by the
 * caller's onDateOfBirthRequired, whose default does nothing.
 */
@Composable
fun AgeVerificationRow(
	activeAgeVerificationState: AgeVerificationState,
	displayWarning: Boolean,
	displayCustomerDetails: CustomerDetailsUiState,
	modifier: Modifier = Modifier,
	onDateOfBirthRequired: (AgeVerificationState) -> Unit = {},
) {
	val dateOfBirthVerification = AgeVerificationState.AgeVerificationMethod.DateOfBirthVerification

	// Because the date-of-birth checks run first, a state that matches a date-of-birth case never
	// reaches the MitID rows.
	if (isVerificationRequired(activeAgeVerificationState, dateOfBirthVerification)) {

		AgeVerificationWarning(displayWarning)
		AgeVerificationRequiredRow(
			title = stringResource(CheckoutR.string.date_of_birth_verification_row_title),
			description = stringResource(CheckoutR.string.date_of_birth_verification_row_main_text),
			isEnabled = displayCustomerDetails.isEnabled,
			modifier = modifier,
			testTag = "tag.age-verification.required.date-of-birth",
			onClick = { onDateOfBirthRequired(activeAgeVerificationState) }
		)

	} else if (isVerificationPassed(activeAgeVerificationState, dateOfBirthVerification)) {

		// remember is keyed by position, so the formatter survives recompositions only while this
		// branch stays active; leaving it drops the formatter and a new one is made on return.
		val dateOfBirth = remember { DateOfBirthFormatter() }

		AgeVerificationWarning(displayWarning)
		AgeVerificationPassedRow(
			title = stringResource(CheckoutR.string.date_of_birth_verification_row_title),
			description = dateOfBirth.format(displayCustomerDetails),
			warningMessage = stringResource(CheckoutR.string.date_of_birth_verification_passed_warning),
			isAgeVerificationPassed = displayCustomerDetails.isEnabled,
			modifier = modifier,
			accessibilityLabel = "tag.age-verification.passed.dob-or-both-id-and-dob",
			onClick = { onDateOfBirthRequired(activeAgeVerificationState) }
		)

	} else {
		val mitIdVerification = AgeVerificationState.AgeVerificationMethod.MitIdVerification

		if (isVerificationRequired(activeAgeVerificationState, mitIdVerification)) {

			// A null error stays null through the safe call, so the row gets no error message.
			val mitIdError =
				(activeAgeVerificationState.error as AgeVerificationState.Error.MitIdError?)?.error
			val warning =
				if (mitIdError is VerificationError.Denied) {
					stringResource(CheckoutR.string.denmark_age_verification_error_message)
				} else {
					null
				}
			AgeVerificationWarning(displayWarning)
			AgeVerificationRequiredRow(
				title = stringResource(CheckoutR.string.denmark_age_verification_title),
				description = stringResource(CheckoutR.string.denmark_age_verification_subtitle),
				isEnabled = displayCustomerDetails.isEnabled,
				modifier = modifier,
				testTag = "tag.age-verification.required.mit-id",
				errorMessage = warning,
				onClick = { onDateOfBirthRequired(activeAgeVerificationState) }
			)

		} else if (isVerificationPassed(activeAgeVerificationState, mitIdVerification)) {

			AgeVerificationWarning(displayWarning)
			// No onClick is passed here, and this row alone adds a check icon and a top-aligned
			// layout.
			AgeVerificationPassedRow(
				title = stringResource(CheckoutR.string.denmark_age_verification_passed_title),
				description = stringResource(CheckoutR.string.denmark_age_verification_passed_description),
				warningMessage = stringResource(CheckoutR.string.denmark_age_verification_passed_additional_message),
				isAgeVerificationPassed = displayCustomerDetails.isEnabled,
				modifier = modifier,
				accessibilityLabel = "tag.age-verification.passed.mit-id",
				endIcon = PieIconsR.drawable.ic_pie_functionality_check_circle,
				showInTopAlignedRow = true
			)
		}
	}
}
