/*
 * Validates text typed into the checkout customer-details form and folds each edit into an
 * immutable CustomerDetailsUiState, reporting failures to the tracking handler. applyInputEvent
 * takes the text out of the event and checks it against per-field bounds from minLength and
 * maxLength. It picks a message from emptyErrorMessage or lengthErrorMessage and returns a copy
 * with the field value, error flag and message set. The other public checks read the resulting
 * state: hasFieldErrors combines the stored flags, isComplete adds missing values, delivery
 * address and verification needs, and isTipValid checks a custom tip against the state's tip
 * bounds. The class keeps no state of its own between calls.
 */
package checkout.customerdetails.handlers

import app.checkout.action.ApplyTippingCompose as ApplyTipping
import app.checkout.action.CustomerDetailsField
import app.checkout.action.CustomerDetailsInputEvent
import address.AddressType
import components.CheckoutComponent
import components.CustomerDetailsError
import dispatcher.DispatcherData
import app.checkout.errors.AgeVerificationResolver
import notes.NoteType
import app.order2.FulfillmentType
import resources.StringRes
import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.NoteEntry
import app.checkout.state.VerificationStateChecker
import text.LocalizedText
import text.MessageArgument

/**
 * The resolver is used only by requiresMitIdVerification, and the tracking handler only when
 * applyInputEvent sees failing text.
 */
class CustomerDetailsReducer(
    private val trackingHandler: CheckoutTrackingHandler,
    private val activeAgeVerificationStateResolver: AgeVerificationResolver,
) {
    /**
     * Returns a new state built with copy and never changes the one passed in; dispatcherData is
     * only forwarded to error tracking.
     */
    fun applyInputEvent(
        displayCustomerDetails: CustomerDetailsUiState,
        dispatcherData: DispatcherData,
        customerDetailsInputEvent: CustomerDetailsInputEvent,
    ): CustomerDetailsUiState {
        // This when has no else branch, so it must cover every event subtype; adding a subtype
        // needs a branch here, in maxLength, in lengthErrorMessage and in the final when below.
        val text = when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.LastNameInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.PhoneInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.TableInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.NoteInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.NoteKitchenInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.NoteCourierInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.AddressInput -> customerDetailsInputEvent.value
            is CustomerDetailsInputEvent.VoucherInput -> customerDetailsInputEvent.value
        }

        val maxLength = maxLength(customerDetailsInputEvent)
        val minLength = minLength(customerDetailsInputEvent)
        // Lengths are String.length counts. For a phone of "12", 2 is below MIN_PHONE_LENGTH of 3,
        // so isEmpty is true. Fields whose minimum is Int.MIN_VALUE can never be flagged as empty.
        val isEmpty = text.length < minLength
        val isTooLong = text.length > maxLength
        val hasError = isEmpty || isTooLong
        // A too-short value wins over a too-long one. A valid value gets an empty message, so a
        // good edit clears both the flag and the earlier message.
        val errorMessage: LocalizedText = when {
            isEmpty -> emptyErrorMessage(customerDetailsInputEvent)
            isTooLong -> lengthErrorMessage(customerDetailsInputEvent)
            else -> LocalizedText.fromString("")
        }

        // Only first name, last name, phone and voucher failures are tracked; the table, note and
        // address branches just store the value and flag. Address input updates only address1 and
        // addressError and sets no message.
        return when (customerDetailsInputEvent) {
            is CustomerDetailsInputEvent.FirstNameInput -> {
                // Tracking runs on every event that arrives with failing text, so repeated bad
                // edits report repeatedly; both name fields report NAME_ERROR.
                if (hasError) {
                    trackingHandler.trackComponentError(
                        dispatcherData = dispatcherData,
                        uiState = displayCustomerDetails,
                        source = CheckoutComponent.PERSONAL_DETAILS_COMPONENT.componentName,
                        errorCode = CustomerDetailsError.NAME_ERROR.errorMessage,
                    )
                }

                displayCustomerDetails.copy(
                    firstName = text,
                    firstNameError = hasError,
                    firstNameErrorMessage = errorMessage,
                )
            }

            is CustomerDetailsInputEvent.LastNameInput -> {
                // Last name has no minimum, so an empty last name sets no error here; isComplete
                // still treats it as missing through isNullOrBlank.
                if (hasError) {
                    trackingHandler.trackComponentError(
                        dispatcherData = dispatcherData,
                        uiState = displayCustomerDetails,
                        source = CheckoutComponent.PERSONAL_DETAILS_COMPONENT.componentName,
                        errorCode = CustomerDetailsError.NAME_ERROR.errorMessage,
                    )
                }

                displayCustomerDetails.copy(
                    lastName = text,
                    lastNameError = hasError,
                    lastNameErrorMessage = errorMessage,
                )
            }

            is CustomerDetailsInputEvent.PhoneInput -> {
                if (hasError) {
                    trackingHandler.trackComponentError(
                        dispatcherData = dispatcherData,
                        uiState = displayCustomerDetails,
                        source = CheckoutComponent.PERSONAL_DETAILS_COMPONENT.componentName,
                        errorCode = CustomerDetailsError.PHONE_ERROR.errorMessage,
                    )
                }

                // The address warning is recomputed from the new phone text. When no address is
                // selected, the type falls back to STORED_ADDRESS, which yields at most a soft
                // warning.
                displayCustomerDetails.copy(
                    phoneNumber = text,
                    phoneNumberError = hasError,
                    phoneNumberErrorMessage = errorMessage,
                    addressWarning = getAddressWarning(
                        text,
                        displayCustomerDetails.selectedAddress?.addressType ?: AddressType.STORED_ADDRESS,
                    ),
                )
            }

            is CustomerDetailsInputEvent.TableInput -> displayCustomerDetails.copy(
                tableNumber = text,
                tableNumberError = hasError,
                tableNumberErrorMessage = errorMessage,
            )

            is CustomerDetailsInputEvent.NoteInput -> displayCustomerDetails.copy(
                customerDetailNotes = withNote(displayCustomerDetails, CustomerDetailsField.NOTE, text),
                noteErrorMessage = errorMessage,
                noteError = hasError,
            )

            is CustomerDetailsInputEvent.NoteKitchenInput -> displayCustomerDetails.copy(
                customerDetailNotes = withNote(displayCustomerDetails, CustomerDetailsField.NOTE_KITCHEN, text),
                noteKitchenErrorMessage = errorMessage,
                kitchenNotesError = hasError,
            )

            is CustomerDetailsInputEvent.NoteCourierInput -> displayCustomerDetails.copy(
                customerDetailNotes = withNote(displayCustomerDetails, CustomerDetailsField.NOTE_COURIER, text),
                noteCourierErrorMessage = errorMessage,
                courierNotesError = hasError,
            )

            is CustomerDetailsInputEvent.AddressInput -> displayCustomerDetails.copy(
                addressUpdate = displayCustomerDetails.addressUpdate.copy(
                    address1 = text,
                ),
                addressError = hasError,
            )

            is CustomerDetailsInputEvent.VoucherInput -> {
                // Voucher failures use a separate tracking call with a fixed validation code and
                // no dispatcher data or state.
                if (hasError) {
                    trackingHandler.trackVoucherError(
                        errorMessage = CustomerDetailsError.VOUCHER_VALIDATION_ERROR.errorMessage,
                    )
                }

                // voucherUpdateError is stored here, but hasFieldErrors does not read it, so it
                // has no effect on isComplete.
                displayCustomerDetails.copy(
                    voucherUpdate = displayCustomerDetails.voucherUpdate.copy(
                        text = text,
                    ),
                    voucherUpdateError = hasError,
                    voucherDetailsErrorMessage = errorMessage,
                )
            }
        }
    }

    /**
     * Replaces the note of the matching type and returns a new list with that note first. For
     * example, [KITCHEN "a", ORDER "b"] with a NOTE edit of "c" becomes [ORDER "c", KITCHEN "a"].
     * An empty value is still stored as an entry.
     */
    private fun withNote(
        state: CustomerDetailsUiState,
        field: CustomerDetailsField,
        value: String,
    ): List<NoteEntry> {
        // NOTE_KITCHEN and any other field fall through to KITCHEN.
        val noteType = when (field) {
            CustomerDetailsField.NOTE -> NoteType.ORDER
            CustomerDetailsField.NOTE_COURIER -> NoteType.COURIER
            else -> NoteType.KITCHEN
        }
        return buildList {
            add(NoteEntry(noteType, value))
            // Entries of other types keep their relative order after the new entry.
            state.customerDetailNotes.forEach { entry ->
                if (entry.type != noteType) {
                    add(entry)
                }
            }
        }
    }

    fun minLength(customerDetailsInputEvent: CustomerDetailsInputEvent): Int = when (customerDetailsInputEvent) {
        is CustomerDetailsInputEvent.FirstNameInput -> MIN_NAME_LENGTH
        is CustomerDetailsInputEvent.PhoneInput -> MIN_PHONE_LENGTH
        is CustomerDetailsInputEvent.TableInput -> MIN_TABLE_LENGTH
        // Other fields have no lower bound.
        else -> Int.MIN_VALUE
    }

    /**
     * Address input shares the 200-character note limit. Every subtype is listed, so a new subtype
     * must be given a bound here.
     */
    fun maxLength(customerDetailsInputEvent: CustomerDetailsInputEvent): Int = when (customerDetailsInputEvent) {
        is CustomerDetailsInputEvent.FirstNameInput -> MAX_NAME_LENGTH
        is CustomerDetailsInputEvent.LastNameInput -> MAX_NAME_LENGTH
        is CustomerDetailsInputEvent.PhoneInput -> MAX_PHONE_LENGTH
        is CustomerDetailsInputEvent.TableInput -> MAX_TABLE_LENGTH
        is CustomerDetailsInputEvent.NoteInput -> MAX_NOTE_LENGTH
        is CustomerDetailsInputEvent.NoteKitchenInput -> MAX_NOTE_LENGTH
        is CustomerDetailsInputEvent.NoteCourierInput -> MAX_NOTE_LENGTH
        is CustomerDetailsInputEvent.AddressInput -> MAX_NOTE_LENGTH
        is CustomerDetailsInputEvent.VoucherInput -> MAX_VOUCHER_LENGTH
    }

    /**
     * Only the three fields with a real minimum get a message. The phone message embeds the
     * minimum of 3; the others are plain mandatory-field texts.
     */
    fun emptyErrorMessage(
        customerDetailsInputEvent: CustomerDetailsInputEvent,
    ): LocalizedText = when (customerDetailsInputEvent) {
        is CustomerDetailsInputEvent.FirstNameInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_validation_mandatory_first_name,
        )

        is CustomerDetailsInputEvent.PhoneInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_phone_too_short,
            MessageArgument.NumberArgument(minLength(customerDetailsInputEvent)),
        )

        is CustomerDetailsInputEvent.TableInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_validation_mandatory_table_number,
        )

        else -> LocalizedText.fromString("")
    }

    /**
     * Each message embeds the limit taken from maxLength. For example, a 101-character first name
     * gives the first-name-too-long text with 100. Address returns empty text, so an overlong
     * address shows only its flag.
     */
    fun lengthErrorMessage(
        customerDetailsInputEvent: CustomerDetailsInputEvent,
    ): LocalizedText = when (customerDetailsInputEvent) {
        is CustomerDetailsInputEvent.FirstNameInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_first_name_too_long,
            MessageArgument.NumberArgument(maxLength(customerDetailsInputEvent)),
        )

        is CustomerDetailsInputEvent.LastNameInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_last_name_too_long,
            MessageArgument.NumberArgument(maxLength(customerDetailsInputEvent)),
        )

        is CustomerDetailsInputEvent.PhoneInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_phone_too_long,
            MessageArgument.NumberArgument(maxLength(customerDetailsInputEvent)),
        )

        is CustomerDetailsInputEvent.TableInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_table_too_long,
            MessageArgument.NumberArgument(maxLength(customerDetailsInputEvent)),
        )

        is CustomerDetailsInputEvent.NoteInput,
        is CustomerDetailsInputEvent.NoteKitchenInput,
        is CustomerDetailsInputEvent.NoteCourierInput,
            -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_note_too_long,
            MessageArgument.NumberArgument(maxLength(customerDetailsInputEvent)),
        )

        is CustomerDetailsInputEvent.AddressInput -> LocalizedText.fromString("")

        is CustomerDetailsInputEvent.VoucherInput -> LocalizedText.fromResource(
            id = StringRes.customer_details_form_label_error_voucher_too_long,
            MessageArgument.NumberArgument(maxLength(customerDetailsInputEvent)),
        )
    }

    /**
     * A blank phone, including whitespace only, gives STRONG_WARNING for a RECENT_SEARCHED address
     * and SOFT_WARNING otherwise; any non-blank phone gives NO_WARNING. A strong warning blocks
     * isComplete for delivery orders.
     */
    private fun getAddressWarning(
        phoneNumberFinal: String,
        addressType: AddressType,
    ): CustomerDetailsUiState.WarningLevel {
        return if (phoneNumberFinal.isBlank()) {
            if (addressType == AddressType.RECENT_SEARCHED) {
                CustomerDetailsUiState.WarningLevel.STRONG_WARNING
            } else {
                CustomerDetailsUiState.WarningLevel.SOFT_WARNING
            }
        } else {
            CustomerDetailsUiState.WarningLevel.NO_WARNING
        }
    }

    /**
     * Reads only the stored flags. The address error counts only for DELIVERY and the table error
     * only for DINE_IN, so a stale flag from another fulfillment type is ignored.
     */
    fun hasFieldErrors(displayCustomerDetails: CustomerDetailsUiState): Boolean {
        return displayCustomerDetails.firstNameError ||
            displayCustomerDetails.lastNameError ||
            displayCustomerDetails.phoneNumberError ||
            displayCustomerDetails.noteError ||
            (displayCustomerDetails.fulfillmentType == FulfillmentType.DELIVERY && displayCustomerDetails.addressError) ||
            displayCustomerDetails.kitchenNotesError ||
            displayCustomerDetails.courierNotesError ||
            (displayCustomerDetails.fulfillmentType == FulfillmentType.DINE_IN && displayCustomerDetails.tableNumberError)
    }

    // Returns true while the entered details still block checkout.
    fun isComplete(displayCustomerDetails: CustomerDetailsUiState): Boolean {
        // Any one condition makes the result true. Because the when stops at the first match, the
        // resolver call in requiresMitIdVerification runs only when all earlier checks pass.
        val hasBlockingChecks = hasFieldErrors(displayCustomerDetails)

        // These values are checked with isNullOrBlank, so null counts as missing as well as blank
        // or whitespace-only text.
        val hasMissingRequiredValues = displayCustomerDetails.firstName.isNullOrBlank() ||
            displayCustomerDetails.lastName.isNullOrBlank() ||
            displayCustomerDetails.phoneNumber.isNullOrBlank() ||
            isAddressMissing(displayCustomerDetails)

        return when {
            hasBlockingChecks -> true
            hasMissingRequiredValues -> true
            // getOrElse treats an empty addressLines list as a blank first line, so delivery with
            // no lines blocks instead of throwing.
            displayCustomerDetails.fulfillmentType == FulfillmentType.DELIVERY &&
                (displayCustomerDetails.addressLines.getOrElse(0) { "" }.isBlank() ||
                    displayCustomerDetails.addressWarning == CustomerDetailsUiState.WarningLevel.STRONG_WARNING) -> true
            requiresMitIdVerification(displayCustomerDetails) -> true
            needsAgeVerification(displayCustomerDetails) -> true
            else -> false
        }
    }

    /**
     * A blank formatted address counts as missing only when the delivery fee is not exactly 0.0;
     * with a fee of 0.0 it never counts, whatever the fulfillment type.
     */
    fun isAddressMissing(displayCustomerDetails: CustomerDetailsUiState): Boolean {
        return displayCustomerDetails.addressDetails.formattedAddress.isBlank() &&
            displayCustomerDetails.orderSummary.deliveryFee != 0.0
    }

    fun needsAgeVerification(displayCustomerDetails: CustomerDetailsUiState): Boolean {
        // A null ageVerification makes both values false, so no verification is needed.
        val showCheck = displayCustomerDetails.ageVerification?.showCheck == true
        val isCompleted = displayCustomerDetails.ageVerification?.isCompleted == true
        return showCheck && !isCompleted
    }

    fun requiresMitIdVerification(displayCustomerDetails: CustomerDetailsUiState): Boolean {
        // The result depends only on whether the resolved active state uses the MitIdVerification
        // method; ageVerification.isCompleted is not consulted here.
        val activeState = activeAgeVerificationStateResolver.resolve(displayCustomerDetails)
        return VerificationStateChecker.usesMethod(activeState, AgeVerificationState.AgeVerificationMethod.MitIdVerification)
    }

    fun isTipValid(displayCustomerDetails: CustomerDetailsUiState, applyTippingCompose: ApplyTipping): Boolean {
        val tipInput: Double = applyTippingCompose.tipUpdateDetails.tipAmount
        val isBelowMin = tipInput < displayCustomerDetails.tipSettings.minAmount
        val isAboveMax = tipInput > displayCustomerDetails.tipSettings.maxAmount
        // Preset tips always pass. A custom tip must lie within the inclusive bounds: with a
        // minimum of 1.0 and a maximum of 50.0, 0.5 fails and 50.0 passes.
        val isTipValid = !applyTippingCompose.tipUpdateDetails.isCustomTipAmount || (!isBelowMin && !isAboveMax)

        return isTipValid
    }

    /**
     * Both bounds are inclusive, since only a length below the minimum or above the maximum fails;
     * a 16-character phone passes and a 17-character one fails.
     */
    private companion object {
        const val MIN_NAME_LENGTH = 1
        const val MAX_NAME_LENGTH = 100
        const val MIN_PHONE_LENGTH = 3
        const val MAX_PHONE_LENGTH = 16
        const val MIN_TABLE_LENGTH = 1
        const val MAX_TABLE_LENGTH = 12
        const val MAX_NOTE_LENGTH = 200
        const val MAX_VOUCHER_LENGTH = 50
    }
}
