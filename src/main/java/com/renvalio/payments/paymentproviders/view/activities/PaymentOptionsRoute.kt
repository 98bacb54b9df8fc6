/*
 * Maps each payment-options destination to its route string. Constant names and strings need not
 * match: PAYMENT_OPTIONS_BANK_LIST_SCREEN carries "PaymentOptionsSubListScreen", so look routes up
 * through the route property, not the constant name.
 */
package com.renvalio.payments.paymentproviders.view.activities

internal enum class PaymentOptionsRoute(val route: String) {
    PAYMENT_OPTIONS_SCREEN_NAV("PaymentOptionsScreenNav"),
    PAYMENT_OPTIONS_SCREEN("PaymentOptionsScreen"),
    PAYMENT_OPTIONS_BANK_LIST_SCREEN("PaymentOptionsSubListScreen"),
    PAYMENT_OPTIONS_AFTER_PAY_FIND_OUT_MORE_SCREEN("PaymentOptionsAfterPayFindOutMoreScreen"),
    PAYMENT_OPTIONS_OPEN_BANKING_FIND_OUT_MORE_SCREEN("PaymentOptionsOpenBankingFindOutMoreScreen"),
    PAYMENT_OPTIONS_JET_PLUS_UNSUPPORTED_BOTTOM_SHEET("JetPlusPaymentUnsupportedBottomSheet"),
    PAYMENT_OPTIONS_JET_PLUS_CASH_UNSUPPORTED_BOTTOM_SHEET("JetPlusCashUnsupportedBottomSheet"),
    PAYMENT_OPTIONS_CASH_CHANGE_BOTTOM_SHEET("PaymentOptionsCashChangeBottomSheet")
}
