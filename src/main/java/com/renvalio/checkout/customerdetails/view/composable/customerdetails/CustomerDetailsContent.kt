/*
 * Lays out the scrolling checkout customer details screen as one Compose function: a header, then
 * a centred column of sections built from a single CustomerDetailsUiState. Each section reads that
 * state and reports user input back through a method reference or adapter on the
 * CustomerDetailsEventSender. The screen keeps only one piece of local state, the additional info
 * loaded in a LaunchedEffect. Flags on the state decide which sections appear, and a divider is
 * drawn only before a section that is shown. The optional SheetState, passed in as buttonSize, is
 * shared by several sections and is also shown when a date of birth check is needed.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import customerdetails.events.CustomerDetailsEventSender
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import app.brand.CountryCode
import kotlinx.coroutines.launch
import pinned.location.PinConfirmationState
import notes.NoteType
import resources.R
import checkout.customerdetails.nav.BottomSheetType
import state.AdditionalInfo
import app.checkout.state.AgeVerificationState
import app.checkout.state.CustomerDetailsUiState
import state.UpsellState
import theme.AppTheme
import verification.requiresDateOfBirth

/**
 * The opt-in is required because the buttonSize parameter uses Material3's experimental
 * SheetState. The sheetState parameter is the ScrollState for the whole column. The defaults give
 * no dialog, an empty voucher error, no age verification, no bottom sheet and no navigation
 * controller.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun CustomerDetailsContent(
    displayCustomerDetails: CustomerDetailsUiState,
    customerDetailComposeActions: CustomerDetailsEventSender,
    uiStateLocationVerification: PinConfirmationState,
    showSuggestions: Boolean,
    loading: Boolean,
    countryCode: CountryCode,
    modifier: Modifier = Modifier,
    sheetState: ScrollState = rememberScrollState(),
    buttonSize: SheetState? = null,
    showDialog: Boolean = false,
    errorMessage: String = "",
    ageVerificationState: AgeVerificationState = AgeVerificationState(
        AgeVerificationState.AgeVerificationMethod.NoVerification
    ),
    bottomSheetNav: NavController? = null
) {
    // This scope lives as long as the composable stays in composition. It is used only to launch
    // the suspending sheet show from the age verification callback.
    val coroutineScope = rememberCoroutineScope()
    // There may be no keyboard controller here, so every use goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The value starts as null, so the additional info section stays hidden until a load has
    // finished. It survives recomposition but is lost when the composable leaves composition.
    var additionalInfo by remember { mutableStateOf<AdditionalInfo?>(null) }

    // Pulling the id out gives the effect below a plain key. A new basket id cancels any load
    // still running and starts the effect again.
    val basketId = displayCustomerDetails.basket.id
    // Reloads the additional info whenever the basket or the need for it changes.
    LaunchedEffect(basketId, displayCustomerDetails.shouldLoadExtraInfo) {
        // When the flag is false, the effect does nothing, so a value loaded earlier is kept
        // rather than cleared.
        if (displayCustomerDetails.shouldLoadExtraInfo) {
            additionalInfo = displayCustomerDetails.loadExtraInfo(basketId)
        }
    }

    // Every section below can read the showDialog flag through LocalShowDialog instead of taking
    // it as a parameter.
    CompositionLocalProvider(LocalShowDialog provides showDialog) {
        // The caller's modifier comes first, so the background and vertical scrolling are added on
        // top of whatever the caller set.
        Column(
            modifier = modifier
                .background(AppTheme.colors.background)
                .verticalScroll(sheetState)
        ) {
            // The header sits outside the centred column, so it always spans the full width, even
            // when suggestions narrow the form.
            CustomerDetailsHeader(displayCustomerDetails.header)

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With suggestions shown, the form takes half the available width; for example, on
                // a 800 dp wide column it is 400 dp, centred. Without suggestions it uses the full
                // width.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(if (showSuggestions) 0.5f else 1.0f)
                        .padding(top = AppTheme.spacing.medium)
                ) {
                    SectionTitle(
                        title = stringResource(R.string.customer_details_form_label_order_details),
                        modifier = Modifier.padding(horizontal = AppTheme.spacing.medium)
                    )

                    // Both callbacks are method references on the event sender, so this section
                    // only reports selections and changes; the new state comes back in through
                    // displayCustomerDetails.
                    OrderDetailsSection(
                        displayCustomerDetails,
                        onOrderOptionSelected = customerDetailComposeActions::onOrderOptionSelected,
                        onOrderOptionChanged = customerDetailComposeActions::onOrderOptionChanged
                    )

                    DeliveryOptionsSection(
                        displayCustomerDetails,
                        uiStateLocationVerification,
                        countryCode,
                        loading,
                        onAddressFieldChanged = customerDetailComposeActions::onAddressFieldChanged,
                        onUseCurrentLocation = customerDetailComposeActions::onUseCurrentLocation,
                        onEditAddress = customerDetailComposeActions::onEditAddress
                    )
                    (displayCustomerDetails.deliveryOptionsState as? app.checkout.state.BenefitRenewal.BenefitRenewalState)?.let {
                        DeliveryOptionsSection(
                            it, customerDetailComposeActions::showBottomSheet, customerDetailComposeActions::formatMoney,
                            DeliveryBenefitAdapter(customerDetailComposeActions), OneTimePurchaseAdapter(customerDetailComposeActions),
                            customerDetailComposeActions::onAddressClicked, { code, source, _ -> customerDetailComposeActions.removeVoucher(code, source) },
                            customerDetailComposeActions::onBenefitRenewalDismissed, customerDetailComposeActions::trackBenefitRenewal,
                        )
                    }

                    // The courier note is independent of the order and kitchen notes below, so it
                    // can appear alongside one of them.
                    if (displayCustomerDetails.hasCourierNote) {
                        DividerWide(Modifier)
                        NoteSection(
                            displayCustomerDetails,
                            NoteType.COURIER,
                            onNoteChanged = customerDetailComposeActions::onCourierNoteChanged,
                            onNoteFocusChanged = customerDetailComposeActions::onCourierNoteFocusChanged
                        )
                    }

                    OrderOptionsSection(
                        displayCustomerDetails,
                        onOrderOptionToggled = customerDetailComposeActions::onOrderOptionToggled
                    )

                    if (displayCustomerDetails.hasOrderNote || displayCustomerDetails.hasKitchenNote) {
                        DividerWide(Modifier)
                        // If both flags are set, only the order note is shown, because ORDER wins.
                        // The note callbacks are the order note ones in either case.
                        val noteType = if (displayCustomerDetails.hasOrderNote) NoteType.ORDER else NoteType.KITCHEN
                        NoteSection(
                            displayCustomerDetails,
                            noteType,
                            onNoteChanged = customerDetailComposeActions::onOrderNoteChanged,
                            onNoteFocusChanged = customerDetailComposeActions::onOrderNoteFocusChanged
                        )
                    }

                    // The payment section and the LanraLia toggle below it both depend on this
                    // flag. The toggle can only appear when payment is visible.
                    if (displayCustomerDetails.payment.isVisible) {
                        DividerThin(showSuggestions)
                        PaymentMethodSection(
                            displayCustomerDetails,
                            displayCustomerDetails.payment.selectedMethod,
                            displayCustomerDetails.payment.isLoading,
                            displayCustomerDetails.payment.isEnabled,
                            onPaymentMethodSelected = customerDetailComposeActions::onPaymentMethodSelected,
                            onInfoClicked = {}
                        )
                        // The Jet Pay wallet, where the checkout offers it: its toggle and reference code.
                        if (displayCustomerDetails.isLanraLiaEnabled) {
                            // Each action is a small adapter wrapped around the same event sender.
                            // Apply, delete and bottom sheet requests all go through it.
                            LanraLiaToggle(
                                displayCustomerDetails,
                                isLanraLiaApplied = displayCustomerDetails.lanraLiaState.isSelected,
                                applyLanraLia = ApplyLanraLiaAction(customerDetailComposeActions),
                                deleteLanraLiaProjectCode = DeleteProjectCodeAction(customerDetailComposeActions),
                                currentBottomSheet = OpenBottomSheetModalAction(customerDetailComposeActions)
                            )
                        }
                    }

                    // The phone section gets the shared SheetState under the name sheetState, in
                    // the same way as the save card, voucher and tipping sections.
                    if (displayCustomerDetails.phone.isVisible) {
                        DividerThin(showSuggestions)
                        PhoneNumberSection(
                            displayCustomerDetails,
                            sheetState = buttonSize,
                            onFocusChanged = customerDetailComposeActions::onPhoneNumberFocusChanged,
                            onNumberChanged = { number ->
                                customerDetailComposeActions.onPhoneNumberChanged(
                                    number,
                                    displayCustomerDetails.phone.prefix
                                )
                            },
                            onCleared = customerDetailComposeActions::onPhoneNumberCleared
                        )
                    }

                    // Copying the upsell into a local val lets the is-check smart-cast it to
                    // UpsellState.Shown for UpsellSection.
                    val upsell = displayCustomerDetails.upsell
                    if (upsell is UpsellState.Shown) {
                        DividerThin(showSuggestions)
                        UpsellSection(
                            upsell,
                            onUpsellToggled = customerDetailComposeActions::onUpsellToggled,
                            onOptionSelected = customerDetailComposeActions::onUpsellOptionSelected,
                            onTermsClicked = customerDetailComposeActions::onUpsellTermsClicked,
                            onPlanSelected = customerDetailComposeActions::onUpsellPlanSelected,
                            onDismissed = customerDetailComposeActions::onUpsellDismissed,
                            onDetailsClicked = customerDetailComposeActions::onUpsellDetailsClicked,
                            onLinkClicked = customerDetailComposeActions::onUpsellLinkClicked,
                            onShown = customerDetailComposeActions::onUpsellShown
                        )
                    }

                    if (displayCustomerDetails.marketing.isVisible) {
                        DividerThin(showSuggestions)
                        MarketingConsentSection(
                            displayCustomerDetails,
                            displayCustomerDetails.marketing.isVisible,
                            onConsentChanged = customerDetailComposeActions::onMarketingConsentChanged,
                            onInfoClicked = customerDetailComposeActions::onMarketingInfoClicked,
                            onLinkClicked = customerDetailComposeActions::onMarketingLinkClicked
                        )
                    }

                    // Card saving appears only when it is available and the selected payment
                    // method is a CardPayment. Choosing another method removes the section.
                    if (displayCustomerDetails.cardSaving.isAvailable &&
                        displayCustomerDetails.payment.selectedMethod is CardPayment
                    ) {
                        DividerThin(showSuggestions)
                        SaveCardSection(
                            displayCustomerDetails,
                            sheetState = buttonSize,
                            onSaveCardChanged = customerDetailComposeActions::onSaveCardChanged,
                            onCardNicknameChanged = customerDetailComposeActions::onCardNicknameChanged,
                            onInfoClicked = customerDetailComposeActions::onSaveCardInfoClicked
                        )
                    }

                    // The voucher section is always shown. An errorMessage of "" is passed as
                    // given and is not filtered out here.
                    DividerThin(showSuggestions)
                    VoucherSection(
                        displayCustomerDetails,
                        onVoucherCodeChanged = customerDetailComposeActions::onVoucherCodeChanged,
                        onApplyVoucher = customerDetailComposeActions::onApplyVoucher,
                        errorMessage = errorMessage,
                        onSheetEvent = customerDetailComposeActions::showBottomSheet,
                        sheetState = buttonSize,
                    )

                    // The divider and the section appear only once the LaunchedEffect above has
                    // stored a non-null value.
                    additionalInfo?.let { info ->
                        DividerThin(showSuggestions)
                        AdditionalInfoSection(info)
                    }

                    // The age verification section is always composed; showSuggestions is passed
                    // so that it can draw its own divider. If a choice needs a date of birth while
                    // date of birth verification is off, the callback does nothing, and the choice
                    // is not forwarded.
                    AgeVerificationSection(
                        ageVerificationState,
                        showSuggestions,
                        displayCustomerDetails,
                        onAgeVerificationChanged = { verification ->
                            if (requiresDateOfBirth(verification)) {
                                // Opens the date of birth sheet, hiding the keyboard first.
                                if (displayCustomerDetails.isDateOfBirthVerificationEnabled) {
                                    // The sheet type is sent to the event sender before the
                                    // coroutine runs, so the sheet content is chosen before the
                                    // sheet itself is shown.
                                    customerDetailComposeActions.showBottomSheet(BottomSheetType.DATE_OF_BIRTH_VERIFICATION)
                                    // A coroutine is needed because SheetState.show suspends while
                                    // the sheet animates. The keyboard is hidden first so it does
                                    // not cover the sheet.
                                    coroutineScope.launch {
                                        keyboardController?.hide()
                                        // If no SheetState was passed in, only the keyboard is
                                        // hidden here; the sheet type has still been sent above.
                                        buttonSize?.show()
                                    }
                                }
                            } else {
                                customerDetailComposeActions.onAgeVerificationChanged(verification)
                            }
                        }
                    )

                    // Tipping appears only when the state allows it. A change request opens a
                    // bottom sheet modal, and a custom tip is saved through onSaveClicked.
                    if (displayCustomerDetails.isTippingAvailable) {
                        DividerThin(showSuggestions)
                        Tipping(
                            displayCustomerDetails,
                            sheetState = buttonSize,
                            onTippingChange = customerDetailComposeActions::openBottomSheetModal,
                            onTipSelected = customerDetailComposeActions::onTipUpdated,
                            onCustomTip = customerDetailComposeActions::onSaveClicked
                        )
                    }

                    // Unlike the other dividers in this column, this one is drawn every time,
                    // because the purchase summary that follows is always shown.
                    DividerThin(showSuggestions)
                    // The order summary row, then the checkout's breakdown and total.
                    PurchaseSummary(
                        displayCustomerDetails,
                        formatPrice = customerDetailComposeActions::formatMoney,
                        ignoredItems = buttonSize,
                        onItemIgnored = BottomSheetRouteHandler(customerDetailComposeActions),
                        onToggleIgnored = customerDetailComposeActions::onBreakdownExpanded
                    )

                    // The footer gets its own background so it matches the screen colour. Its body
                    // comes from a CustomerDetailsContentBlock that is built on each recomposition
                    // from the same state and event sender.
                    CustomerDetailsFooter(
                        Modifier.background(AppTheme.colors.background)
                    ) {
                        CustomerDetailsContentBlock(displayCustomerDetails, customerDetailComposeActions).content()
                    }
                }
            }
        }
    }
}
