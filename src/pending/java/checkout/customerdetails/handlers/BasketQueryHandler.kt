/*
 * Derives basket values for the customer details state: it computes basket and grand totals from
 * the breakdown, compares a basket's subtotal and delivery fee with earlier values, and turns a
 * Basket into flat item and option lists. populateBasketBreakdown ties these together. It flattens
 * the basket with buildBasketLists, copies fees, discounts, delivery values and the dispatcher
 * address into a new breakdown, computes totals, and then sets the cash composition from the
 * breakdown's z() value. getBasket reads the basket from BasketRepository. The class keeps no
 * mutable state of its own, only the feature flags and the repository passed in.
 */
package checkout.customerdetails.handlers

import app.checkout.state.BasketBreakdown
import app.checkout.state.BasketFee
import app.checkout.state.ButtonStyle2
import app.checkout.state.CustomerDetailsUiState
import app.checkout.state.FeatureDelegate
import app.checkout.state.ServiceFeeType
import arrow.core.Either
import basketmodel.Basket
import basketmodel.BasketOption
import basketmodel.DebouncedActions
import basketmodel.TrackingId
import basketrepository.BasketRepository
import checkout.featureflags.CheckoutFeatures
import dispatcher.DispatcherData
import payment.PaymentCardDetails
import payment.PaymentSelection

/**
 * Builds the basket breakdown of the customer details state and recalculates its totals.
 */
class BasketQueryHandler(
    private val checkoutFeatures: CheckoutFeatures,
    private val basketRepository: BasketRepository,
) {

    // Rounds to two decimal places
    private fun roundToPence(value: Double): Double = Math.round(value * 100.0) / 100.0

    /**
     * public fun calculateBasketTotal(
     *     displayCustomerDetails: CustomerDetailsUiState
     * ): Double
     */
    fun calculateBasketTotal(displayCustomerDetails: CustomerDetailsUiState): Double {
        // The breakdown's B() minus the sum of l(), C(), d() and q() is floored at zero before
        // rounding, so deductions larger than B() give 0.0 rather than a negative total.
        val params = displayCustomerDetails.C()
        // Example: B() 25.0 with deductions 3.0, 0.0, 2.0 and 0.0 gives 20.0; with deductions
        // summing to 30.0 it gives 0.0.
        val basketTotalDouble =
            roundToPence(
                (params.B() -
                    (params.l() + params.C() + params.d() + params.q()))
                    .coerceAtLeast(0.0)
            )
        // Removes the service fee after rounding, so a 20.0 total with a 1.5 service fee becomes
        // 18.5.
        val basketTotal =
            subtractServiceFee(displayCustomerDetails.C(), basketTotalDouble)
        return basketTotal
    }

    /**
     * public fun calculateGrandTotal(
     *     displayCustomerDetails: CustomerDetailsUiState
     * ): Double
     */
    fun calculateGrandTotal(displayCustomerDetails: CustomerDetailsUiState): Double {
        val basketTotal = calculateBasketTotal(displayCustomerDetails)
        val grandTotal: Double
        // The delivery fee is added only when basket total plus I().o() is positive. An empty,
        // free basket therefore shows a grand total of 0.0 instead of just the delivery fee.
        if (displayCustomerDetails.I().o() + basketTotal > 0.0) {
            val deliveryFees: Double =
                displayCustomerDetails.F().h()
            // Example: basket 18.5, o() 2.0, delivery 3.0 gives 23.5. The floor at zero only
            // matters if o() is negative.
            grandTotal =
                (basketTotal + displayCustomerDetails.I().o() + deliveryFees).coerceAtLeast(0.0)
        } else {
            grandTotal =
                (basketTotal + displayCustomerDetails.I().o()).coerceAtLeast(0.0)
        }
        return grandTotal
    }

    /**
     * public fun hasSubtotalChanged(
     *     basket: Basket?,
     *     existingSubtotal: Double,
     *     newSubtotal: Double
     * ): Boolean
     */
    fun hasSubtotalChanged(
        basket: Basket?,
        existingSubtotal: Double,
        newSubtotal: Double
    ): Boolean {
        // The safe calls plus the trailing == true make a null basket or a null e() count as
        // unchanged.
        return basket?.e()?.let { summary ->
            if (existingSubtotal == 0.0) {
                // When no subtotal has been recorded yet (0.0), the basket's subtotal is compared
                // with the new one. Basket 12.5 and new 12.5 gives false.
                summary.d().a() != newSubtotal
            } else {
                // Otherwise the basket is compared with the recorded subtotal, and newSubtotal is
                // ignored.
                summary.d().a() != existingSubtotal
            }
        } == true
    }


    /**
     * public fun subtractServiceFee(
     *     displayBasketBreakdown: BasketBreakdown,
     *     total: Double
     * ): Double
     */
    fun subtractServiceFee(displayBasketBreakdown: BasketBreakdown, total: Double): Double {
        // When the breakdown's o() flag is false, the total is returned untouched.
        if (!displayBasketBreakdown.o()) return total
        // A zero total is returned as is, so no lookup is done for an empty basket.
        if (total == 0.0) return total
        // Only the first fee whose d(), lowercased, equals ServiceFeeType.SERVICE_FEE.text is
        // used. The enum text is not lowercased, so the match works only if that text is already
        // lowercase. With no match the fee is 0.0.
        val serviceFee = displayBasketBreakdown.g().firstOrNull {
            it.d().lowercase() == ServiceFeeType.SERVICE_FEE.text
        }?.b() ?: 0.0
        // The result is floored at zero: a total of 1.0 with a service fee of 1.5 yields 0.0.
        return (total - serviceFee).coerceAtLeast(0.0)
    }

    /**
     * public suspend fun getBasket(): Basket?
     */
    suspend fun getBasket(): Basket? {
        // A failed repository call is turned into null and its Left value is dropped, so callers
        // cannot tell an error from a missing basket.
        return when (val basket = basketRepository.P()) {
            is Either.Right -> basket.value
            is Either.Left -> null
        }
    }

    /**
     * public fun formatBasketItemsSummary(basket: Basket?): String
     */
    fun formatBasketItemsSummary(basket: Basket?): String {
        // A null basket yields an empty string.
        return if (basket != null) {
            // Names of the deals in e().j() joined with ", ".
            val summary1 =
                basket
                    .e()
                    .j()
                    .joinToString(transform = { it.b() })
            // Names of the items in e().g() joined with ", ".
            val summary2 =
                basket
                    .e()
                    .g()
                    .joinToString(transform = { it.b() })
            var summary = summary2
            if (summary1.isNotEmpty()) {
                // Deals come first. For example, deals "A, B" and items "C" give "A, B, C".
                summary = String.format("%s, %s", summary1, summary2)
            }
            summary
        } else {
            ""
        }
    }

    /**
     * public suspend fun getCashComposition(
     *     displayPaymentSelection: PaymentSelection,
     *     totalBasket: Double
     * ): PaymentCardDetails?
     */
    suspend fun getCashComposition(
        displayPaymentSelection: PaymentSelection,
        totalBasket: Double
    ): PaymentCardDetails? {
        // With the k() flag off, no cash composition is produced at all.
        return if (checkoutFeatures.k()) {
            val compositionAmount = displayPaymentSelection.f()?.f()
            // An existing composition is kept only when its amount covers the basket. Amount 30.0
            // against a total of 25.0 keeps it; 20.0 against 25.0 replaces it with a new one for
            // 25.0.
            if (compositionAmount != null && compositionAmount >= totalBasket) {
                displayPaymentSelection.f()
            } else {
                // The new composition carries the basket total as its amount, with null and false
                // for the other two values.
                PaymentCardDetails(totalBasket, null, false)
            }
        } else null
    }

    /**
     * public fun isDeliveryFeeChanged(basket: Basket?, lastDeliveryFee: Double): Boolean
     */
    fun isDeliveryFeeChanged(basket: Basket?, lastDeliveryFee: Double): Boolean {
        // Needs both the e() flag and a basket; otherwise reports no change. The comparison is an
        // exact Double inequality.
        if (checkoutFeatures.e() && basket != null) {
            return lastDeliveryFee != basket.e().h()
        }
        return false
    }

    /**
     * public fun buildBasketLists(basket: Basket): Pair<List<ButtonStyle2>, List<FeatureDelegate>>
     */
    fun buildBasketLists(basket: Basket): Pair<List<ButtonStyle2>, List<FeatureDelegate>> {
        // Transform basket and deals data to match items and options data
        val newBasketItems: MutableList<ButtonStyle2> = mutableListOf()
        // Options from every deal and item go into this one flat list. Each option is tied back to
        // its item only through itemKey.
        val newBasketOptions: MutableList<FeatureDelegate> = mutableListOf()

        // Add basket deals to the list
        for (basketItem in basket.e().j()) {
            // The first entry of c() links the item to its options. An item with an empty c() gets
            // "" as its key, so its options share that key with any other keyless item.
            val customizeKey = basketItem.c().firstOrNull() ?: ""

            newBasketItems.add(
                ButtonStyle2(
                    name = basketItem.k(),
                    itemKey = customizeKey,
                    displayName = basketItem.e(),
                    price = basketItem.d(),
                    simpleServings = basketItem.n() ?: "",
                    trackingId = TrackingId.a(basketItem.l()),
                    partnerId = basketItem.a()
                )
            )

            // A deal's option groups are optional. Each group's c() options are flattened into a
            // single level.
            basketItem.j()?.let { option ->
                val options = mutableListOf<BasketOption>()

                option.forEach { basketOptionInsideOption ->
                    options.addAll(basketOptionInsideOption.c())
                }

                options.forEach { basketOption ->
                    newBasketOptions.add(
                        FeatureDelegate(
                            itemKey = customizeKey,
                            optionKey = basketOption.b(),
                            displayName = basketOption.c(),
                            optionPrice = basketOption.d()
                        )
                    )
                }
            }
        }

        // Add basket items to the list
        for (basketItem in basket.e().g()) {
            // Uses the same key rule as for deals: the first c() entry or "".
            val customizeKey = basketItem.c().firstOrNull() ?: ""
            // The first values are passed by position, so they follow ButtonStyle2's constructor
            // order, not the named order used for deals above.
            newBasketItems.add(
                ButtonStyle2(
                    customizeKey,
                    basketItem.k(),
                    basketItem.e(),
                    basketItem.d(),
                    basketItem.n() ?: "",
                    trackingId = TrackingId.a(basketItem.l())
                    , partnerId = basketItem.a()
                )
            )

            // Flattens every option category of the item into one list.
            val itemOptions = mutableListOf<DebouncedActions>()
            basketItem.i().forEach { optionCategory -> itemOptions.addAll(optionCategory.b()) }

            // Item options keep their f() value as afs, with "" when it is null.
            itemOptions.forEach { basketOption ->
                newBasketOptions.add(
                    FeatureDelegate(
                        itemKey = customizeKey,
                        optionKey = basketOption.b(),
                        displayName = basketOption.d(),
                        optionPrice = basketOption.e(),
                        afs = basketOption.f() ?: ""
                    )
                )
                // An item option may hold nested option groups. These are flattened and added
                // under the same item key as their parent.
                basketOption.a()?.let { optionList ->

                    val options = mutableListOf<BasketOption>()
                    optionList.forEach { basketOptionInsideOption ->
                        options.addAll(basketOptionInsideOption.c())
                    }

                    options.forEach { basketOptionInOption ->
                        newBasketOptions.add(
                            FeatureDelegate(
                                itemKey = customizeKey,
                                optionKey = basketOptionInOption.b(),
                                displayName = basketOptionInOption.c(),
                                optionPrice = basketOptionInOption.d()
                            )
                        )
                    }
                }
            }
        }
        // Deal entries come before item entries in both lists.
        return Pair(newBasketItems, newBasketOptions)
    }

    /**
     * public suspend fun populateBasketBreakdown(
     *     basket: Basket?,
     *     displayCustomerDetails: CustomerDetailsUiState,
     *     dispatcherData: DispatcherData,
     *     lastDeliveryFee: Double
     * ): CustomerDetailsUiState
     */
    suspend fun populateBasketBreakdown(
        basket: Basket?,
        displayCustomerDetails: CustomerDetailsUiState,
        dispatcherData: DispatcherData,
        lastDeliveryFee: Double
    ): CustomerDetailsUiState {
        // With no basket, the state is returned unchanged by the final return.
        basket?.let {
            var customerDetails = displayCustomerDetails
            // Dispatcher values m(), n() and s() are joined with ", " to form the address shown in
            // the breakdown.
            val customerAddress =
                "${dispatcherData.m()}, ${dispatcherData.n()}, ${dispatcherData.s()}"
            val (basketItems, basketOptions) = buildBasketLists(basket)
            val basketSummary = basket.e()
            val listFees = basketSummary.c().map { fee ->
                BasketFee(
                    name = fee.c(),
                    value = fee.d(),
                    percentage = fee.b(),
                    type = fee.a()
                )
            }
            val deliveryFee = basketSummary.h()
            // Takes b() from the first m() entry whose e() is exactly "Percent", or 0.0 if none.
            val deliveryFeePercentage =
                basketSummary.m().firstOrNull { it.e() == "Percent" }?.b() ?: 0.0
            // Adds up e() over all category offers in the summary.
            val totalCategory = basketSummary.e().sumOf { categoryOffer ->
                categoryOffer.e()
            }
            val subTotal = basketSummary.d().a()
            // The basket's own discount is added to the f() value already held in the incoming
            // breakdown.
            val totalDiscount =
                basketSummary.d().b() + (displayCustomerDetails.C().f())
            // These totals are computed from the state before this method's update, so they still
            // use the old breakdown values. They are computed again further down from the updated
            // breakdown.
            val basketTotal = calculateBasketTotal(customerDetails)
            val grandTotal = calculateGrandTotal(customerDetails)
            val regionIdentifier = dispatcherData.q()
            val basketType = dispatcherData.o()
            val retailStoreId = dispatcherData.t()
            val items = basketItems
            // Sums j() over every item line, deals included.
            val itemQuantityCount = basketItems.sumOf { it.j() }
            // Each item receives the options whose c() equals that item's d().
            val basketItemsWithOptions =
                items.map { basketItem ->
                    basketItem.copy(
                        itemOptions =
                        basketOptions.filter { basketOption ->
                            basketOption.c() == basketItem.d()
                        }
                    )
                }


            // Handling fee from the basket summary, falling back to 0.0
            val handlingFeeForPartner = basketSummary.k()?.d()?.a() ?: 0.0

            // All basket-derived values replace those in the current breakdown at once. The
            // delivery fee change flag is worked out against lastDeliveryFee.
            customerDetails = customerDetails.copy(
                checkoutBreakdown =
                    customerDetails.C()
                        .copy(
                            amountServiceFees = listFees,
                            deliveryFee = deliveryFee,
                            deliveryFeePercentage = deliveryFeePercentage,
                            totalCategoryDiscount = totalCategory,
                            subTotal = subTotal,
                            basketTotal = basketTotal,
                            totalDiscount = totalDiscount,
                            regionIdentifier = regionIdentifier,
                            customerAddress = customerAddress,
                            basketType = basketType,
                            retailStoreId = retailStoreId,
                            basketItems = basketItemsWithOptions,
                            itemQuantityCount = itemQuantityCount,
                            grandTotal = grandTotal,
                            orderHandlingFee = handlingFeeForPartner,
                            isDeliveryFeeChanged = isDeliveryFeeChanged(basket, lastDeliveryFee)
                        )
            )

            // Recalculate the totals from the updated breakdown
            customerDetails.X1(
                customerDetails.C()
                    .copy(
                        basketTotal = calculateBasketTotal(customerDetails),
                        grandTotal = calculateGrandTotal(customerDetails),
                    )
            )

            // The cash composition is based on the z() value of the updated breakdown, so it
            // follows the totals written above.
            customerDetails =
                customerDetails.copy(
                    paymentSelection =
                        customerDetails
                            .F()
                            .copy(
                                cashComposition =
                                    getCashComposition(
                                        customerDetails.F(),
                                        customerDetails
                                            .C()
                                            .z()
                                    )
                            )
                )
            return customerDetails
        }
        return displayCustomerDetails
    }
}
