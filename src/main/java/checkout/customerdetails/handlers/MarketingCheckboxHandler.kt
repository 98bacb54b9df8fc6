/*
 * Turns the checkout marketing checkbox into a stored consent status and, on submit, into a call
 * that saves communication channels. The consent default from configuration decides everything.
 * Under DEFAULT_OPT_IN the status lives in marketingOptIn and a checked box means opting out.
 * Under DEFAULT_OPT_OUT it lives in marketingOptOut and a checked box means opting in.
 * toggleMarketingCheckbox writes that status into a copied UI state, and setMarketingPreferences
 * later reads the same field to pick channels and to log it.
 */
package checkout.customerdetails.handlers

import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.MarketingDefaultOption.DEFAULT_OPT_IN
import app.checkout.state.MarketingDefaultOption.DEFAULT_OPT_OUT
import app.checkout.state.OptInStatus
import app.checkout.state.OptInStatus.OPTED_IN
import app.checkout.state.OptInStatus.OPTED_OUT
import app.checkout.state.OptInStatus.OPT_IN_NOT_SHOWN
import configuration.MarketingConsentConfiguration.MarketingConsentInfo
import checkout.featureflags.CheckoutFeatures
import logging.CheckoutLogger
import logging.CheckoutLogger.LoggedOptInState
import checkout.usecases.SetMarketingPreferencesUseCase
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel

class MarketingCheckboxHandler(
    private val checkoutFeatures: CheckoutFeatures,
    private val marketingConsentInfo: MarketingConsentInfo,
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val checkoutLogger: CheckoutLogger,
) {

    suspend fun setMarketingPreferences(displayCustomerDetails: CustomerDetailsUiState) {
        // The feature flag gates only the preference call; the log below runs whatever the flag's
        // value.
        if (checkoutFeatures.marketingCheckboxEnabled) {
            when (marketingConsentInfo.defaultOption) {
                DEFAULT_OPT_IN -> setCommunicationChannels(displayCustomerDetails)
                DEFAULT_OPT_OUT -> setEmailChannel(displayCustomerDetails)
            }
        }
        // With no selected payment method, the payment type is logged as an empty string.
        logMarketingPreference(displayCustomerDetails, displayCustomerDetails.payment.selectedMethod?.type.orEmpty())
    }

    fun logMarketingPreference(displayCustomerDetails: CustomerDetailsUiState, paymentType: String) {
        // Reads the same status field that copyWithMarketingOptIn writes for this default option,
        // so logging matches what was toggled.
        val marketingOptIn = when (marketingConsentInfo.defaultOption) {
            DEFAULT_OPT_IN -> displayCustomerDetails.marketingOptIn
            DEFAULT_OPT_OUT -> displayCustomerDetails.marketingOptOut
        }.toLoggedOptInState()
        checkoutLogger.logPreference(marketingOptIn, paymentType)
    }

    private fun OptInStatus.toLoggedOptInState(): LoggedOptInState = when (this) {
        OPTED_IN -> LoggedOptInState.OPTED_IN
        OPTED_OUT -> LoggedOptInState.OPTED_OUT
        OPT_IN_NOT_SHOWN -> LoggedOptInState.OPT_IN_NOT_SHOWN
    }

    fun toggleMarketingCheckbox(
        displayCustomerDetails: CustomerDetailsUiState,
        isMarketingCheckboxChecked: Boolean
    ): CustomerDetailsUiState {
        // Under DEFAULT_OPT_IN the box is inverted: a checked box gives false, which is stored as
        // OPTED_OUT.
        val checkboxChecked = when (marketingConsentInfo.defaultOption) {
            DEFAULT_OPT_IN -> !isMarketingCheckboxChecked
            DEFAULT_OPT_OUT -> isMarketingCheckboxChecked
        }
        return displayCustomerDetails.copyWithMarketingOptIn(checkboxChecked)
    }

    private suspend fun setCommunicationChannels(displayCustomerDetails: CustomerDetailsUiState) {
        when (displayCustomerDetails.marketingOptIn) {
            // An opt-in saves email, push and SMS; an opt-out saves an empty list; a status never
            // shown makes no call.
            OPTED_IN -> setMarketingPreferencesUseCase.invoke(
                listOf(
                    CommunicationChannel.EMAIL,
                    CommunicationChannel.PUSH,
                    CommunicationChannel.SMS
                )
            )

            OPTED_OUT -> setMarketingPreferencesUseCase.invoke(emptyList())
            OPT_IN_NOT_SHOWN -> Unit
        }
    }

    private suspend fun setEmailChannel(displayCustomerDetails: CustomerDetailsUiState) {
        when (displayCustomerDetails.marketingOptOut) {
            // Only an explicit opt-in saves anything here, and then only the email channel.
            OPTED_IN -> setMarketingPreferencesUseCase.invoke(listOf(CommunicationChannel.EMAIL))
            OPTED_OUT -> Unit
            OPT_IN_NOT_SHOWN -> Unit
        }
    }

    private fun CustomerDetailsUiState.copyWithMarketingOptIn(checkboxChecked: Boolean) =
        when (marketingConsentInfo.defaultOption) {
            DEFAULT_OPT_IN -> {
                this.copy(marketingOptIn = if (checkboxChecked) OPTED_IN else OPTED_OUT)
            }

            DEFAULT_OPT_OUT -> {
                this.copy(marketingOptOut = if (checkboxChecked) OPTED_IN else OPTED_OUT)
            }
        }

}
