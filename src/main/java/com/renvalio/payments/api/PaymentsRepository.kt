package com.renvalio.payments.api

import app.brand.CountryCode
import app.brand.toIsoCode
import app.brand.toLocale
import java.text.NumberFormat
import model.DisplayItem
import paymentmodels.PaymentChoices
import paymentmodels.PaymentMethod
import paymentmodels.PaymentPartner

/** The payment options and payments of the program's server, for the app's country. */
class PaymentsRepository(private val service: PaymentsService, countryCode: CountryCode) {

    private val tenant = countryCode.toIsoCode().lowercase()

    /** Amounts are shown in the country's currency. */
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(countryCode.toLocale())

    /** The amount of the order whose options were loaded last (the cash sheet offers change for it). */
    @Volatile
    var orderAmount: Double = 0.0
        private set

    class PaymentOptions(val partner: PaymentPartner?, val methods: List<PaymentMethod>)

    suspend fun getPaymentOptions(amount: Double): PaymentOptions {
        val response = service.getPaymentOptions(tenant, amount)
        orderAmount = amount
        val partner = response.partner?.let { PaymentPartner(it.id, it.name, it.supportedPaymentTypes) }
        return PaymentOptions(
            partner = partner,
            methods = response.paymentOptions.map { option ->
                PaymentMethod(
                    type = option.type,
                    name = option.name,
                    displayName = option.displayName,
                    logoUrl = option.logoUrl.orEmpty(),
                    isNew = option.isNew,
                    choices = option.choices?.let { choices ->
                        PaymentChoices(choices.map { DisplayItem(it.id, it.displayName, it.logoUrl.orEmpty(), it.category) })
                    },
                    isSupportedByPartner = partner == null || option.type in partner.supportedPaymentTypes,
                    isSaved = option.isSaved,
                    last4Digits = option.last4Digits,
                    expiryDate = option.expiryDate,
                    orderTotal = currencyFormat.format(amount),
                )
            },
        )
    }

    suspend fun getPaymentStatus(paymentId: String): PaymentStatusResponse = service.getPayment(tenant, paymentId)

    /** The server's answer to cancelling the payment: its HTTP status code. */
    suspend fun cancelPayment(paymentId: String): Int = service.cancelPayment(tenant, paymentId).code()
}
