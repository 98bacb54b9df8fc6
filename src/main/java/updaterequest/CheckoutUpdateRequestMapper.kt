/*
 * Maps CheckoutUpdateData to lists of CheckoutUpdateRequestBody changes, with one function per
 * update type. Each function returns a list, so a caller can join several updates with +. The
 * private add and remove helpers shape almost every change. paymentOptions and dateOfBirth build
 * their changes directly, and allDetails joins several add calls into one list.
 */
package updaterequest

import checkoutupdate.CheckoutUpdateData
import com.renvalio.checkout.api.model.request.CheckoutUpdateRequestBody
import com.renvalio.checkout.api.model.request.PayCheckoutPayment

/**
 * Builds the PATCH changes ({op, path, value}) of one update type from the customer's choices.
 * A choice that is not given sends no change for it.
 */
object CheckoutUpdateRequestMapper {
    private const val ADD = "add"
    private const val REMOVE = "remove"

    /**
     * A null value gives an empty list, not a change with a null value. For example, addVoucher
     * with no voucherCode returns [].
     */
    private fun add(path: String, value: Any?) = listOfNotNull(value?.let { CheckoutUpdateRequestBody(ADD, path, it) })

    /**
     * Reads nothing from the data and always returns exactly one change, with a path and no value.
     */
    private fun remove(path: String) = listOf(CheckoutUpdateRequestBody(REMOVE, path))

    fun addVoucher(data: CheckoutUpdateData) = add("/voucher", data.voucherCode)

    fun removeVoucher(data: CheckoutUpdateData) = remove("/voucher")

    fun addDeliveryOptions(data: CheckoutUpdateData) = add("/deliveryOptions", data.deliveryOptionCode)

    fun removeDeliveryOptions(data: CheckoutUpdateData) = remove("/deliveryOptions")

    /** The payments to apply; switched to offline, they are paid as one cash payment of their sum. */
    fun paymentOptions(data: CheckoutUpdateData, isPaymentSwitchedToOffline: Boolean): List<CheckoutUpdateRequestBody> {
        // Merges only when switched offline and there is something to merge. Payments of 5 and 7
        // become one cash payment of 12, and an empty list stays empty.
        val payments = if (isPaymentSwitchedToOffline && data.payments.isNotEmpty()) {
            listOf(PayCheckoutPayment("cash", data.payments.sumOf { it.amount }))
        } else {
            data.payments
        }
        // Unlike add, this always sends one change, even when the payment list is empty.
        return listOf(CheckoutUpdateRequestBody(ADD, "/payment", payments))
    }

    /**
     * Sends the date as an add. dateOfBirth below sends it as a replace on the same path, and also
     * skips a null date.
     */
    fun legacyDateOfBirth(data: CheckoutUpdateData) = add("/customer/dateOfBirth", data.dateOfBirth)

    fun dateOfBirth(data: CheckoutUpdateData) =
        listOfNotNull(data.dateOfBirth?.let { CheckoutUpdateRequestBody("replace", "/customer/dateOfBirth", it) })

    fun addTipping(data: CheckoutUpdateData) = add("/tipping/courier", data.tipAmount)

    fun removeTipping(data: CheckoutUpdateData) = remove("/tipping/courier")

    fun addOneTimePurchase(data: CheckoutUpdateData) = add("/additionalProducts/oneTimePurchase", data.oneTimePurchaseId)

    fun removeOneTimePurchase(data: CheckoutUpdateData) = remove("/additionalProducts/oneTimePurchase")

    /**
     * The membership goes as one map holding its id and the consent flag. No change is sent when
     * membershipId is null, whatever the consent is.
     */
    fun addDeliveryOptionsExtension(data: CheckoutUpdateData) = add(
        "/additionalProducts/memberships",
        data.membershipId?.let { mapOf("id" to it, "consented" to data.membershipConsent) },
    )

    fun removeDeliveryOptionsExtension(data: CheckoutUpdateData) = remove("/additionalProducts/memberships")

    /** Every detail the customer has given: name, phone, address, time, notes, tip and payments. */
    fun allDetails(data: CheckoutUpdateData): List<CheckoutUpdateRequestBody> =
        add("/customer/firstName", data.firstName) +
            add("/customer/lastName", data.lastName) +
            add("/customer/phoneNumber", data.phoneNumber) +
            add("/fulfilment/address", data.address) +
            add("/fulfilment/time", data.fulfilmentTime) +
            data.notes.map { (type, note) -> CheckoutUpdateRequestBody(ADD, "/notes/$type", note) } +
            add("/tipping/courier", data.tipAmount) +
            (if (data.payments.isEmpty()) emptyList() else paymentOptions(data, false))
}
