package com.renvalio.payments.paymentproviders.view.activities

import com.renvalio.payments.paymentswebview.activity.PaymentsBaseActivity

/** Hilt-style base of the payment options screen (see PaymentsBaseActivity). */
abstract class PaymentProvidersBaseActivity : PaymentsBaseActivity()
