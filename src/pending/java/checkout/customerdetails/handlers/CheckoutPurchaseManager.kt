/*
 * Splits the pre-paid share of a checkout between the LanraLia balance and account credit, and
 * routes basket or purchase work to one of two handlers. Total and subtotal calls pick the
 * purchase handler when the CBO flag on the state is set and the basket handler otherwise;
 * PaymentDetailsState calls pick by subtype. calculatePrePaidAmounts derives the service fee and
 * capped amounts, takes the first matching cover branch, passes the result through resolveCoverage
 * for a selected delivery benefit, and returns a copied state with recomputed totals. The class
 * holds no mutable state of its own.
 */
package checkout.customerdetails.handlers

import app.checkout.state.AccountCreditDisplay
import app.checkout.state.BasketBreakdown
import app.checkout.state.BenefitRenewal
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.CustomerInfoUpdate
import app.checkout.state.PaymentDetailsState
import app.checkout.state.ServiceFeeType
import basket.Basket
import checkout.featureflags.CheckoutFeatures
import com.renvalio.checkout.api.model.response.LineItemType
import dispatch.DispatcherData
import fees.FeeCode
import payment.PaymentCardDetails
import payment.PaymentSelection
import util.MathUtils

class CheckoutPurchaseManager(
    private val checkoutFeatures: CheckoutFeatures,
    private val basketQueryHandler: BasketQueryHandler,
    private val checkoutPurchaseHandler: CheckoutPurchaseHandler,
) {
    /**
     * Mode comes from the state's isCboEnabled, not the feature flag; calculatePrePaidAmounts
     * relies on this when it recomputes the total from its updated copy.
     */
    fun getCheckoutTotal(displayCustomerDetails: CustomerDetailsUiState): Double =
        if (displayCustomerDetails.isCboEnabled) {
            checkoutPurchaseHandler.calculatePurchaseTotal(displayCustomerDetails)
        } else {
            basketQueryHandler.calculateBasketTotal(displayCustomerDetails)
        }

    /**
     * The subtotal is taken from each handler's grand-total calculation, so it is a different
     * figure from getCheckoutTotal.
     */
    fun getCheckoutSubtotal(displayCustomerDetails: CustomerDetailsUiState): Double =
        if (displayCustomerDetails.isCboEnabled) {
            checkoutPurchaseHandler.calculatePurchaseGrandTotal(displayCustomerDetails)
        } else {
            basketQueryHandler.calculateGrandTotal(displayCustomerDetails)
        }

    /**
     * The two selection flags default to the state's own selections, so a caller can test a
     * toggled selection without copying the state first. Results land in the basket breakdown
     * amounts, the applied flags of both options and the subscription-coverage flags, and
     * isUpdatingPrePaidAmounts is cleared on return.
     */
    @Suppress("NestedBlockDepth")
    suspend fun calculatePrePaidAmounts(
        displayCustomerDetails: CustomerDetailsUiState,
        isLanraLiaSelected: Boolean = displayCustomerDetails.lanraLiaPaymentOption.isSelected,
        isAccCreditSelected: Boolean = displayCustomerDetails.accountCredit.isSelected,
    ): CustomerDetailsUiState {
        // The feature flag differs from the state's isCboEnabled: the flag gates the Elig
        // variants, while the state field picks how fees and totals are read.
        val isCboFeatureEnabled = checkoutFeatures.isCboFeatureEnabled()
        val basketBreakdown = displayCustomerDetails.basketBreakdown
        var updatedDetails = displayCustomerDetails

        // In CBO mode the fee is the first FEE line item whose fee codes hold the service-fee
        // code; otherwise it is the first fee whose type matches the service-fee text, ignoring
        // case. No match gives 0.0.
        val serviceFee =
            if (displayCustomerDetails.isCboEnabled) {
                basketBreakdown.lineItems.find { item ->
                    item.lineItemType == LineItemType.FEE.value &&
                        item.feeCodes?.contains(FeeCode.SERVICE_FEE.value) == true
                }?.amount ?: 0.0
            } else {
                basketBreakdown.fees.find { it.feeType.equals(ServiceFeeType.SERVICE_FEE.text, ignoreCase = true) }
                    ?.amount
                    ?: 0.0
            }

        // Only the non-CBO total has discounts subtracted here. The CBO total
        // is used as given.
        val checkoutTotal =
            if (displayCustomerDetails.isCboEnabled) {
                basketBreakdown.total
            } else {
                basketBreakdown.total - basketBreakdown.discounts
            }

        // Every cover test compares against this figure, so meeting it is what waives the fee. For
        // example, a total of 20 with a fee of 1.5 gives 18.5.
        val costExcludingServiceFee = checkoutTotal - serviceFee
        val exclusions = displayCustomerDetails.basketBreakdown.exclusions
        val hasExclusions = exclusions > 0
        val hasDiscountSummary = displayCustomerDetails.discountSummary.amount > 0
        val flags = displayCustomerDetails.paymentFlags

        // Balance cover needs a LanraLia-eligible selection, permission in the payment flags and
        // positive discounts; it does not depend on either option being selected.
        val isCoveredByBalance =
            displayCustomerDetails.paymentSelection.isLanraLiaEligible() &&
                flags.allowsBalanceCover() &&
                displayCustomerDetails.basketBreakdown.discounts > 0
        val balanceElig = isCoveredByBalance && flags.allowsPrepaidCover() && isCboFeatureEnabled

        // Each option gets two caps: one against the full total, used for eligibility and the
        // credit fallback, and one against the cost without the fee, used by the cover tests. Only
        // the LanraLia caps subtract exclusions. For example, total 20, exclusions 2 and balance
        // 25 give min(25, 18) = 18.
        val lanraLiaAmount = cappedAmount(checkoutTotal, displayCustomerDetails.basketBreakdown.exclusions, displayCustomerDetails.lanraLiaPaymentOption.amount)
        val lanraLiaAmount2 = cappedAmount(costExcludingServiceFee, displayCustomerDetails.basketBreakdown.exclusions, displayCustomerDetails.lanraLiaPaymentOption.amount)
        // Eligibility needs LanraLia allowed, selected and a positive capped amount. The Elig
        // variant also needs the option enabled and the feature flag on.
        val lanraLiaEligible = displayCustomerDetails.paymentSelection.isLanraLiaEligible() && isLanraLiaSelected && lanraLiaAmount > 0
        val lanraLiaElig = lanraLiaEligible && displayCustomerDetails.lanraLiaPaymentOption.isEnabled && isCboFeatureEnabled

        val accCreditAmount = cappedAmount(checkoutTotal, balance = displayCustomerDetails.accountCredit.amount)
        val accCreditAmount2 = cappedAmount(costExcludingServiceFee, balance = displayCustomerDetails.accountCredit.amount)
        // Account-credit eligibility is also gated on isLanraLiaEligible, the same selection check
        // LanraLia uses.
        val accCreditEligible = displayCustomerDetails.paymentSelection.isLanraLiaEligible() && isAccCreditSelected && accCreditAmount > 0
        val accCreditElig = accCreditEligible && displayCustomerDetails.accountCredit.isEnabled && isCboFeatureEnabled

        // Every cover flag needs an empty discount summary. Balance alone covers only when the
        // cost without the fee is exactly 0.0, and exclusions block only the LanraLia-only case.
        val balanceSingleCovers = balanceElig && !hasDiscountSummary && costExcludingServiceFee == 0.0
        val lanraLiaSingleCovers = lanraLiaElig && !hasExclusions && !isCoveredByBalance && !hasDiscountSummary && lanraLiaAmount2 >= costExcludingServiceFee
        val balancePlusLanraLiaCovers = balanceElig && lanraLiaElig && !hasDiscountSummary && lanraLiaAmount2 >= costExcludingServiceFee
        val accCreditSingleCovers = accCreditElig && !isCoveredByBalance && !lanraLiaEligible && !hasDiscountSummary && accCreditAmount2 >= costExcludingServiceFee
        val balancePlusAccCreditCovers = balanceElig && accCreditElig && !lanraLiaEligible && !hasDiscountSummary && accCreditAmount2 >= costExcludingServiceFee
        // For example, a cost of 18.5 with LanraLia 10 and credit 9 gives 19 ≥ 18.5, so both are
        // applied and the fee is waived.
        val lanraLiaPlusAccCreditCovers = lanraLiaElig && accCreditElig && !isCoveredByBalance && !hasDiscountSummary && lanraLiaAmount2 + accCreditAmount2 >= costExcludingServiceFee
        val allThreeCover = balanceElig && lanraLiaElig && accCreditElig && !hasDiscountSummary && lanraLiaAmount2 + accCreditAmount2 >= costExcludingServiceFee

        // Values start from plain eligibility, and the branches below overwrite them. Credit
        // starts at 0.0 and stays there unless a branch assigns it.
        var noServiceFee: Boolean = false
        var finalLanraLiaApplied = lanraLiaEligible
        var finalLanraLiaAmount = lanraLiaAmount
        var finalAccCreditApplied = accCreditEligible
        var finalAccCreditAmount = 0.0

        // Branches are checked in order and the first match wins. Balance-only cover beats a
        // LanraLia split, and LanraLia cover beats account-credit cover.
        if (balanceSingleCovers) {
            noServiceFee = true
            // Nothing is drawn from LanraLia, and credit keeps 0.0, when the balance alone covers
            // the cost.
            finalLanraLiaAmount = 0.0
        } else if (lanraLiaSingleCovers || balancePlusLanraLiaCovers) {
            // LanraLia pays exactly the cost without the fee, not its whole capped amount.
            finalLanraLiaAmount = costExcludingServiceFee
            finalLanraLiaApplied = true
            noServiceFee = true
        } else if (accCreditSingleCovers || balancePlusAccCreditCovers) {
            // Credit pays the whole cost and the LanraLia amount is zeroed, while
            // finalLanraLiaApplied keeps its eligibility value.
            finalAccCreditAmount = costExcludingServiceFee
            finalAccCreditApplied = true
            noServiceFee = true
            finalLanraLiaAmount = 0.0
        } else if (lanraLiaPlusAccCreditCovers || allThreeCover) {
            noServiceFee = true
            // LanraLia is spent first and account credit takes the rest. For example, a cost of 18.5
            // with LanraLia 10 leaves 8.5 on credit.
            finalAccCreditAmount = costExcludingServiceFee - lanraLiaAmount2
            finalAccCreditApplied = true
            finalLanraLiaAmount = lanraLiaAmount2
            finalLanraLiaApplied = true
        } else {
            // With no full cover, applied LanraLia keeps the full-total cap unless it is fully
            // eligible, in which case the cap without the fee is used; unapplied LanraLia
            // contributes 0.0.
            if (finalLanraLiaApplied) {
                if (lanraLiaElig) {
                    finalLanraLiaAmount = lanraLiaAmount2
                }
            } else {
                finalLanraLiaAmount = 0.0
            }
            if (finalAccCreditApplied) {
                // Fully eligible credit covers what LanraLia leaves of the cost without the service
                // fee. Otherwise the remainder comes from the full total and the full-total cap.
                if (accCreditElig) {
                    val creditAlreadyUsed = finalLanraLiaAmount
                    val accCreditCost = costExcludingServiceFee - creditAlreadyUsed
                    // For example, a cost of 18.5, LanraLia 10 and a credit cap of 12 give
                    // min(8.5, 12) = 8.5.
                    finalAccCreditAmount = MathUtils.min(accCreditCost, accCreditAmount2)
                } else {
                    val creditAlreadyUsed = finalLanraLiaAmount
                    val accCreditCostWithServiceFee = checkoutTotal - creditAlreadyUsed
                    finalAccCreditAmount = MathUtils.min(accCreditCostWithServiceFee, accCreditAmount)
                }
            }
            // Without full cover, the fee waiver comes from the payment selection, not from the
            // amounts.
            noServiceFee = displayCustomerDetails.paymentSelection.isNoServiceFee()
        }

        // resolveCoverage may zero an option's amount and clear its applied flag when that balance
        // goes to the delivery benefit instead.
        val coverage =
            resolveCoverage(
                isCBOEnabled = displayCustomerDetails.isCboEnabled,
                hasNoServiceFee = noServiceFee,
                displayBasketBreakdown = displayCustomerDetails.basketBreakdown,
                displayPaymentSelection = displayCustomerDetails.paymentSelection,
                deliveryOptionsState = displayCustomerDetails.deliveryOptionsState,
                displayLanraLiaPaymentOption = displayCustomerDetails.lanraLiaPaymentOption,
                displayAccountCredit = displayCustomerDetails.accountCredit,
                totalWithoutServiceFee = costExcludingServiceFee,
                totalWithDiscounts = checkoutTotal,
                serviceFee = serviceFee,
                isLanraLiaApplied = finalLanraLiaApplied,
                isAccCreditApplied = finalAccCreditApplied,
                lanraLiaAmount = finalLanraLiaAmount,
                accCreditAmount = finalAccCreditAmount,
            )

        // The first copy applies the coverage. The second recomputes total and subtotal from this
        // updated state, so the handlers see the new amounts.
        updatedDetails =
            updatedDetails.copy(
                lanraLiaPaymentOption =
                    updatedDetails.lanraLiaPaymentOption.copy(
                        isApplied = coverage.isLanraLiaApplied,
                    ),
                accountCredit =
                    updatedDetails.accountCredit.copy(
                        isApplied = coverage.isAccCreditApplied,
                    ),
                basketBreakdown =
                    updatedDetails.basketBreakdown.copy(
                        noServiceFee = noServiceFee,
                        lanraLiaAmount = coverage.lanraLiaAmount,
                        accountCreditAmount = coverage.accCreditAmount,
                    ),
                subscriptionCoveredByLanraLia = coverage.isSubscriptionCoveredByLanraLia,
                subscriptionCoveredByAccCredit = coverage.isSubscriptionCoveredByAccCredit,
            )

        return updatedDetails.copy(
            basketBreakdown =
                updatedDetails.basketBreakdown.copy(
                    total = getCheckoutTotal(updatedDetails),
                    subTotal = getCheckoutSubtotal(updatedDetails),
                ),
            isUpdatingPrePaidAmounts = false,
        )
    }

    /**
     * Takes the smaller of the balance and the total less exclusions. When exclusions exceed the
     * total the result is negative, so the > 0 eligibility checks reject it.
     */
    fun cappedAmount(
        totalCheckout: Double,
        exclusions: Double = 0.0,
        balance: Double,
    ) = Math.min(balance, totalCheckout - exclusions)

    /**
     * The when has no else branch, so these two subtypes are the only ones; basket state goes to
     * the basket handler and purchase state to the purchase handler.
     */
    fun canUpdateSubtotal(
        checkoutPurchaseDetails: PaymentDetailsState,
        existingSubtotal: Double,
        newSubtotal: Double,
    ): Boolean =
        when (checkoutPurchaseDetails) {
            is PaymentDetailsState.BasketDetails -> {
                basketQueryHandler.hasSubtotalChanged(checkoutPurchaseDetails.basket, existingSubtotal, newSubtotal)
            }

            is PaymentDetailsState.PurchaseDetails -> {
                checkoutPurchaseHandler
                    .hasPurchaseSubtotalChanged(checkoutPurchaseDetails.purchase, existingSubtotal, newSubtotal)
            }
        }

    /**
     * Unlike the two totals above, mode comes from the argument rather than from the state.
     */
    fun getDiscountedTotal(
        isCBOEnabled: Boolean,
        displayBasketBreakdown: BasketBreakdown,
        total: Double,
    ) = if (isCBOEnabled) {
        checkoutPurchaseHandler.calculatePurchaseDiscountedTotal(displayBasketBreakdown, total)
    } else {
        basketQueryHandler.subtractServiceFee(displayBasketBreakdown, total)
    }

    // Decides whether the selected delivery option's fee is covered by LanraLia and/or account credit.
    private fun resolveCoverage(
        isCBOEnabled: Boolean,
        hasNoServiceFee: Boolean,
        displayBasketBreakdown: BasketBreakdown,
        displayPaymentSelection: PaymentSelection,
        deliveryOptionsState: BenefitRenewal,
        displayLanraLiaPaymentOption: CustomerInfoUpdate,
        displayAccountCredit: AccountCreditDisplay,
        totalWithoutServiceFee: Double,
        totalWithDiscounts: Double,
        serviceFee: Double,
        isLanraLiaApplied: Boolean,
        isAccCreditApplied: Boolean,
        lanraLiaAmount: Double,
        accCreditAmount: Double,
    ): SubscriptionCoverageResult {
        // Only a BenefitRenewalState with a selected delivery option yields a benefit; any other
        // state, or no selection, gives null.
        val applicableBenefit = (deliveryOptionsState as? BenefitRenewal.BenefitRenewalState)
            ?.deliveryOptions?.options?.firstOrNull { it.isSelected }

        // Without LanraLia eligibility or a fee-bearing selected benefit, the amounts and flags
        // from the caller pass through unchanged.
        if (!displayPaymentSelection.isLanraLiaEligible() || applicableBenefit == null || !applicableBenefit.isFeeApplicable) {
            return SubscriptionCoverageResult(
                isSubscriptionCoveredByLanraLia = false,
                isSubscriptionCoveredByAccCredit = false,
                isLanraLiaApplied = isLanraLiaApplied,
                isAccCreditApplied = isAccCreditApplied,
                lanraLiaAmount = lanraLiaAmount,
                accCreditAmount = accCreditAmount,
            )
        }

        // The fee to cover is floored at 0.0 and leaves out the service fee when that fee is
        // waived. In CBO mode discounts are subtracted from the raw total here, while the non-CBO
        // figures already have them removed. For example, a CBO total of 20 with a fee of 1.5 and
        // discounts of 3 gives 15.5.
        val benefitFee: Double = when {
            hasNoServiceFee && isCBOEnabled ->
                MathUtils.max(displayBasketBreakdown.total - serviceFee - displayBasketBreakdown.discounts, 0.0)
            hasNoServiceFee ->
                MathUtils.max(totalWithoutServiceFee, 0.0)
            isCBOEnabled ->
                MathUtils.max(displayBasketBreakdown.total - displayBasketBreakdown.discounts, 0.0)
            else ->
                MathUtils.max(totalWithDiscounts, 0.0)
        }

        val lanraLiaBalance  = displayLanraLiaPaymentOption.amount
        val accCreditBalance = displayAccountCredit.amount

        // The tests use the raw balances, not the capped amounts worked out by the caller.
        val subscriptionCoveredByLanraLia     = lanraLiaBalance  >= benefitFee
        // Credit only has to cover what the LanraLia balance leaves, and only when LanraLia is
        // applied. For example, a fee of 10 with LanraLia 4 is covered by credit 6.
        val subscriptionCoveredByAccCredit   = accCreditBalance >= benefitFee - if (isLanraLiaApplied) lanraLiaBalance else 0.0

        // A balance that covers the benefit has its applied flag cleared and its amount zeroed, so
        // it pays the subscription rather than the order. When both balances cover, both are
        // cleared; when neither does, nothing changes.
        return when {
            subscriptionCoveredByAccCredit && !subscriptionCoveredByLanraLia ->
                SubscriptionCoverageResult(
                    isSubscriptionCoveredByLanraLia = false,
                    isSubscriptionCoveredByAccCredit = true,
                    isLanraLiaApplied = isLanraLiaApplied,
                    isAccCreditApplied = false,
                    lanraLiaAmount = lanraLiaAmount,
                    accCreditAmount = 0.0,
                )
            subscriptionCoveredByLanraLia && !subscriptionCoveredByAccCredit ->
                SubscriptionCoverageResult(
                    isSubscriptionCoveredByLanraLia = true,
                    isSubscriptionCoveredByAccCredit = false,
                    isLanraLiaApplied = false,
                    isAccCreditApplied = isAccCreditApplied,
                    lanraLiaAmount = 0.0,
                    accCreditAmount = accCreditAmount,
                )
            subscriptionCoveredByLanraLia && subscriptionCoveredByAccCredit ->
                SubscriptionCoverageResult(
                    isSubscriptionCoveredByLanraLia = true,
                    isSubscriptionCoveredByAccCredit = true,
                    isLanraLiaApplied = false,
                    isAccCreditApplied = false,
                    lanraLiaAmount = 0.0,
                    accCreditAmount = 0.0,
                )
            else ->
                SubscriptionCoverageResult(
                    isSubscriptionCoveredByLanraLia = false,
                    isSubscriptionCoveredByAccCredit = false,
                    isLanraLiaApplied = isLanraLiaApplied,
                    isAccCreditApplied = isAccCreditApplied,
                    lanraLiaAmount = lanraLiaAmount,
                    accCreditAmount = accCreditAmount,
                )
        }
    }
    /**
     * Always asks the basket handler, whatever the mode.
     */
    suspend fun getPurchaseStatus(): Basket = basketQueryHandler.getBasket()

    /**
     * Returns whatever summary the matching handler formats, which may be null.
     */
    fun getPurchaseBlockReason(checkoutPurchaseDetails: PaymentDetailsState): String? =
        when (checkoutPurchaseDetails) {
            is PaymentDetailsState.BasketDetails -> {
                basketQueryHandler.formatBasketItemsSummary(checkoutPurchaseDetails.basket)
            }

            is PaymentDetailsState.PurchaseDetails -> {
                checkoutPurchaseHandler.formatPurchaseSummary(checkoutPurchaseDetails.purchase)
            }
        }

    /**
     * Always delegates to the purchase handler, whatever the mode.
     */
    suspend fun getPaymentSelectionState(
        displayPaymentSelection: PaymentSelection,
        totalBasket: Double,
    ): PaymentCardDetails =
        checkoutPurchaseHandler.resolvePaymentSelection(displayPaymentSelection, totalBasket)

    /**
     * lastDeliveryFee is passed unchanged to whichever handler matches the subtype.
     */
    suspend fun applyDispatcherData(
        checkoutPurchaseDetails: PaymentDetailsState,
        displayCustomerDetails: CustomerDetailsUiState,
        dispatcherData: DispatcherData,
        lastDeliveryFee: Double,
    ): CustomerDetailsUiState =
        when (checkoutPurchaseDetails) {
            is PaymentDetailsState.BasketDetails -> {
                basketQueryHandler
                    .applyDispatcherData(
                        checkoutPurchaseDetails.basket,
                        displayCustomerDetails,
                        dispatcherData,
                        lastDeliveryFee,
                    )
            }

            is PaymentDetailsState.PurchaseDetails -> {
                checkoutPurchaseHandler
                    .applyPurchaseDispatcherData(
                        checkoutPurchaseDetails.purchase,
                        displayCustomerDetails,
                        dispatcherData,
                        lastDeliveryFee,
                    )
            }
        }

    /**
     * The coverage flags say which balance pays the delivery benefit; the applied flags and
     * amounts are what the order itself then uses.
     */
    data class SubscriptionCoverageResult(
        val isSubscriptionCoveredByLanraLia: Boolean,
        val isSubscriptionCoveredByAccCredit: Boolean,
        val isLanraLiaApplied: Boolean,
        val isAccCreditApplied: Boolean,
        val lanraLiaAmount: Double,
        val accCreditAmount: Double,
    )
}
