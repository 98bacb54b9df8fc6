/*
 * Turns checkout failures into dialog descriptions and wires each dialog's buttons to follow-up UI
 * events on the customer details view model. dialogForCheckoutError is the entry point. It reduces
 * a CheckoutResult to one CheckoutError, mapping issue codes or domain errors through the injected
 * mapper and logging what it picked. It then builds a primary and a tertiary button action and
 * dispatches on the error's family to one of the per-family builders. Each builder picks heading,
 * body and button texts from string resources, sometimes filled with the service type or a server
 * message, and returns CheckoutDialog.Content or CheckoutDialog.None. Button lambdas only run when
 * tapped, so displayCustomerDetailsError acts later, while generalCheckoutErrorDialog sends some
 * events during construction itself.
 */
package app.checkout.errors

import paystate.ComposeErrorCode
import app.checkout.action.CheckoutAction
import app.checkout.action.ErrorLoadingCompose as ErrorLoading
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.LoginUser
import app.checkout.action.ReturnToBasket
import app.checkout.action.ReturnToBasketAndClear
import app.checkout.action.ShowDialogEvent
import app.checkout.state.AgeVerificationError
import app.checkout.state.AuthorizePaymentResult
import app.checkout.state.CheckoutDialog
import app.checkout.state.CheckoutError
import app.checkout.state.FulfilmentTimesError
import app.checkout.state.InvalidBasketError
import app.checkout.state.OrderPayResult
import app.checkout.state.OrderValidationError
import app.order2.FulfillmentType
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import logging.ErrorLog
import resources.R
import text.LocalizedText
import text.MessageArgument

/**
 * Keeps no mutable state of its own. The logger and the error-code mapper are used only by
 * dialogForCheckoutError, when it turns issue codes or a domain error into a single CheckoutError.
 */
internal class CheckoutErrorDialogMapper(
    private val displayErrorLog: ErrorLog,
    private val displayErrorCodeMapper: ErrorMapper
) {

    /**
     * Both fulfilment-times cases show a back-to-menu button with the tertiary button hidden; only
     * heading and body differ. The when has no else branch, so a new FulfilmentTimesError subtype
     * needs its own branch here before this compiles.
     */
    fun checkoutOtherErrorDialog(
        checkoutOtherError: FulfilmentTimesError,
        primaryButtonAction: () -> Unit
    ): CheckoutDialog.Content {

        return when (checkoutOtherError) {
            is FulfilmentTimesError.FulfilmentTimesEmpty -> {
                // Arguments are positional, heading first, then body, then the primary button
                // text; keep that order when editing.
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.fulfilment_times_empty_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.fulfilment_times_empty_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }

            is FulfilmentTimesError.GeoLocationRequired -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.location_empty_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.location_empty_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
        }
    }

    /**
     * Follows the same shape as checkoutOtherErrorDialog: one back-to-menu button, tertiary
     * hidden, and heading and body picked by the InvalidBasketError subtype. Since the when has no
     * else branch, each subtype must be listed.
     */
    fun invalidBasketDialog(
        invalidBasketError: InvalidBasketError,
        primaryButtonAction: () -> Unit
    ): CheckoutDialog.Content {
        return when (invalidBasketError) {
            is InvalidBasketError.MismatchedBasket -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.mismatched_basket_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.mismatched_basket_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
            is InvalidBasketError.PriceChanged -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(R.string.checkout_details_basket_price_change_title),
                    LocalizedText.fromResource(R.string.checkout_details_basket_price_change_message),
                    LocalizedText.fromResource(R.string.customer_details_back_to_menu_cta_button),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
        }
    }

    /**
     * Makes a dialog for validation errors the user may need to correct before
     * being able to move forward with checkout.
     */
    fun checkoutIssueDialog(
        checkoutIssueError: OrderValidationError,
        serviceType: FulfillmentType,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit
    ): CheckoutDialog {
        // Both text pairs are built for every error, though only ServiceTypeUnavailable and
        // FulfilmentTimeUnavailable read them. Building them is safe for every FulfillmentType
        // value, because the dine-in path never reaches the non-null assertion in
        // serviceTypeUnavailableText.
        val (serviceTypeUnavailableHeading, serviceTypeUnavailableBody) = serviceTypeUnavailableText(serviceType)
        val (fulfilmentTimeHeading, fulfilmentTimeBody) = fulfilmentTimeUnavailableText(serviceType)
        // The return type is CheckoutDialog rather than Content because the Unknown branch yields
        // None.
        return when (checkoutIssueError) {
            is OrderValidationError.RestaurantNotTakingOrders -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.restaurant_not_taking_orders_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.restaurant_not_taking_orders_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction

                )
            }
            is OrderValidationError.ServiceTypeUnavailable -> {
                // Heading and body come from serviceTypeUnavailableText, so they name the service
                // type the caller passed in, not one carried by the error.
                CheckoutDialog.Content(
                    serviceTypeUnavailableHeading,
                    serviceTypeUnavailableBody,
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
            is OrderValidationError.AdditionalItemsRequired -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.additional_items_required_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.additional_items_required_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
            is OrderValidationError.ItemsUnorderable -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.items_unorderable_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.items_unorderable_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
            is OrderValidationError.MinimumOrderValueNotSet -> {
                CheckoutDialog.Content(
                    LocalizedText.fromResource(R.string.minimum_order_value_not_set_dialog_heading),
                    LocalizedText.fromResource(R.string.minimum_order_value_not_set_dialog_body),
                    LocalizedText.fromResource(R.string.customer_details_back_to_menu_cta_button),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction
                )
            }
            is OrderValidationError.FulfilmentTimeUnavailable -> {
                // No button text is given, and the primary slot receives secondaryButtonAction.
                // When called from dialogForCheckoutError, the only button therefore dismisses the
                // dialog instead of running displayCustomerDetailsError.
                CheckoutDialog.Content(
                    fulfilmentTimeHeading,
                    fulfilmentTimeBody,
                    showTertiaryButton = false,
                    primaryButtonAction = secondaryButtonAction
                )
            }
            is OrderValidationError.LocationUndeliverable -> {
                // Uses the same wiring as FulfilmentTimeUnavailable: the primary slot gets
                // secondaryButtonAction, so the button only dismisses. LocationUndeliverable is
                // also missing from the return-to-basket list in displayCustomerDetailsError.
                CheckoutDialog.Content(
                    LocalizedText.fromResource(R.string.location_undeliverable_dialog_heading),
                    LocalizedText.fromResource(R.string.location_undeliverable_dialog_body),
                    showTertiaryButton = false,
                    primaryButtonAction = secondaryButtonAction
                )
            }
            is OrderValidationError.CourierNoteNotAccepted,
            is OrderValidationError.KitchenNoteNotAccepted,
            is OrderValidationError.OrderNoteNotAccepted -> {
                // All three rejected-note cases share one text. showTertiaryButton is left at its
                // default, and the tertiary slot gets secondaryButtonAction, so the user can
                // choose either the primary follow-up or dismissal.
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.order_note_not_accepted_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.order_note_not_accepted_dialog_body
                    ),
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
            // Unknown is matched as an object, not with is. It produces no dialog at
            // all.
            OrderValidationError.Unknown -> {
                CheckoutDialog.None
            }
        }
    }

    /**
     * The return type is CheckoutDialog because a required date of birth can produce None. Both
     * dialog-producing branches pass only the primary action on to buildAgeVerificationDialog.
     */
    fun ageVerificationErrorDialog(
        ageVerificationError: AgeVerificationError,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit
    ): CheckoutDialog {

        return when (ageVerificationError) {
            is AgeVerificationError.AgeVerificationFailed -> {
                buildAgeVerificationDialog(
                    primaryButtonAction
                )
            }
            is AgeVerificationError.DateOfBirthRequired -> {

                // A missing date of birth shows the dialog only when the checkout can't ask for
                // it itself. Otherwise nothing is shown.
                if (!ageVerificationError.isDateOfBirthVerificationEnabled) {
                    buildAgeVerificationDialog(
                        primaryButtonAction
                    )

                } else {
                    CheckoutDialog.None
                }
            }
        }
    }

    /**
     * Shared by the failed case and the required date of birth case so both show identical text and a
     * single button.
     */
    private fun buildAgeVerificationDialog(primaryButtonAction: () -> Unit): CheckoutDialog.Content {
        // No button text is passed, unlike the back-to-menu dialogs, so the primary button keeps
        // whatever default text CheckoutDialog.Content supplies.
        return CheckoutDialog.Content(
            LocalizedText.fromResource(
                R.string.age_verification_error_dialog_heading
            ),
            LocalizedText.fromResource(
                R.string.age_verification_error_dialog_body
            ),
            showTertiaryButton = false,
            primaryButtonAction = primaryButtonAction
        )
    }

    /**
     * Invoked through the primary button lambda built in dialogForCheckoutError, so it runs on tap
     * with the error that produced the dialog. It sends exactly one event per call. Anything not
     * listed, including age verification, invalid basket, note rejections, LocationUndeliverable
     * and payment results, reaches the else branch and just closes the dialog.
     */
    fun displayCustomerDetailsError(
        displayCustomerDetailsError: CheckoutError,
        customerDetailsViewModel: CustomerDetailsState,
        customerDetailsUiEvent: CheckoutAction
    ) {
        when (displayCustomerDetailsError) {

            // Checkout issues - return to the basket
            is OrderValidationError.RestaurantNotTakingOrders,
            is OrderValidationError.ServiceTypeUnavailable,
            is OrderValidationError.AdditionalItemsRequired,
            is OrderValidationError.ItemsUnorderable,
            is OrderValidationError.MinimumOrderValueNotSet,
            is OrderValidationError.FulfilmentTimeUnavailable,
            is FulfilmentTimesError.FulfilmentTimesEmpty,
            is FulfilmentTimesError.GeoLocationRequired -> {
                // All six validation subtypes listed and both fulfilment-times subtypes send the
                // same plain ReturnToBasket event.
                customerDetailsViewModel.sendUiEvent(ReturnToBasket)
            }

            is CheckoutError.UserNotAssociatedWithBasket -> {
                // This is the only error that also clears the basket on the way back.
                customerDetailsViewModel.sendUiEvent(ReturnToBasketAndClear)
            }

            // Generic errors - return to the basket if loading failed, otherwise close the dialog
            is CheckoutError.NetworkFailure,
            is CheckoutError.ServerFailure,
            is CheckoutError.TimeoutFailure,
            is CheckoutError.ParseFailure,
            is CheckoutError.UnknownFailure,
            is CheckoutError.CancelledFailure -> {

                // The decision uses the action that triggered the request. For example, a
                // TimeoutFailure raised while handling LoadCustomerDetails leaves the screen with
                // nothing to show, so it returns to the basket. The same failure after any other
                // action only dismisses the dialog.
                when (customerDetailsUiEvent) {
                    is LoadCustomerDetails -> {
                        customerDetailsViewModel.sendUiEvent(ReturnToBasket)
                    }
                    else -> customerDetailsViewModel.sendUiEvent(ShowDialogEvent(CheckoutDialog.None))
                }
            }

            else -> {
                // Sending ShowDialogEvent with None is how this class closes a dialog; the
                // tertiary action in dialogForCheckoutError does the same.
                customerDetailsViewModel.sendUiEvent(ShowDialogEvent(CheckoutDialog.None))
            }
        }
    }

    /**
     * Reached only from the else branch of dialogForCheckoutError, so it handles CheckoutError
     * values outside the six families checked there. For LoadFailed and LoginRequired it sends an
     * event to the view model while building and returns None, so calling it has effects even if
     * the result is discarded.
     */
    private fun generalCheckoutErrorDialog(
        checkoutError: CheckoutError,
        customerDetailsViewModel: CustomerDetailsState,
        primaryButtonAction: () -> Unit
    ): CheckoutDialog {
        return when (checkoutError) {
            is CheckoutError.NetworkFailure,
            is CheckoutError.ServerFailure,
            is CheckoutError.TimeoutFailure,
            is CheckoutError.ParseFailure,
            is CheckoutError.UnknownFailure,
            is CheckoutError.CancelledFailure -> {
                // All six transport-style failures share one generic dialog with a single primary
                // button and no custom button text.
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.general_error_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.general_error_dialog_body
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction

                )
            }
            is CheckoutError.UserNotAssociatedWithBasket -> {
                // This is the only dialog here that sets showCloseIcon. It gives the user a way
                // out besides the back-to-menu button, whose tap later sends
                // ReturnToBasketAndClear.
                CheckoutDialog.Content(
                    LocalizedText.fromResource(
                        R.string.user_not_associated_with_basket_error_dialog_heading
                    ),
                    LocalizedText.fromResource(
                        R.string.user_not_associated_with_basket_error_dialog_body
                    ),
                    LocalizedText.fromResource(
                        R.string.customer_details_back_to_menu_cta_button
                    ),
                    showTertiaryButton = false,
                    primaryButtonAction = primaryButtonAction,
                    showCloseIcon = true
                )
            }

            is CheckoutError.LoadFailed -> {
                // Loading failed, no dialog is shown here
                customerDetailsViewModel.sendUiEvent(ErrorLoading)
                CheckoutDialog.None
            }

            is CheckoutError.LoginRequired -> {
                // Ask the user to log in instead of showing a dialog
                customerDetailsViewModel.sendUiEvent(LoginUser)
                CheckoutDialog.None
            }

            else -> {
                // Any other CheckoutError yields no dialog and sends no event.
                CheckoutDialog.None
            }
        }
    }

    /**
     * Returns heading and body, both naming the requested service type. For DELIVERY, messageId is
     * the delivery text and secondMessageId is the collection text, so the body gets (delivery,
     * collection); COLLECTION gives the reverse. DINE_IN takes a fixed body with no arguments.
     */
    private fun serviceTypeUnavailableText(serviceType: FulfillmentType): Pair<LocalizedText, LocalizedText> {
        // This when and the one below have no else branch. A new FulfillmentType must be added to
        // both, and given a non-null alternative unless it also gets a fixed body like dine in.
        val messageId = when (serviceType) {
            FulfillmentType.DINE_IN -> {
                R.string.customer_details_error_text_dinein
            }
            FulfillmentType.DELIVERY -> {
                R.string.customer_details_error_text_delivery
            }
            FulfillmentType.COLLECTION -> {
                R.string.customer_details_error_text_collection
            }
        }

        // The alternative service type; dine in has none
        val secondMessageId = when (serviceType) {
            FulfillmentType.DINE_IN -> {
                null
            }
            FulfillmentType.DELIVERY -> {
                R.string.customer_details_error_text_collection
            }
            FulfillmentType.COLLECTION -> {
                R.string.customer_details_error_text_delivery
            }
        }

        val headingText = LocalizedText.fromResource(
            R.string.service_type_unavailable_dialog_heading
            , MessageArgument.ResourceArgument(messageId)
        )
        val bodyText = if (serviceType == FulfillmentType.DINE_IN) {
            LocalizedText.fromResource(
                R.string.service_type_unavailable_dine_in_dialog_body
            )
        } else {
            // The non-null assertion holds because only DINE_IN maps secondMessageId to null, and
            // DINE_IN takes the other branch.
            LocalizedText.fromResource(
                R.string.service_type_unavailable_dialog_body,
                MessageArgument.ResourceArgument(messageId),
                MessageArgument.ResourceArgument(secondMessageId!!)
            )
        }

        return Pair(headingText, bodyText)
    }

    /**
     * Unlike serviceTypeUnavailableText, the same single type name fills both heading and body,
     * and dine in is handled like the other types. No alternative type is offered.
     */
    private fun fulfilmentTimeUnavailableText(serviceType: FulfillmentType): Pair<LocalizedText, LocalizedText> {
        val messageId = when (serviceType) {
            FulfillmentType.DINE_IN -> {
                R.string.customer_details_error_text_dinein
            }
            FulfillmentType.DELIVERY -> {
                R.string.customer_details_error_text_delivery
            }
            FulfillmentType.COLLECTION -> {
                R.string.customer_details_error_text_collection
            }
        }
        val headingText = LocalizedText.fromResource(
            R.string.fulfilment_time_unavailable_dialog_heading
            , MessageArgument.ResourceArgument(messageId)
        )
        val bodyText = LocalizedText.fromResource(
            R.string.fulfilment_time_unavailable_dialog_body
            , MessageArgument.ResourceArgument(messageId)
        )

        return Pair(headingText, bodyText)
    }

    /**
     * OrderPayResult has only the OrderPayError case handled here, so this always returns Content,
     * never None. The heading is always the generic one; only the body varies, via
     * composeErrorBody.
     */
    fun orderAndPayErrorDialog(
        orderAndPayError: OrderPayResult,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit
    ): CheckoutDialog.Content {
        return when (orderAndPayError) {
            is OrderPayResult.OrderPayError -> {
                CheckoutDialog.Content(
                    heading =
                    LocalizedText.fromResource(
                        R.string.general_error_dialog_heading
                    ),
                    body = composeErrorBody(
                        orderAndPayError
                    ),
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
        }
    }

    /**
     * Picks the body by rejectedReason. failedMessage is read only for PAYMENT_REFUSED and for
     * codes without their own branch. For example, DUPLICATE with a non-empty failedMessage still
     * shows the bundled duplicate text.
     */
    private fun composeErrorBody(orderAndPayComposeError: OrderPayResult.OrderPayError): LocalizedText {
        return when (orderAndPayComposeError.rejectedReason) {
            ComposeErrorCode.TOTALS_DO_NOT_MATCH -> {
                LocalizedText.fromResource(
                    R.string.customer_details_order_error_totals_do_not_match_dialog_body
                )
            }
            ComposeErrorCode.UNFULFILLABLE -> {
                LocalizedText.fromResource(
                    R.string.customer_details_order_error_unfulfillable_dialog_body
                )
            }
            ComposeErrorCode.DUPLICATE -> {
                LocalizedText.fromResource(
                    R.string.customer_details_order_error_duplicate_dialog_body
                )
            }
            ComposeErrorCode.PAYMENT_REFUSED -> {
                // An empty failedMessage falls back to the bundled payment-refused text.
                // Otherwise the server-supplied reason is shown verbatim and is not localized.
                if (orderAndPayComposeError.failedMessage.isEmpty()) {
                    LocalizedText.fromResource(
                        R.string.customer_details_order_error_payment_refused_dialog_body
                    )
                } else {
                    LocalizedText.fromString(
                        orderAndPayComposeError.failedMessage
                    )
                }
            }
            ComposeErrorCode.INELIGIBLE -> {
                LocalizedText.fromResource(
                    R.string.customer_details_order_error_ineligible_dialog_body
                )
            }
            ComposeErrorCode.UNKNOWN -> {
                LocalizedText.fromResource(
                    R.string.customer_details_order_error_unknown_dialog_body
                )
            }
            else -> {
                // Any other rejectedReason shows the server message when there is one, otherwise
                // the generic error body. So a code added later gets sensible text without a new
                // branch.
                if (orderAndPayComposeError.failedMessage.isEmpty()) {
                    LocalizedText.fromResource(R.string.general_error_dialog_body)
                } else {
                    LocalizedText.fromString(
                        orderAndPayComposeError.failedMessage
                    )
                }
            }
        }
    }

    /**
     * The return type is CheckoutDialog because a cancelled Google Pay sheet yields None. All
     * Content branches here put the caller's secondary action in the tertiary slot.
     */
    fun paymentErrorDialog(
        paymentError: AuthorizePaymentResult,
        primaryButtonAction: () -> Unit,
        secondaryButtonAction: () -> Unit
    ): CheckoutDialog {
        return when (paymentError) {
            is AuthorizePaymentResult.AuthorizePaymentError -> {
                // displayText is shown as-is with no empty-string fallback, unlike the Google Pay
                // and order-pay branches.
                CheckoutDialog.Content(
                    heading =
                    LocalizedText.fromResource(
                        R.string.general_error_dialog_heading
                    ),
                    body = LocalizedText.fromString(paymentError.displayText),
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
            is AuthorizePaymentResult.GooglePayCancelledError -> {
                // Cancelling Google Pay is treated as a user choice, so no error dialog is shown.
                CheckoutDialog.None
            }
            is AuthorizePaymentResult.GooglePayError -> {
                // An empty errorMessage falls back to the bundled Google Pay text; a non-empty one
                // is shown verbatim and is not localized.
                CheckoutDialog.Content(
                    heading =
                    LocalizedText.fromResource(
                        R.string.general_error_dialog_heading
                    ),
                    body =
                    if (paymentError.errorMessage.isEmpty()) {
                        LocalizedText.fromResource(
                            R.string.google_pay_error_dialog_body
                        )
                    } else {
                        LocalizedText.fromString(
                            paymentError.errorMessage
                        )
                    },
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
            //region Online Payments CMP
            is AuthorizePaymentResult.OnlinePaymentCancelledError -> {
                // All three online-payment outcomes use fixed resource texts with a dedicated
                // title, and none of them read a server message.
                CheckoutDialog.Content(
                    heading =
                    LocalizedText.fromResource(
                        R.string.customer_details_pay_error_cancelled_title
                    ),
                    body =
                    LocalizedText.fromResource(
                        R.string.customer_details_pay_error_cancelled_body
                    ),
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
            is AuthorizePaymentResult.OnlinePaymentFailedError -> {
                CheckoutDialog.Content(
                    heading =
                    LocalizedText.fromResource(
                        R.string.customer_details_pay_error_failed_title
                    ),
                    body =
                    LocalizedText.fromResource(
                        R.string.customer_details_pay_error_failed_body
                    ),
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
            is AuthorizePaymentResult.OnlinePaymentUnknownError -> {
                // Covers the case where the payment outcome is not settled, using its own title
                // and body resources.
                CheckoutDialog.Content(
                    heading =
                        LocalizedText.fromResource(
                            R.string.customer_details_pay_error_unsettled_title
                        ),
                    body =
                        LocalizedText.fromResource(
                            R.string.customer_details_pay_error_unsettled_body
                        ),
                    primaryButtonAction = primaryButtonAction,
                    tertiaryButtonAction = secondaryButtonAction
                )
            }
            //endregion
        }
    }

    /**
     * This is the entry point that turns a checkout result into a dialog. It does not send the
     * dialog anywhere; the caller shows the returned value. The only event sent during the call
     * comes from generalCheckoutErrorDialog, for LoadFailed or LoginRequired.
     */
    fun dialogForCheckoutError(
        checkoutErrorType: CheckoutResult,
        customerDetailsViewModel: CustomerDetailsState,
        customerDetailsUiEvent: CheckoutAction
    ): CheckoutDialog {

        // Every CheckoutResult case ends as one CheckoutError. IssueCodes and Success both go
        // through the mapper and keep only the first error, and first() throws on an empty result,
        // so the mapper must return at least one error. Error is passed through unchanged and is
        // not logged.
        val checkoutError = when (checkoutErrorType) {
            is CheckoutResult.IssueCodes -> {
                // The isRecoverable flag is passed to the mapper together with the codes, so it
                // can influence which error ends up first.
                displayErrorCodeMapper.mapIssueCodes(checkoutErrorType.issueCodes, checkoutErrorType.isRecoverable)
                    .first()
                    .also {
                        // The log line carries the raw issue codes as text together with the
                        // chosen error and the triggering action, with an empty error message.
                        displayErrorLog.logError(
                            checkoutErrorType.issueCodes.toString(),
                            it,
                            customerDetailsUiEvent,
                            ""
                        )
                    }
            }
            is CheckoutResult.Success -> {
                // A Success result still carries a domainError, which is mapped here and treated
                // as a failure like the others.
                displayErrorCodeMapper.mapDomainError(checkoutErrorType.domainError)
                    .first()
                    .also {
                        // The named arguments leave out the issue-code text, since a domain error
                        // has no issue codes.
                        displayErrorLog.logError(
                            checkoutError = it,
                            uiEvent = customerDetailsUiEvent,
                            errorMessage = ""
                        )
                    }
            }
            is CheckoutResult.Error -> checkoutErrorType.checkoutError
        }
        // The service type is read once, when the dialog is built. It only affects the
        // service-type and fulfilment-time texts.
        val serviceType = customerDetailsViewModel.serviceType

        // The lambda captures the error, view model and triggering action, so the follow-up event
        // chosen on tap matches the error that built the dialog, even if the view model's state
        // changes in the meantime.
        val primaryButtonAction: () -> Unit = {
            displayCustomerDetailsError(
                checkoutError,
                customerDetailsViewModel,
                customerDetailsUiEvent
            )
        }

        // Passed as the secondary action to the builders. Several of them use it as the tertiary
        // button, and some as the only button.
        val tertiaryButtonAction: () -> Unit = {
            customerDetailsViewModel.sendUiEvent(ShowDialogEvent(CheckoutDialog.None))
        }

        // The six family checks come before the fallback. Each branch smart-casts checkoutError to
        // the builder's parameter type, and everything else, including transport failures,
        // LoadFailed and LoginRequired, goes to generalCheckoutErrorDialog.
        val dialog = when (checkoutError) {
            is OrderValidationError -> {
                checkoutIssueDialog(
                    checkoutError,
                    serviceType,
                    primaryButtonAction,
                    tertiaryButtonAction
                )
            }

            is FulfilmentTimesError -> {
                // Only the primary action is passed, since fulfilment-times dialogs hide the
                // tertiary button.
                checkoutOtherErrorDialog(
                    checkoutError,
                    primaryButtonAction
                )
            }

            is AgeVerificationError -> {
                // The tertiary action is passed but not used by the age verification dialogs.
                ageVerificationErrorDialog(
                    checkoutError,
                    primaryButtonAction,
                    tertiaryButtonAction
                )
            }

            is InvalidBasketError -> {
                invalidBasketDialog(
                    checkoutError,
                    primaryButtonAction
                )
            }

            is OrderPayResult -> {
                orderAndPayErrorDialog(
                    checkoutError,
                    primaryButtonAction,
                    tertiaryButtonAction
                )
            }

            is AuthorizePaymentResult -> {
                paymentErrorDialog(
                    checkoutError,
                    primaryButtonAction,
                    tertiaryButtonAction
                )
            }

            else -> {
                generalCheckoutErrorDialog(
                    checkoutError,
                    customerDetailsViewModel,
                    primaryButtonAction
                )
            }
        }

        // Returns either CheckoutDialog.None or a content dialog; the caller decides when to show
        // it.
        return dialog
    }
}
