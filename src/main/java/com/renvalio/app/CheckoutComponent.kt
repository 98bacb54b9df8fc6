package com.renvalio.app

import com.renvalio.checkout.api.service.CustomerDetailsService
import com.renvalio.checkout.api.service.PaymentService

/** The checkout's singletons, created once by the application's component. */
internal class CheckoutModule(private val app: JEApplicationComponent) {
    val customerDetailsService: CustomerDetailsService by lazy { app.retrofit.create(CustomerDetailsService::class.java) }

    val paymentService: PaymentService by lazy { app.retrofit.create(PaymentService::class.java) }
}
